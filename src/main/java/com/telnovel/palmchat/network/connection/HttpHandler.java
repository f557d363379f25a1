/*
 * Turns HttpConnectionUtils messages into UI feedback on the BaseActivity passed in. DID_START
 * shows a progress dialog. DID_ERROR dismisses it, logs the exception and shows a
 * network-unavailable toast. DID_SUCCEED dismisses it and passes obj to succeed. Subclasses
 * override the hooks, and otherHandleMessage sees every message after the switch. The context must
 * be a BaseActivity or the casts throw.
 */
package com.telnovel.palmchat.network.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.util.ToastManager;

import org.json.JSONObject;

public class HttpHandler extends Handler {
	private Context context;
	public HttpHandler(Context context) {
		this.context = context;
	}

	protected void start() {
		((BaseActivity) context).showProgressDialog(R.string.please_wait);
	}

	protected void succeed(Object object) {
		((BaseActivity) context).dismissProgressDialog();
	}

	protected void failed(JSONObject jObject) {
		((BaseActivity) context).dismissProgressDialog();
	}
	
	protected void otherHandleMessage(Message message) {
		
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case HttpConnectionUtils.DID_START:
			start();
			break;
		case HttpConnectionUtils.DID_ERROR:
			((BaseActivity) context).dismissProgressDialog();
			// run puts the caught exception in obj.
			Exception e = (Exception) message.obj;
			e.printStackTrace();
			PalmchatLogUtils.e(context.getClass().getSimpleName(), "connection fail." + e.getMessage());
			
			ToastManager.getInstance().show(context, context.getString(R.string.network_unavailable));
			break;
		case HttpConnectionUtils.DID_SUCCEED:
			((BaseActivity) context).dismissProgressDialog();
			// obj is the body String, null for an empty body, or a possibly-null Bitmap.
			succeed(message.obj);
			break;
		default:
			break;
		}
		//处理除了http请求之外的其他情况
		otherHandleMessage(message);
	}
}
