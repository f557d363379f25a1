/*
 * Tests the photo picker dialog. It groups media-store images by parent folder into a folder grid
 * with counts, then opens a folder's pictures in a second grid. It caps the choice at the maximum
 * given to its constructor, and on send it posts one message per chosen path to the handler it was
 * given. Each test replaces the media-store rows with real files, and a row with a null path is
 * left out of the grouping.
 */
package com.telnovel.palmchat.ui.activity.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.util.FileUtils;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.host.Host;
import standin.host.PhoneData;

public class PreviewImageDialogTest extends AppTest {

	/**
	 * Scans only the child views the grid has created, not the whole adapter, and returns the
	 * first row whose textId text equals text. A textId of 0 returns the first row whatever its
	 * text, and null means no match.
	 */
	private View child(int gridId, int textId, String text) {
		GridView grid = (GridView) view(gridId);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View row = grid.getChildAt(i);
			if (textId == 0 || text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void picksUpToTheMaximumInOneFolderAndSendsThePaths() {
		List<Map<String, Object>> photos = PhoneData.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		photos.clear();
		for (String name : new String[] { "Camera/p1.png", "Camera/p2.png", "Camera/p3.png", "Screenshots/s1.png" }) {
			// Each _data value is the path writeBytes returns, backed by real image bytes the
			// dialog can decode. Three Camera files and one Screenshots file give two folder
			// cells, with Camera counting 3.
			photos.add(Map.of("_data", FileUtils.writeBytes(new File(app.getCacheDir(), name).getPath(), server.state().files.get("chat/a10002/photo.png"))));
		}
		final List<Message> sent = new ArrayList<Message>();
		// Each message is copied with Message.obtain because the looper recycles the original once
		// handleMessage returns.
		Handler chatHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				sent.add(Message.obtain(msg));
			}
		};
		Activity chat = launch(Chatting.class);
		// The 2 is the maximum number of pictures; the Camera folder holds three, which lets the
		// test tap one past the limit.
		new PreviewImageDialog(chat, chatHandler, 2).show();
		assertTrue(host.until(() -> ((GridView) view(R.id.gridimg1)).getChildCount() == 2));
		View camera = child(R.id.gridimg1, R.id.name, "Camera");
		assertEquals("3", ((TextView) camera.findViewById(R.id.size)).getText().toString());

		GridView folders = (GridView) view(R.id.gridimg1);
		folders.performItemClick(camera, folders.getPositionForView(camera), 0);
		GridView pictures = (GridView) view(R.id.gridimg2);
		assertTrue(host.until(() -> pictures.getChildCount() == 3));
		// Tapping each selection mark in turn chooses the first two; the third is refused with a
		// toast and the count stays at 2.
		for (int i = 0; i < 3; i++) {
			pictures.getChildAt(i).findViewById(R.id.isselected).performClick();
		}
		assertEquals("You can choose up to 2 pictures", toast());
		assertEquals("2", ((TextView) view(R.id.bcount)).getText().toString());

		// the third picture, zoomed: at the maximum it opens unchosen
		String third = (String) pictures.getItemAtPosition(2);
		// Clicking the picture itself, not its mark, opens the enlarged view; at the maximum it
		// opens with the third picture unchosen, though the mark is still shown.
		pictures.performItemClick(pictures.getChildAt(2), 2, 2);
		host.follow();
		assertEquals(View.VISIBLE, view(R.id.bimglayout).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.bisselected).getVisibility());

		click(R.id.btnsend);
		// Sending closes the dialog, and the handler then holds two messages, each with what 888,
		// arg1 2 and a Camera path as obj.
		assertEquals(null, Host.dialog());
		assertEquals(2, sent.size());
		for (Message m : sent) {
			assertEquals(888, m.what);
			assertEquals(2, m.arg1);
			assertTrue(((String) m.obj).contains("/Camera/p"));
			assertFalse(m.obj.equals(third));
		}
	}

	@Test
	public void aPhotoWithNoPathIsLeftOutOfTheFolders() {
		List<Map<String, Object>> photos = PhoneData.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		photos.clear();
		photos.add(Map.of("_data", FileUtils.writeBytes(new File(app.getCacheDir(), "Camera/p1.png").getPath(), server.state().files.get("chat/a10002/photo.png"))));
		// singletonMap is used here because Map.of rejects null values; this row has a _data key
		// but no path.
		photos.add(Collections.singletonMap("_data", null));
		new PreviewImageDialog(launch(Chatting.class), new Handler(Looper.getMainLooper()), 2).show();
		assertTrue(host.until(() -> ((GridView) view(R.id.gridimg1)).getChildCount() == 1));
		assertEquals("1", ((TextView) child(R.id.gridimg1, R.id.name, "Camera").findViewById(R.id.size)).getText().toString());
	}
}
