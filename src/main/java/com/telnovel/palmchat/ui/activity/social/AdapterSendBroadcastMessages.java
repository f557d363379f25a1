/*
 * Feeds a grid of media attachments for a broadcast being composed, one cell per AfMFileInfo in
 * the caller's list. Each cell shows a cropped thumbnail, a voice clip with play and remove
 * controls, or an add button, chosen by the item's type and is_add flag. Voice playback goes
 * through the shared VoiceManager singleton, which is handed the cell's animation and icon views.
 * Removal is reported to the owner through onRemoveVoiceListener, and the caller owns the list and
 * any change to it.
 */
package com.telnovel.palmchat.ui.activity.social;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.telnovel.palmchat.util.VoiceManager;
import com.telnovel.palmchat.util.image.ChatImageInfo;
import com.telnovel.palmchat.util.image.ImageLoader;
import com.core.AfResponseComm.AfMFileInfo;

import java.util.ArrayList;

public class AdapterSendBroadcastMessages extends BaseAdapter{

	private Context mContext;
	/**
	 * The caller's list is held by reference and not copied, so the caller's edits appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<AfMFileInfo> arrayList;
	/**
	 * Shared by all cells and replaced each time a clip starts playing.
	 */
	private AnimationDrawable animDrawable;
	
	/**
	 * Optional. When it is null, a remove tap only pauses playback.
	 */
	private onRemoveVoiceListener mRemoveVoiceListener;
	
	public void setOnRemoveVoiceListener(onRemoveVoiceListener l) {
		this.mRemoveVoiceListener = l;
	}
	
	public AdapterSendBroadcastMessages(Context c,ArrayList<AfMFileInfo> arrayList) {
		mContext = c;
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the AfMFileInfo, so callers must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		
		ViewHolder viewHolder;

		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.broadcast_list_messages_gridview_image_item,null);
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.gridview_img);
			viewHolder.imageViewAdd = (ImageView)convertView.findViewById(R.id.gridview_img_add);
			viewHolder.voiceView = convertView.findViewById(R.id.lin_play_icon_to_voice);
			viewHolder.playBtn = convertView.findViewById(R.id.r_1);
			viewHolder.playIcon = (ImageView) convertView.findViewById(R.id.play_icon);
			viewHolder.playAnim = (ImageView) convertView.findViewById(R.id.play_icon_to_voice_anim);
			viewHolder.playTime = (TextView) convertView.findViewById(R.id.play_time_to_voice);
			viewHolder.deleteView = convertView.findViewById(R.id.click_remove);

			// four thumbnails per row
			int new_image_width = (PalmchatApp.getApplication().getWindowWidth() - CommonUtils.dip2px(mContext, 45.0f))/4;
			// For example, a 1080 px window with 45 dip equal to 135 px gives (1080 - 135) / 4 =
			// 236 px square cells. The size is only set when a view is first inflated, and
			// recycled views keep it.
			android.widget.FrameLayout.LayoutParams new_image_param = new FrameLayout.LayoutParams(new_image_width, new_image_width);
			viewHolder.imageView.setLayoutParams(new_image_param);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		final AfMFileInfo info = arrayList.get(position);
		final String mediaPath = info.local_img_path;
		
		// Type 1 or 3 shows the thumbnail from local_thumb_path. Type 2 or 4 shows the voice
		// player, which plays local_img_path. Any other type falls through to the is_add check,
		// and an item that is neither keeps whatever visibility and image the recycled view
		// already had.
		if (1 == info.type || 3 == info.type) {
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.voiceView.setVisibility(View.GONE);
			viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ChatImageInfo chatImageInfo = new ChatImageInfo(info.local_thumb_path, true);
			ImageLoader.getInstance().displayImage(viewHolder.imageView, chatImageInfo);
			viewHolder.imageView.setClickable(false);
		}else if(2 == info.type || 4 == info.type ) {
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.voiceView.setVisibility(View.VISIBLE);
			viewHolder.playTime.setText(info.recordTime+"s");
			
			
			
			
			// Final copy so the anonymous listeners below can reach this cell's views.
			final ViewHolder holder = viewHolder;
			viewHolder.playBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					if (!CommonUtils.isHasSDCard()) {
						ToastManager.getInstance().show(mContext, R.string.without_sdcard_cannot_play_voice_and_so_on);
						return;
					}
					
					// isPlaying reflects the single shared player. Tapping any cell while any clip
					// plays therefore pauses that clip instead of switching to this one.
					boolean playing = VoiceManager.getInstance().isPlaying();
					if (playing) {
						VoiceManager.getInstance().pause();
						info.voicePlaying = false;
					}else {
						// Set before play so the check below starts the frame animation.
						// onCompletion clears it when the clip ends.
						info.voicePlaying = true;
						
						VoiceManager.getInstance().setView(holder.playAnim);
						VoiceManager.getInstance().setPlayIcon(holder.playIcon);
						VoiceManager.getInstance().play(mediaPath, new VoiceManager.OnCompletionListener() {
							
							@Override
							public Object onGetContext() {
								return AdapterSendBroadcastMessages.this;
							}
							
							@Override
							public void onError() {
								
							}
							
							@Override
							public void onCompletion() {
								info.voicePlaying = false;
							}
						});
						
						
						if (info.voicePlaying) {
							// A fresh drawable is loaded on each start and looped until the player
							// stops it.
							animDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.anim.playing_from_voice_frame);
							holder.playAnim.setBackgroundDrawable(animDrawable);
							
							if (animDrawable != null && !animDrawable.isRunning()) {
								animDrawable.setOneShot(false);
								animDrawable.start();
							}
							holder.playIcon.setBackgroundResource(R.drawable.voice_pause_icon);
						}
						
					}
				}
			});
			
			viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Playback is paused before the listener runs so the player stops driving this
					// cell's views. onClickRemove receives no position, so the owner must work out
					// which item to drop.
					if (VoiceManager.getInstance().isPlaying()) {
						VoiceManager.getInstance().pause();
						info.voicePlaying = false;
						notifyDataSetChanged();
					}
					if (mRemoveVoiceListener != null) {
						mRemoveVoiceListener.onClickRemove();
					}
				}
			});
			
		}else if (info.is_add) {
			viewHolder.voiceView.setVisibility(View.GONE);
			viewHolder.imageView.setVisibility(View.VISIBLE);
			// The add icon is set only when the adapter is hosted by ActivitySendBroadcastMessage.
			if(mContext instanceof ActivitySendBroadcastMessage)
				viewHolder.imageView.setImageResource(R.drawable.album_add_btn_selector);
		}
		
		return convertView;
	}

	
	public interface onRemoveVoiceListener{
		public void onClickRemove();
	}
	
	class ViewHolder{
		
		ImageView imageView,imageViewAdd;
		ImageView playIcon, playAnim;
		View voiceView, playBtn, deleteView;
		TextView playTime;
		
	}
}
