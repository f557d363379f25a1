/*
 * Checks two chat text views placed inside a launched Chatting screen. MyTextViewEx fetches a
 * store face's GIF and shows it as an animated image span. It also turns emoji codes into image
 * spans while keeping the message text as typed. MyTextView is checked for dropping the click when
 * a press is held past the tap timeout, and for gravity that depends on text length.
 */
package com.telnovel.palmchat.ui.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.ui.activity.chats.Chatting;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.GifDrawalbe;
import com.telnovel.palmchat.util.image.ListViewAddOn;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;

public class MyTextViewExTest extends AppTest {

	private static ImageSpan[] spans(CharSequence text) {
		// Casts without checking, so the caller first makes sure the text is Spanned, as the wait
		// below does.
		return ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
	}

	@Test
	public void aStoreGifFaceIsDownloadedAndMovesAndEmojiShowAsPictures() {
		Activity chat = launch(Chatting.class);
		MyTextViewEx text = new MyTextViewEx(chat);
		chat.addContentView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		text.setIsSlipping(new ListViewAddOn());
		// Deleting the saved file for face 1 of pack p1 means the GIF has to be fetched, not read
		// from an earlier run.
		new File(CommonUtils.getStoreFaceDetail_DownLoadGIF_savepaht("p1") + "1").delete();
		text.displyGif(chat, text, "[p1_1]");
		assertTrue(host.until(() -> text.getText() instanceof Spanned && spans(text.getText()).length == 1));
		GifDrawalbe gif = (GifDrawalbe) spans(text.getText())[0].getDrawable();
		// Each of the two frames is checked by one pixel, so a frame decoded wrongly fails the
		// test.
		assertEquals(2, gif.getNumberOfFrames());
		assertEquals(0xFFFFC800, ((BitmapDrawable) gif.getFrame(0)).getBitmap().getPixel(3, 3));
		assertEquals(0xFF285ADC, ((BitmapDrawable) gif.getFrame(1)).getBitmap().getPixel(20, 20));
		// the frames move while the window has focus, as the screen the user looks at does
		ReflectionHelpers.callInstanceMethod(chat.getWindow().getDecorView().getViewRootImpl(), "windowFocusChanged",
				ClassParameter.from(boolean.class, true));
		// Switching to frame 1 shows that the animation advanced once the window had focus.
		assertTrue(host.until(() -> gif.getCurrent() == gif.getFrame(1)));

		text.displyGif(chat, text, "[smile]"); // not a store face: nothing to fetch
		text.insertDrawable("Hi [smile], [p1_1] and [frown]");
		// Three codes give two spans, and the text itself is unchanged, so the codes survive in
		// toString.
		assertEquals(2, spans(text.getText()).length);
		assertEquals("Hi [smile], [p1_1] and [frown]", text.getText().toString());
		text.destroy();
	}

	@Test
	public void aPressHeldPastShowPressGivesNoClick() {
		Activity chat = launch(Chatting.class);
		MyTextView text = new MyTextView(chat);
		chat.addContentView(text, new ViewGroup.LayoutParams(200, 100));
		host.follow();
		int[] clicks = { 0 };
		text.setOnClickListener(v -> clicks[0]++);
		long t = SystemClock.uptimeMillis();
		text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// A down and an up 20 ms apart give one click.
		text.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
		host.follow();
		assertEquals(1, clicks[0]);

		t = SystemClock.uptimeMillis();
		text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Idling past the tap timeout lets the press be shown before the up arrives. The count
		// stays at 1, so this view drops the click a plain TextView would still give here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 50));
		text.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		host.follow();
		assertEquals(1, clicks[0]);

		text.setText("5");
		// One character is centred; two or more are aligned left and still centred vertically.
		assertEquals(Gravity.CENTER, text.getGravity());
		text.setText("55");
		assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, text.getGravity());
	}
}
