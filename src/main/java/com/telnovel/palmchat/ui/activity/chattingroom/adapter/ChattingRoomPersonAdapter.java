package com.telnovel.palmchat.ui.activity.chattingroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.util.universalimageloader.core.ImageManager;
import com.core.AfChatroomMemberInfo;
import com.core.AfFriendInfo;
import com.core.cache.CacheManager;

import java.util.ArrayList;

/**
 * Rows of the chat-room member list: avatar, name (or afid), and a mark on a friend or on
 * oneself. Positions given to getItemId are the XListView's, whose pull-down header comes first.
 */
public class ChattingRoomPersonAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<AfChatroomMemberInfo> mList;
	private View.OnClickListener mOnItemClick;

	public ChattingRoomPersonAdapter(Context context, ArrayList<AfChatroomMemberInfo> list) {
		mContext = context;
		mList = list;
	}

	/** The room's main fragment gets a tap on a row's avatar, with the member as the view's tag. */
	public void setOnItemClick(View.OnClickListener onItemClick) {
		mOnItemClick = onItemClick;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	/** The index in the member list of the row at this list position, or -1 (header, footer). */
	@Override
	public long getItemId(int position) {
		// The XListView header takes position 0. Position 1 is the first member (index 0), and
		// position size + 1 is the footer (-1).
		int index = position - 1;
		return index >= 0 && index < mList.size() ? index : -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when none is recycled; its views are found once and kept in the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chatting_room_person_list, parent, false);
			holder = new ViewHolder();
			holder.head = (ImageView) convertView.findViewById(R.id.chatroom_member_head);
			holder.name = (TextView) convertView.findViewById(R.id.chatroom_member_name);
			holder.mark = (TextView) convertView.findViewById(R.id.chatroom_member_mark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Here position indexes mList directly.
		AfChatroomMemberInfo member = mList.get(position);
		AfFriendInfo info = AfFriendInfo.FriendInfoToAfChatroomMemberInfo(member);
		ImageManager.getInstance().DisplayAvatarImage(holder.head, info.getServerUrl(), info.getAfidFromHead(), "160x160",
				info.sex, info.getSerialFromHead(), null);
		holder.name.setText(member.name != null ? member.name : member.afid);

		// isAddFriend is set on friends and on oneself; oneself is marked apart.
		if (member.isAddFriend) {
			// A member without an afid is never taken for oneself.
			boolean self = member.afid != null && member.afid.equals(CacheManager.getInstance().getMyProfile().afId);
			holder.mark.setText(self ? R.string.chatroom_me : R.string.chatroom_friend);
			holder.mark.setVisibility(View.VISIBLE);
		} else {
			holder.mark.setVisibility(View.GONE);
		}

		if (mOnItemClick != null) {
			// The tag is set on every bind, so a recycled row's avatar carries its current member.
			holder.head.setTag(member);
			holder.head.setOnClickListener(mOnItemClick);
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView head;
		TextView name;
		TextView mark;
	}
}
