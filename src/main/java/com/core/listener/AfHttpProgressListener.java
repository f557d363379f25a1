package com.core.listener;

/** Receives the progress (a percentage 0-100) of an engine upload or download. */
public interface AfHttpProgressListener {
	/**
	 * progress runs from 0 to 100. flag is the same kind of call number the reply classes name,
	 * such as 162.
	 */
	void AfOnProgress(int httpHandle, int flag, int progress, Object user_data);
}
