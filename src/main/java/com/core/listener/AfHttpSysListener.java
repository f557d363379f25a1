package com.core.listener;

/** Receives engine system messages; returns true when it handled one. */
public interface AfHttpSysListener {
	/**
	 * The types of wparam and lParam depend on msg.
	 */
	boolean AfHttpSysMsgProc(int msg, Object wparam, int lParam);
}
