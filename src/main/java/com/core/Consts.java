package com.core;

import android.content.Context;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.listener.ReqCodeListener;
import com.telnovel.palmchat.util.ErrorCode;
import com.telnovel.palmchat.util.ToastManager;

/** Shows the message for an engine result code, as the app's ErrorCode does. */
public class Consts {

	private static Consts instance;

	/**
	 * Lazily created. synchronized keeps two threads from making two instances.
	 */
	public static synchronized Consts getInstance() {
		if (instance == null) {
			instance = new Consts();
		}
		return instance;
	}

	/** The message for a result code: 0 for the codes that show none, else a string id. */
	static int message(int code) {
		switch (code) {
		case ErrorCode.ERROR_PARAMS:
			return R.string.request_params_error;
		// -4 has no ErrorCode name here, and it shows the wrong-password message.
		case -4:
			return R.string.invalid_password;
		case ErrorCode.ERROR_BAN:
			return R.string.have_banned;
		case ErrorCode.ERROR_FULL_ENOUGH:
			return R.string.room_filled_up;
		case ErrorCode.ERROR_ROOM_NOT_EXISTS:
			return R.string.room_not_exists;
		case ErrorCode.ERROR_NOT_BM:
			return R.string.not_administrator;
		case ErrorCode.ERROR_ILLEGAL:
			return R.string.illegal_user;
		case ErrorCode.ERROR_MESSAGES_SEND_AGAIN:
			return R.string.sent_again;
		case ErrorCode.ERROR_RECEIVER_IS_IN_BLOCK:
			return R.string.in_blacklist;
		case ErrorCode.ERROR_UNKNOW:
			return R.string.unkonw_error;
		case ErrorCode.ERROR_NOT_ENTRY_ROOM:
		case ErrorCode.ERROR_PERSON_NOT_EXISTS:
		case ErrorCode.ERROR_CAN_NOT_POLL:
		case ErrorCode.ERROR_PERSON_CAN_NOT_RECEIVE:
			// These codes show no toast, but a ReqCodeListener context is still told of them.
			return 0;
		default:
			// Any code not listed above, a new one included, shows the network message.
			return R.string.network_unavailable;
		}
	}

	/**
	 * Shows the toast for a failed call's code, then tells the context its code when it is a
	 * ReqCodeListener (so a screen can act on codes such as -69 and replace the toast).
	 */
	public void showToast(Context context, int code, int flag, int http_code) {
		// Without a context there is no toast and no listener call.
		if (context == null) {
			return;
		}
		int message = message(code);
		if (message != 0) {
			ToastManager.getInstance().show(context, message);
		}
		// The listener is told after the toast, whether or not a toast was shown.
		if (context instanceof ReqCodeListener) {
			((ReqCodeListener) context).reqCode(code, flag);
		}
	}
}
