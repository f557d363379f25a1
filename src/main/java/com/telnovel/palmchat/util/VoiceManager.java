package com.telnovel.palmchat.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.telnovel.palmchat.R;

/**
 * Plays one voice clip at a time. The views of the clip playing (its animation and play icon) are
 * put back to rest when it ends, is paused or fails.
 */
public class VoiceManager {

	/** Told how the clip ends; onGetContext names who started it. */
	public interface OnCompletionListener {
		Object onGetContext();

		void onCompletion();

		void onError();
	}

	private static VoiceManager instance;
	private MediaPlayer mPlayer;
	private OnCompletionListener mListener;
	private ImageView mAnimView;
	private ImageView mPlayIcon;

	public static synchronized VoiceManager getInstance() {
		if (instance == null) {
			instance = new VoiceManager();
		}
		return instance;
	}

	public void setView(ImageView animView) {
		mAnimView = animView;
	}

	public void setPlayIcon(ImageView playIcon) {
		mPlayIcon = playIcon;
	}

	public boolean isPlaying() {
		return mPlayer != null && mPlayer.isPlaying();
	}

	public void play(String path, OnCompletionListener listener) {
		// stop() first releases any earlier player and clears its listener without calling it, so
		// only one clip plays at a time.
		stop();
		mListener = listener;
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				completion();
			}
		});
		try {
			mPlayer.setDataSource(path);
			mPlayer.prepare();
			mPlayer.start();
		} catch (Exception e) {
			// The listener is taken before stop() clears mListener, so the caller of this play
			// still gets onError.
			OnCompletionListener failed = mListener;
			stop();
			if (failed != null) {
				failed.onError();
			}
		}
	}

	/** Pauses the clip playing; the listener is told it has ended. */
	public void pause() {
		completion();
	}

	/** Ends the clip playing, if any, and tells its listener. */
	public void completion() {
		// Read before stop() nulls it. onCompletion runs after the player is released and the
		// views are reset, so the listener may start another clip from inside it.
		OnCompletionListener listener = mListener;
		stop();
		if (listener != null) {
			listener.onCompletion();
		}
	}

	/**
	 * Releases the player, drops the listener without calling it, stops the animation and puts the
	 * play icon back. Calling it with nothing playing is harmless.
	 */
	private void stop() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		mListener = null;
		if (mAnimView != null) {
			Drawable anim = mAnimView.getBackground();
			if (anim instanceof AnimationDrawable) {
				((AnimationDrawable) anim).stop();
			}
		}
		if (mPlayIcon != null) {
			mPlayIcon.setBackgroundResource(R.drawable.chatting_voice_player_icon);
		}
	}
}
