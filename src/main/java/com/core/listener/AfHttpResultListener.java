package com.core.listener;

/** Receives the reply of an engine server call, on the main thread (or on the calling thread for a call made off it). */
public interface AfHttpResultListener {
	/**
	 * code is the engine result code that Consts.showToast turns into a message. The class of
	 * result depends on flag.
	 */
	void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data);
}
