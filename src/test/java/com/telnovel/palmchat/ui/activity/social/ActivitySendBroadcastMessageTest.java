/*
 * Drives ActivitySendBroadcastMessage with a voice clip passed in the launch extras and a gallery
 * seeded through PhoneData. It then reads the result Intent that btn_send sets as it finishes the
 * screen. The first test runs the whole flow in order: a picked picture joins the media grid, the
 * voice clip is played, paused and removed, tags are checked, and the result carries the checked
 * tags joined by commas together with the picture paths.
 */
package com.telnovel.palmchat.ui.activity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.util.FileUtils;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import standin.host.PhoneData;

/** Composing a broadcast: the media grid with the picker, the tag picker and the filter panel in their host. */
public class ActivitySendBroadcastMessageTest extends AppTest {

	@Test
	public void mediaTagsAndFilterMakeTheBroadcast() {
		// A server file is written into the cache's Camera folder and made the only gallery row,
		// so the picker shows one folder holding one picture.
		String picture = FileUtils.writeBytes(new File(app.getCacheDir(), "Camera/p1.png").getPath(), server.state().files.get("chat/a10002/photo.png"));
		PhoneData.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).clear();
		PhoneData.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).add(Map.of("_data", picture));
		// The voice and voice_time extras put a clip in the grid that is labelled 3s.
		Activity screen = launch(ActivitySendBroadcastMessage.class, "voice", "stubs/host/data/voice.amr", "voice_time", "3");
		GridView media = (GridView) view(R.id.gridview_media);
		assertTrue(host.texts().containsAll(Arrays.asList("3s", app.getString(R.string.filter_social), app.getString(R.string.view_male_only))));

		// the add tile opens the picker; the chosen picture joins the grid before it
		media.performItemClick(media.getChildAt(1), 1, 1);
		assertTrue(host.until(() -> ((GridView) view(R.id.gridimg1)).getChildCount() == 1));
		GridView folders = (GridView) view(R.id.gridimg1);
		folders.performItemClick(folders.getChildAt(0), 0, 0);
		GridView pictures = (GridView) view(R.id.gridimg2);
		assertTrue(host.until(() -> pictures.getChildCount() == 1));
		pictures.getChildAt(0).findViewById(R.id.isselected).performClick();
		click(R.id.btnsend);
		// The grid now holds the voice clip, the picture and the add tile, 3 items in all.
		assertEquals(3, media.getAdapter().getCount());

		// play, then pause, the phone's voice clip, then delete it
		View clip = media.getAdapter().getView(0, null, media);
		clip.findViewById(R.id.r_1).performClick();
		assertEquals(R.drawable.voice_pause_icon, shadowOf(clip.findViewById(R.id.play_icon).getBackground()).getCreatedFromResId());
		clip.findViewById(R.id.r_1).performClick();
		assertEquals(R.drawable.chatting_voice_player_icon, shadowOf(clip.findViewById(R.id.play_icon).getBackground()).getCreatedFromResId());
		clip.findViewById(R.id.click_remove).performClick();
		// Removing the clip leaves the picture and the add tile, and only the picture path comes
		// back in media.
		assertEquals(2, media.getAdapter().getCount());

		GridView tags = (GridView) view(R.id.gridview_tags);
		((CheckBox) tags.getAdapter().getView(2, null, tags).findViewById(R.id.btn_tag)).setChecked(true);
		((CheckBox) tags.getAdapter().getView(0, null, tags).findViewById(R.id.btn_tag)).setChecked(true);
		click(R.id.btn_send);

		assertTrue(screen.isFinishing());
		Intent result = shadowOf(screen).getResultIntent();
		// Tags come back in tag order rather than click order: index 2 was checked first, yet
		// Music at index 0 leads.
		assertEquals("Music,Movies", result.getStringExtra("tags"));
		assertEquals(Arrays.asList(picture), result.getStringArrayListExtra("media"));
	}

	@Test
	public void aRecycledTagViewShowsItsOwnTag() {
		Activity screen = launch(ActivitySendBroadcastMessage.class);
		GridView tags = (GridView) view(R.id.gridview_tags);
		View cell = tags.getAdapter().getView(0, null, tags);
		((CheckBox) cell.findViewById(R.id.btn_tag)).setChecked(true);
		// scrolled away, the cell is reused for "Food", then for "Music" again
		assertFalse(((CheckBox) tags.getAdapter().getView(3, cell, tags).findViewById(R.id.btn_tag)).isChecked());
		assertTrue(((CheckBox) tags.getAdapter().getView(0, cell, tags).findViewById(R.id.btn_tag)).isChecked());
		click(R.id.btn_send);

		// Only the tag checked before the redraws is sent, even though the same cell was drawn
		// twice more.
		assertEquals("Music", shadowOf(screen).getResultIntent().getStringExtra("tags"));
	}
}
