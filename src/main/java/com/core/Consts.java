package com.core;

import android.content.Context;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.listener.ReqCodeListener;
import com.telnovel.palmchat.util.ToastManager;

/** Shows the message for an engine result code, as the app's ErrorCode does. */
public class Consts {

	private static Consts instance;

	public static synchronized Consts getInstance() {
		if (instance == null) {
			instance = new Consts();
		}
		return instance;
	}

	/** The message for a result code: 0 for the codes that show none, else a string id. */
	static int message(int code) {
		switch (code) {
		case -3:
			return R.string.request_params_error;
		case -4:
			return R.string.invalid_password;
		case -60:
			return R.string.have_banned;
		case -61:
			return R.string.room_filled_up;
		case -62:
			return R.string.room_not_exists;
		case -63:
			return R.string.not_administrator;
		case -68:
			return R.string.illegal_user;
		case -71:
			return R.string.sent_again;
		case -73:
			return R.string.in_blacklist;
		case -99:
			return R.string.unkonw_error;
		case -41:
		case -44:
		case -72:
		case -74:
			return 0;
		default:
			return R.string.network_unavailable;
		}
	}

	/**
	 * Shows the toast for a failed call's code, then tells the context its code when it is a
	 * ReqCodeListener (so a screen can act on codes such as -69 and replace the toast).
	 */
	public void showToast(Context context, int code, int flag, int http_code) {
		if (context == null) {
			return;
		}
		int message = message(code);
		if (message != 0) {
			ToastManager.getInstance().show(context, message);
		}
		if (context instanceof ReqCodeListener) {
			((ReqCodeListener) context).reqCode(code, flag);
		}
	}
}
