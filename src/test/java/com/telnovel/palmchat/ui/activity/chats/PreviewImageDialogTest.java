package com.telnovel.palmchat.ui.activity.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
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
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.host.Host;

public class PreviewImageDialogTest extends AppTest {

	/** The phone's media store: the pictures the test put on the phone. */
	public static class Gallery extends ContentProvider {
		static final List<String> paths = new ArrayList<String>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : paths) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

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
		Gallery.paths.clear();
		for (String name : new String[] { "Camera/p1.png", "Camera/p2.png", "Camera/p3.png", "Screenshots/s1.png" }) {
			Gallery.paths.add(FileUtils.writeBytes(new File(app.getCacheDir(), name).getPath(), server.state().files.get("chat/a10002/sunset.png")));
		}
		Robolectric.setupContentProvider(Gallery.class, "media");
		final List<Message> sent = new ArrayList<Message>();
		Handler chatHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				sent.add(Message.obtain(msg));
			}
		};
		Activity chat = launch(Chatting.class);
		new PreviewImageDialog(chat, chatHandler, 2).show();
		assertTrue(host.until(() -> ((GridView) view(R.id.gridimg1)).getChildCount() == 2));
		View camera = child(R.id.gridimg1, R.id.name, "Camera");
		assertEquals("3", ((TextView) camera.findViewById(R.id.size)).getText().toString());

		GridView folders = (GridView) view(R.id.gridimg1);
		folders.performItemClick(camera, folders.getPositionForView(camera), 0);
		GridView pictures = (GridView) view(R.id.gridimg2);
		assertTrue(host.until(() -> pictures.getChildCount() == 3));
		for (int i = 0; i < 3; i++) {
			pictures.getChildAt(i).findViewById(R.id.isselected).performClick();
		}
		assertEquals("You can choose up to 2 pictures", toast());
		assertEquals("2", ((TextView) view(R.id.bcount)).getText().toString());

		// the third picture, zoomed: at the maximum it opens unchosen
		String third = (String) pictures.getItemAtPosition(2);
		pictures.performItemClick(pictures.getChildAt(2), 2, 2);
		host.follow();
		assertEquals(View.VISIBLE, view(R.id.bimglayout).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.bisselected).getVisibility());

		click(R.id.btnsend);
		assertEquals(null, Host.dialog());
		assertEquals(2, sent.size());
		for (Message m : sent) {
			assertEquals(888, m.what);
			assertEquals(2, m.arg1);
			assertTrue(((String) m.obj).contains("/Camera/p"));
			assertFalse(m.obj.equals(third));
		}
	}
}
