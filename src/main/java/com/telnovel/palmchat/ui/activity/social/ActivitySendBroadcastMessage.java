package com.telnovel.palmchat.ui.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telnovel.palmchat.BaseFragmentActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.chats.PreviewImageDialog;
import com.core.AfResponseComm.AfMFileInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Composes a broadcast: its media (pictures chosen in the picker the add tile opens, and a voice
 * clip handed in as the "voice" path with its length in seconds as "voice_time"), its tags and the
 * audience filter. OK hands the chosen tags ("tags") and media paths ("media") back to the caller.
 */
public class ActivitySendBroadcastMessage extends BaseFragmentActivity implements
		AdapterSendBroadcastMessages.onRemoveVoiceListener, View.OnClickListener, AdapterView.OnItemClickListener {

	/** The most pictures a broadcast carries. */
	private static final int MAX_IMAGES = 6;

	/** Told by the picture picker (chats.PreviewImageDialog) that the chosen pictures are being sent. */
	public interface Load_sendImg {
		void setSend(boolean send);
	}

	private ArrayList<AfMFileInfo> mFiles = new ArrayList<AfMFileInfo>();
	private AdapterSendBroadcastMessages mMediaAdapter;
	private AdapterTags mTagsAdapter;
	/** Takes each picture path the picker sends (what 888). */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Each picture the picker sends arrives as its own message, with the path in obj. Any
			// other message is taken and dropped.
			if (msg.what == 888) {
				addFile(1, (String) msg.obj);
				mMediaAdapter.notifyDataSetChanged();
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_broadcast_messages);
		// addFile returns null when there is no "voice" path, so "voice_time" is read only when
		// there is a clip. This runs before the add tile exists, so the clip is always first.
		AfMFileInfo voice = addFile(2, getIntent().getStringExtra("voice"));
		if (voice != null && getIntent().getStringExtra("voice_time") != null) {
			// "voice_time" must hold a whole number; parseInt throws on anything else.
			voice.recordTime = Integer.parseInt(getIntent().getStringExtra("voice_time"));
		}
		// the add tile comes last
		AfMFileInfo add = new AfMFileInfo();
		add.is_add = true;
		mFiles.add(add);

		mMediaAdapter = new AdapterSendBroadcastMessages(this, mFiles);
		mMediaAdapter.setOnRemoveVoiceListener(this);
		GridView media = (GridView) findViewById(R.id.gridview_media);
		media.setAdapter(mMediaAdapter);
		media.setOnItemClickListener(this);
		mTagsAdapter = new AdapterTags(this, Arrays.asList(getResources().getStringArray(R.array.broadcast_tags)));
		((GridView) findViewById(R.id.gridview_tags)).setAdapter(mTagsAdapter);
		replaceFragment(R.id.filter_content, new ShowDialogFragment());
		findViewById(R.id.btn_send).setOnClickListener(this);
	}

	/** Adds an image (type 1) or voice clip (type 2) at path, before the add tile; none when path is null. */
	private AfMFileInfo addFile(int type, String path) {
		if (path == null) {
			return null;
		}
		AfMFileInfo info = new AfMFileInfo();
		info.type = type;
		info.local_img_path = path;
		info.local_thumb_path = path;
		// Inserts before the add tile when the tile is last, so the tile stays at the end; with no
		// tile yet, it appends. E.g. [voice, add] gets a picture at index 1.
		int at = mFiles.size();
		if (at > 0 && mFiles.get(at - 1).is_add) {
			at--;
		}
		mFiles.add(at, info);
		return info;
	}

	/** The add tile opens the picker for as many pictures as may still be added. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mFiles.get(position).is_add) {
			// Only pictures (type 1) count against MAX_IMAGES: two pictures and a voice clip leave
			// 4 for the picker.
			int images = 0;
			for (AfMFileInfo info : mFiles) {
				images += info.type == 1 ? 1 : 0;
			}
			new PreviewImageDialog(this, mHandler, MAX_IMAGES - images).show();
		}
	}

	/** Drops the voice clip. */
	@Override
	public void onClickRemove() {
		// Walks backwards so removing an entry does not skip the one after it.
		for (int i = mFiles.size() - 1; i >= 0; i--) {
			if (mFiles.get(i).type == 2 || mFiles.get(i).type == 4) {
				mFiles.remove(i);
			}
		}
		mMediaAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Paths in tile order, with the add tile left out.
		ArrayList<String> media = new ArrayList<String>();
		for (AfMFileInfo info : mFiles) {
			if (!info.is_add) {
				media.add(info.local_img_path);
			}
		}
		Intent data = new Intent();
		data.putExtra("tags", mTagsAdapter.getSelectedTag());
		data.putStringArrayListExtra("media", media);
		setResult(RESULT_OK, data);
		finish();
	}
}
