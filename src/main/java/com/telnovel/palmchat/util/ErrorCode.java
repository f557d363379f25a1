/*
 * Holds the negative result codes that requests report and turns each code into a toast through
 * one lazily created shared instance. showToast first records the calling context as a weakly held
 * listener when it implements ReqCodeListener. It then picks a string resource by code and passes
 * it to ToastManager. Many codes share the network-unavailable text, four show nothing, and any
 * code without its own case falls to the default network message. Every code is a distinct
 * negative int, and the codes used as case labels must stay distinct or the switch will not
 * compile.
 */
package com.telnovel.palmchat.util;

import android.content.Context;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.listener.ReqCodeListener;

import java.lang.ref.WeakReference;

/**
 * 错误码static
 */
public class ErrorCode {

	public static final int ERROR_MESSAGES_SEND_AGAIN = -71;

	public static final int ERROR_LOGIN_AGAIN = -65;
	
	public static final int ERROR_ILLEGAL = -68;
	
	public static final int ERROR_SESSION_NOT_MATCH = -66;
	
	public static final int ERROR_BAN = -60;
	
	public static final int ERROR_FULL_ENOUGH = -61;

	public static final int ERROR_NOT_BM = -63;
	
	public static final int ERROR_ROOM_NOT_EXISTS = -62;

	public static final int ERROR_NOT_ENTRY_ROOM = -41;
	
	public static final int ERROR_IOEXCEPTION = -27;
	
	public static final int ERROR_MALFORMEDURLEXCEPTION = -26;

	public static final int ERROR_SOCKETTIMEOUTEXCEPTION = -25;

	public static final int ERROR_CONNECTTIMEOUTEXCEPTION = -23;
	
	public static final int ERROR_CONNEECT_EXCEPTION = -22;

	public static final int ERROR_JSONEXCEPTION = -28;

	public static final int ERROR_EXCEPTION = -29;
	
	public static final int ERROR_RESPONSE_JSONOBJECT_NULL = -9;
	
	public static final int ERROR_JSONOBJECT_NULL = -5;

	/**
	 * This is the only private code, yet showToast still maps it to the invalid-password text.
	 */
	private static final int ERROR_PASSWORD_NOT_CORRECT = -4;

	public static final int ERROR_PARAMS = -3;

	public static final int ERROR_UNKNOW = -99;
	
	public static final int ERROR_CODE_IS_NULL = -2;

	public static final int ERROR_PERSON_NOT_EXISTS = -44;
	
	public static final int ERROR_CAN_NOT_POLL = -72;
	
	/**
	 * This code has no case in showToast, so it reaches the default and shows the
	 * network-unavailable text.
	 */
	public static final int ERROR_LOGIN_AGAIN_SESSION_USELESS = -76;
	
	public static final int ERROR_RECEIVER_IS_IN_BLOCK = -73;
	
	public static final int ERROR_PERSON_CAN_NOT_RECEIVE = -74;
	
	public static final int ERROR_SERVER_FIXING = -75;

	/**
	 * Created on the first getInstance call and reused after that; because it is public, it can
	 * also be read or replaced directly.
	 */
	public static ErrorCode errorCodeInstance;
	
	/**
	 * Held weakly so that this static singleton does not keep a context alive once nothing else
	 * refers to it.
	 */
	private WeakReference<ReqCodeListener> reqCodeListener;


	private ErrorCode() {

	}

	public static ErrorCode getInstance() {

		if (errorCodeInstance == null) {
			errorCodeInstance = new ErrorCode();
		}

		return errorCodeInstance;
	}



	public ReqCodeListener getReqCodeListener() {
		// Returns null when no listener was ever set or when the referent has been collected.
		return reqCodeListener == null ? null : reqCodeListener.get();
	}

	public void setReqCodeListener(ReqCodeListener reqCodeListener) {
		// Always wraps its argument, even null, so a later get returns null rather than a stale
		// listener.
		this.reqCodeListener = new WeakReference<ReqCodeListener>(reqCodeListener);
	}


