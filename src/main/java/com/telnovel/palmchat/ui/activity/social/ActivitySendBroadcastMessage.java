package com.telnovel.palmchat.ui.activity.social;

import android.app.Activity;

/**
 * The broadcast composer. Here only what the picture picker (chats.PreviewImageDialog) calls on it.
 */
public class ActivitySendBroadcastMessage extends Activity {

	/** Told by the picker that the chosen pictures are being sent. */
	public interface Load_sendImg {
		void setSend(boolean send);
	}
}
