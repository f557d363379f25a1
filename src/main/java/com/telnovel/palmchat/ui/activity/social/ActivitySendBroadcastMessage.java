package com.telnovel.palmchat.ui.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.telnovel.palmchat.BaseFragmentActivity;
import com.telnovel.palmchat.R;
import com.core.AfResponseComm.AfMFileInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Composes a broadcast: its media (an image and a voice clip handed in as the "image" and "voice"
 * paths, the clip's length in seconds as "voice_time"), its tags and the audience filter. Send hands
 * the chosen tags ("tags") and media paths ("media") back to the caller.
 */
public class ActivitySendBroadcastMessage extends BaseFragmentActivity implements
		AdapterSendBroadcastMessages.onRemoveVoiceListener, View.OnClickListener {

	/** Told by the picture picker (chats.PreviewImageDialog) that the chosen pictures are being sent. */
	public interface Load_sendImg {
		void setSend(boolean send);
	}

	private ArrayList<AfMFileInfo> mFiles = new ArrayList<AfMFileInfo>();
	private AdapterSendBroadcastMessages mMediaAdapter;
	private AdapterTags mTagsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_broadcast_messages);
		addFile(1, getIntent().getStringExtra("image"));
		AfMFileInfo voice = addFile(2, getIntent().getStringExtra("voice"));
		if (voice != null && getIntent().getStringExtra("voice_time") != null) {
			voice.recordTime = Integer.parseInt(getIntent().getStringExtra("voice_time"));
		}
		// the add tile comes last
		AfMFileInfo add = new AfMFileInfo();
		add.is_add = true;
		mFiles.add(add);

		mMediaAdapter = new AdapterSendBroadcastMessages(this, mFiles);
		mMediaAdapter.setOnRemoveVoiceListener(this);
		((GridView) findViewById(R.id.gridview_media)).setAdapter(mMediaAdapter);
		mTagsAdapter = new AdapterTags(this, Arrays.asList(getResources().getStringArray(R.array.broadcast_tags)));
		((GridView) findViewById(R.id.gridview_tags)).setAdapter(mTagsAdapter);
		replaceFragment(R.id.filter_content, new ShowDialogFragment());
		findViewById(R.id.btn_send).setOnClickListener(this);
	}

	/** Adds an image (type 1) or voice clip (type 2) at path; none when path is null. */
	private AfMFileInfo addFile(int type, String path) {
		if (path == null) {
			return null;
		}
		AfMFileInfo info = new AfMFileInfo();
		info.type = type;
		info.local_img_path = path;
		info.local_thumb_path = path;
		mFiles.add(info);
		return info;
	}

	/** Drops the voice clip. */
	@Override
	public void onClickRemove() {
		for (int i = mFiles.size() - 1; i >= 0; i--) {
			if (mFiles.get(i).type == 2 || mFiles.get(i).type == 4) {
				mFiles.remove(i);
			}
		}
		mMediaAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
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
