package com.telnovel.palmchat.network.connection;

import java.util.ArrayList;

/**
 * Queue of HttpConnectionUtils requests: each runs on a worker thread of its own, at most
 * MAX_CONNECTIONS at a time, and a request that completes starts the next one waiting.
 */
public class ConnectionManager {

	public static final int MAX_CONNECTIONS = 5;

	private static ConnectionManager instance;

	private ArrayList<HttpConnectionUtils> active = new ArrayList<HttpConnectionUtils>();
	private ArrayList<HttpConnectionUtils> queue = new ArrayList<HttpConnectionUtils>();

	public static synchronized ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	public synchronized void push(HttpConnectionUtils connection) {
		queue.add(connection);
		// Starts a request only when a slot is free. Otherwise it waits for a didComplete.
		if (active.size() < MAX_CONNECTIONS) {
			startNext();
		}
	}

	public synchronized void didComplete(HttpConnectionUtils connection) {
		// Each completion frees one slot and starts at most one waiting request, so no more than
		// MAX_CONNECTIONS run at once.
		active.remove(connection);
		startNext();
	}

	private void startNext() {
		if (!queue.isEmpty()) {
			// Taken from the front, so requests start in the order they were pushed.
			HttpConnectionUtils next = queue.remove(0);
			active.add(next);
			new Thread(next).start();
		}
	}
}