	/**
	 * show status Toast 
	 * @param code request code
	 */
	public void showToast(Context context, int code, int returnCode){
		// Only a context that is a ReqCodeListener is kept as the listener; any other context clears it.
		setReqCodeListener(context instanceof ReqCodeListener ? (ReqCodeListener) context : null);
		// Every toast case calls context.getString, so the context must be non-null unless the
		// code is one of the silent cases. For example, -3 shows request_params_error.
		switch (code) {
		case ErrorCode.ERROR_PARAMS:
			ToastManager.getInstance().show(context, context.getString(R.string.request_params_error));
			break;
		case ErrorCode.ERROR_ROOM_NOT_EXISTS:
			ToastManager.getInstance().show(context, context.getString(R.string.room_not_exists));
			break;

		case ErrorCode.ERROR_NOT_BM:
			ToastManager.getInstance().show(context, context.getString(R.string.not_administrator));

			break;
		case ErrorCode.ERROR_FULL_ENOUGH:
			ToastManager.getInstance().show(context, context.getString(R.string.room_filled_up));
			break;
		case ErrorCode.ERROR_ILLEGAL:
			ToastManager.getInstance().show(context, context.getString(R.string.illegal_user));
			break;
		case ErrorCode.ERROR_BAN:
			ToastManager.getInstance().show(context, context.getString(R.string.have_banned));
			break;
		case ErrorCode.ERROR_SESSION_NOT_MATCH:
		// Both session codes fall through to the same network-unavailable message.
		case ErrorCode.ERROR_LOGIN_AGAIN:
			ToastManager.getInstance().show(context, context.getString(R.string.network_unavailable));
			break;
		case ErrorCode.ERROR_UNKNOW:
			ToastManager.getInstance().show(context, context.getString(R.string.unkonw_error));
			break;
		case ErrorCode.ERROR_JSONOBJECT_NULL:
			ToastManager.getInstance().show(context, context.getString(R.string.network_unavailable));
			break;
		case ErrorCode.ERROR_IOEXCEPTION:
			ToastManager.getInstance().show(context, context.getString(R.string.network_unavailable));
			break;
		case ErrorCode.ERROR_RESPONSE_JSONOBJECT_NULL:
			ToastManager.getInstance().show(context, context.getString(R.string.network_unavailable));
			break;
		case ErrorCode.ERROR_SOCKETTIMEOUTEXCEPTION:
			ToastManager.getInstance().show(context, context.getString(R.string.network_unavailable));
			break;
		case ErrorCode.ERROR_CONNECTTIMEOUTEXCEPTION:
			ToastManager.getInstance().show(context, context.getString(R.string.network_unavailable));
			break;
		case ErrorCode.ERROR_CONNEECT_EXCEPTION:
			ToastManager.getInstance().show(context, context.getString(R.string.network_unavailable));
			break;
		case ErrorCode.ERROR_PASSWORD_NOT_CORRECT:
			ToastManager.getInstance().show(context, context.getString(R.string.invalid_password));
			break;
		case ErrorCode.ERROR_CODE_IS_NULL:
			ToastManager.getInstance().show(context, context.getString(R.string.network_unavailable));
			break;
		case ErrorCode.ERROR_MESSAGES_SEND_AGAIN:
			ToastManager.getInstance().show(context, context.getString(R.string.sent_again));
			break;
		// This code, -74, -44 and -41 show no toast at all, so only the listener update above has
		// any effect.
		case ErrorCode.ERROR_CAN_NOT_POLL:
			break;
		case ErrorCode.ERROR_RECEIVER_IS_IN_BLOCK:
			ToastManager.getInstance().show(context, context.getString(R.string.in_blacklist));
			break;
		case ErrorCode.ERROR_PERSON_CAN_NOT_RECEIVE:
			break;
		case ErrorCode.ERROR_PERSON_NOT_EXISTS:
			break;
		case ErrorCode.ERROR_NOT_ENTRY_ROOM:
			break;
		// The braces only scope the call; the break after them still ends this case.
		case ErrorCode.ERROR_SERVER_FIXING: {
			ToastManager.getInstance().show(context, context.getString(R.string.network_unavailable));
		}
		break;
		// Catches every code without a case, such as -29, -28, -26 or -76, and shows the
		// network-unavailable text.
		default:
			ToastManager.getInstance().show(context, context.getString(R.string.network_unavailable));
			break;
		}
	}
	
	

	
}
