package com.telnovel.palmchat.listener;

/**
 * Told the result code of a request whose error toast was shown, so that a screen can act on a
 * code itself (such as -69, already bound).
 */
public interface ReqCodeListener {
	/**
	 * Called from Consts.showToast after any toast, and also for codes that show none.
	 */
	void reqCode(int code, int flag);
}
