/*
 * Tests the full-size image viewer opened from a chat. It downloads the large image while showing
 * KB progress, records the download in the engine's SQLite database, can save a copy under the
 * public DCIM folder and hands the path back to the chat. A failed download keeps the cached
 * thumbnail, shows a toast and hands back a null path. openFromChat builds the launch intent the
 * way the chat does, and recorded reads the engine's database directly.
 */
package com.telnovel.palmchat.ui.activity.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.constant.RequestConstant;
import com.telnovel.palmchat.util.FileUtils;

import org.junit.Test;

import java.io.File;

import standin.host.Host;

public class ImageActivityTest extends AppTest {

	/** Opens the image from a chat as the chat does, for a result. */
	private Activity openFromChat(String url, int size, String small) {
		// The chat is launched first so the viewer has a real caller; the tests later read the
		// returned path and id from this chat's intent.
		Activity chat = launch(Chatting.class, "from_alias", "Bola");
		Intent intent = new Intent(chat, ImageActivity.class).putExtra(JsonConstant.KEY_ID, 7).putExtra("attach_id", 3)
				.putExtra(JsonConstant.KEY_URL, url).putExtra(JsonConstant.KEY_FILESIZE, size)
				.putExtra(JsonConstant.KEY_LOCAL_IMG_PATH, small).putExtra(JsonConstant.KEY_FROM, 2);
		chat.startActivityForResult(intent, 1);
		host.follow();
		return chat;
	}

	/**
	 * Returns column 0 of the first row, or null when there is no row. Each call opens the file
	 * read-only again, so it sees what the engine has written so far, and callers poll it with
	 * host.until.
	 */
	private String recorded(String sql) {
		// the engine writes on its own thread: until then there is no database, or no table yet
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("af_core.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY); Cursor c = db.rawQuery(sql, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} catch (SQLiteException e) {
			return null;
		}
	}

	@Test
	public void downloadsTheLargeImageRecordsItSavesItAndHandsItBackToTheChat() throws Exception {
		// The declared size equals the served file's byte length, so the progress text ends with
		// equal done and total figures. For example, a 5000-byte file shows 4KB/4KB, since both
		// sides use integer division by 1024.
		int size = server.state().files.get("chat/a10002/photo.png").length;
		Activity chat = openFromChat("chat/a10002/photo.png", size, "photo_small");
		TextView progress = (TextView) view(R.id.progress_text);
		assertTrue(host.until(() -> progress.getVisibility() == View.GONE));
		assertEquals(size / 1024 + "KB/" + size / 1024 + "KB", progress.getText().toString());
		assertEquals(160, ((BitmapDrawable) ((ImageView) view(R.id.talkmessage_imageview)).getDrawable()).getBitmap().getWidth());
		// The msg row with kind 1 and the KEY_ID value 7 is expected to reach status "1" once the
		// engine records the download; the engine writes later, hence the wait.
		assertTrue(host.until(() -> "1".equals(recorded("SELECT status FROM msg WHERE kind = 1 AND id = 7"))));
		// The attach_image row 3 matches the attach_id extra, and its large_path must name a file
		// that exists.
		String path = recorded("SELECT large_path FROM attach_image WHERE id = 3");
		assertTrue(new File(path).exists());

		click(R.id.op2);
		assertEquals("Save to phone", ((TextView) Host.dialog().findViewById(R.id.popup_text)).getText().toString());
		((View) Host.dialog().findViewById(R.id.popup_text).getParent()).performClick();
		assertTrue(host.until(() -> toast() != null && toast().startsWith("Save to phone")));
		// The saved copy is named after the downloaded file with .jpg appended, sits under
		// telnovel in DCIM and keeps the same byte count.
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "telnovel/" + new File(path).getName() + ".jpg");
		assertEquals(size, saved.length());

		click(R.id.back_button);
		assertEquals(chat, host.top());
		// Pressing back hands both the large path and the message id back to the chat.
		assertEquals(path, chat.getIntent().getStringExtra(JsonConstant.KEY_FILENAME));
		assertEquals(7, chat.getIntent().getIntExtra(JsonConstant.KEY_ID, -1));
	}

	@Test
	public void aFailedDownloadKeepsTheThumbnailAndHandsBackNoPath() {
		// A thumbnail is written into the image cache under the name passed as the local image
		// path, so the viewer has something to show when the large download fails. writeBytes is
		// expected to return non-null.
		assertNotNull(FileUtils.writeBytes(RequestConstant.IMAGE_CACHE + "small1", server.state().files.get("chat/a10002/photo.png")));
		// gone.png is expected to fail to download; 4096 is only the declared size.
		Activity chat = openFromChat("chat/a10002/gone.png", 4096, "small1");
		assertNotNull(((ImageView) view(R.id.talkmessage_imageview)).getDrawable());
		assertTrue(host.until(() -> "Download failed".equals(toast())));
		assertEquals(View.GONE, view(R.id.progress_text).getVisibility());

		click(R.id.back_button);
		assertEquals(chat, host.top());
		// The extra is present but null: the viewer still sets a result, just without a path.
		assertTrue(chat.getIntent().hasExtra(JsonConstant.KEY_FILENAME));
		assertNull(chat.getIntent().getStringExtra(JsonConstant.KEY_FILENAME));
		assertNull(recorded("SELECT large_path FROM attach_image WHERE id = 3"));
	}
}
