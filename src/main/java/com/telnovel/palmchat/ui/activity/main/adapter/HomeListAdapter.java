/*
 * Feeds a two-group expandable list in which group 0 lists the people held in mBlock_list, who can
 * be sent a friend request, and group 1 lists contacts, who can be invited by SMS. Group rows come
 * from maps whose "g" key holds a HomeGroupInfo, and child rows come from childs, whose index
 * matches the group position. The adapter also answers HomeListView's pinned header and footer
 * queries with state codes and a click status map per group. A friend request shows a progress
 * dialog and sends an HTTP message with this adapter as listener, and AfOnResult then drops the
 * matching entry and closes the dialog.
 */
package com.telnovel.palmchat.ui.activity.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.BaseFragmentActivity;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.logic.ReadyConfigXML;
import com.telnovel.palmchat.ui.activity.main.model.HomeGroupInfo;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.telnovel.palmchat.ui.customview.HomeListView;
import com.telnovel.palmchat.util.DialogUtils;
import com.telnovel.palmchat.util.MessagesUtils;
import com.telnovel.palmchat.util.StringUtil;
import com.telnovel.palmchat.util.ToastManager;
import com.telnovel.palmchat.util.image.ListViewAddOn;
import com.core.AfFriendInfo;
import com.core.AfPalmchat;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListAdapter extends BaseExpandableListAdapter implements HomeListView.HeaderAdapter, HomeListView.FooterAdapter, AfHttpResultListener {
    private Context context;
    /**
     * Each entry is a map whose "g" key must hold a HomeGroupInfo; getGroupCount is the size of
     * this list.
     */
    List<Map<String, HomeGroupInfo>> groups = new ArrayList<Map<String, HomeGroupInfo>>();
    /**
     * Index 0 is mBlock_list and index 1 is mContactList, both added by the constructor, so groups
     * may hold at most two entries or getChildrenCount and getChild would index past this list.
     */
    List<List<?>> childs = new ArrayList<List<?>>();

    ArrayList<AfFriendInfo> mBlock_list = new ArrayList<AfFriendInfo>();
    ArrayList<AfFriendInfo> mContactList = new ArrayList<AfFriendInfo>();
    /**
     * Shared by the header and footer click status methods and keyed by group position, so a
     * status set through one side is read back by the other.
     */
    private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
    DialogUtils mDialog;
    private HomeListView listView;
    private ListViewAddOn listViewAddOn;
    private AfPalmchat mAfCorePalmchat;
    private static final int DB_INSERT = 1;


    /**
     * A null data leaves the list with no groups; mAfCorePalmchat is taken from the application
     * object.
     */
    public HomeListAdapter(Context context, HomeListView listView, List<? extends Map<String, ?>> data, ListViewAddOn listViewAddOn) {
        this.context = context;
        this.listView = listView;
        this.listViewAddOn = listViewAddOn;
        if (data != null) {
            groups.clear();
            // The cast is unchecked, so a map whose "g" value is not a HomeGroupInfo only fails
            // later, when getGroupView or configureHeader reads it.
            groups.addAll((List<Map<String, HomeGroupInfo>>) data);
        }
        mAfCorePalmchat = PalmchatApp.getApplication().mAfCorePalmchat;

        // The order fixes which list backs which group position, matching the groupPosition checks
        // in getChildView and getFooterState.
        childs.add(mBlock_list);
        childs.add(mContactList);

        mDialog = new DialogUtils();
    }

    /**
     * Refills the existing list instead of replacing it, so the reference in childs stays valid;
     * null keeps the old rows, and the caller must call notifyDataSetChanged to show the change.
     */
    public void setBlockList(List<AfFriendInfo> data) {
        if (data != null) {
            mBlock_list.clear();
            mBlock_list.addAll(data);
        }
    }

    public void setContactList(List<AfFriendInfo> data) {
        if (data != null) {
            mContactList.clear();
            mContactList.addAll(data);
        }
    }

    /**
     * Returns the live list backing group 1, so changes made by the caller show up in the adapter.
     */
    public List<AfFriendInfo> getContactList() {
        return mContactList;
    }


    /**
     * BaseFragmentActivity is checked before BaseActivity; any other context falls back to the
     * DialogUtils progress dialog.
     */
    private void showDialog(Context context) {
        if (context instanceof BaseFragmentActivity) {
            BaseFragmentActivity activity = (BaseFragmentActivity) context;
            activity.showProgressDialog(R.string.Sending);
        } else if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.showProgressDialog(R.string.Sending);
        } else {
            mDialog.showCustomProgressDialog(context, context.getString(R.string.Sending));
        }

    }

    /**
     * Mirrors the branching of showDialog, so it must get the same context for the dialog that was
     * opened to be the one closed.
     */
    private void dismissDialog(Context context) {
        if (context instanceof BaseFragmentActivity) {
            BaseFragmentActivity activity = (BaseFragmentActivity) context;
            activity.dismissProgressDialog();
        } else if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.dismissProgressDialog();
        } else {
            mDialog.dismissCustomProgressDialog();
        }

    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Returns 2 for the last child of a group, 0 for other rows of group 0 and 1 for other
        // rows of any other group; with 3 children in group 0, childPosition 2 gives 2 and
        // childPosition 0 gives 0.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (groupPosition == 0) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition,
                                int alpha) {
        // The header shows the title and count of the group at groupPosition; alpha is not used
        // here.
        HomeGroupInfo gInfo = (HomeGroupInfo) ((Map) getGroup(groupPosition)).get("g");
        header.setBackgroundResource(R.drawable.list_label);
        ((TextView) header.findViewById(R.id.msgcnt)).setText(gInfo.msgCount);
        ((TextView) header.findViewById(R.id.g_title)).setText(gInfo.title);
        ((TextView) header.findViewById(R.id.new_flag)).setVisibility(View.GONE);
    }

    @Override
    public void setHeaderGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getHeaderGroupClickStatus(int groupPosition) {
        // Groups with no recorded status report 1 here, while getFooterGroupClickStatus reports 0
        // for the same case.
        if (groupStatusMap.containsKey(groupPosition)) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 1;
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent; recycled views skip this and are only rebound below.
            convertView = LayoutInflater.from(context).inflate(R.layout.home_left_group_header, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.g_title);
        TextView tvMsgCnt = (TextView) convertView.findViewById(R.id.msgcnt);
        HomeGroupInfo gInfo = groups.get(groupPosition).get("g");
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setText(gInfo.title);
        // The message count is always hidden on the group row itself.
        tvMsgCnt.setVisibility(View.GONE);


        RelativeLayout rl1 = (RelativeLayout) convertView.findViewById(R.id.rl1);
        RelativeLayout rl2 = (RelativeLayout) convertView.findViewById(R.id.rl2);
        // Group 0 shows rl1 and group 1 shows rl2 with the label background; any other position
        // keeps whatever visibility a recycled view last had.
        switch (groupPosition) {
            case 0:
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.GONE);
                break;
            case 1:
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.VISIBLE);
                rl2.setBackgroundResource(R.drawable.list_label);
                break;

            default:
                break;

        }


        return convertView;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns an AfFriendInfo for both groups, typed as Object; callers cast it.
        return childs.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Rows reuse the holder stored in the view tag, so every field must be reset on each bind
        // for recycled rows.
        ViewHolder1 holder1 = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.invite_friends_item, null);
            holder1 = new ViewHolder1();
            holder1.title = (TextView) convertView.findViewById(R.id.title);
            holder1.content = (TextView) convertView.findViewById(R.id.content);
            holder1.add_btn = (ImageView) convertView.findViewById(R.id.add_btn);
            convertView.setTag(holder1);

        } else {
            holder1 = (ViewHolder1) convertView.getTag();
        }

        if (groupPosition == 0) {
            final AfFriendInfo afBlock = ((AfFriendInfo) childs.get(groupPosition).get(childPosition));
            holder1.title.setText(afBlock.name);
            holder1.content.setText(afBlock.user_msisdn);
            holder1.add_btn.setBackgroundResource(R.drawable.invite_friend_add);
            // isAddFriend is set in AfOnResult once a request succeeds, which hides the button for
            // that person.
            if (afBlock.isAddFriend) {
                holder1.add_btn.setVisibility(View.GONE);
            } else {
                holder1.add_btn.setVisibility(View.VISIBLE);
            }
            // A new listener is attached on each bind so a recycled row acts on the item it now
            // shows.
            holder1.add_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Opens the progress dialog that AfOnResult dismisses, stores the person via
                    // addStranger2Db, then sends the request text with "{$targetName}" replaced by
                    // the own profile name.
                    showDialog(context);
                    MessagesUtils.addStranger2Db(afBlock);
                    mAfCorePalmchat.AfHttpSendMsg(afBlock.afId, System.currentTimeMillis(), context.getString(R.string.want_to_be_friend)
                            .replace("{$targetName}", CacheManager.getInstance().getMyProfile().name)
                            , (byte) 3, afBlock.afId, HomeListAdapter.this);
                }
            });

        } else if (groupPosition == 1) {
            final AfFriendInfo contacts = ((AfFriendInfo) childs.get(groupPosition).get(childPosition));
            holder1.title.setText(contacts.name);
            holder1.content.setText(contacts.user_msisdn);
            // Contacts have no per-row state, so the SMS button is always shown.
            holder1.add_btn.setVisibility(View.VISIBLE);
            holder1.add_btn.setBackgroundResource(R.drawable.invite_friend_sendsms);
            holder1.add_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Asks for a name to put into the invite, prefilled with the own profile name.
                    AppDialog appDialog = new AppDialog(context);
                    String title = context.getString(R.string.input_name);
                    String inputMsg = CacheManager.getInstance().getMyProfile().name;
                    appDialog.createEditDialog(context, title, inputMsg, new AppDialog.OnInputDialogListener() {

                        @Override
                        public void onRightButtonClick(String text) {
                            // A null or empty name shows a toast and returns without opening the
                            // SMS app.
                            if (text == null || "".equals(text)) {
                                ToastManager.getInstance().show(context, context.getString(R.string.input_name_note));
                                return;
                            }
                            // The invite is counted both through ReadyConfigXML and an analytics
                            // event before the SMS app opens.
                            new ReadyConfigXML().saveReadyInt("pb_t_invite");
                            MobclickAgent.onEvent(context, "pb_t_invite");
                            // The smsto URI addresses the contact's number; the body is passed in
                            // the "sms_body" extra.
                            Uri uri = Uri.parse("smsto:" + contacts.user_msisdn);
                            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                            // "*" is replaced with the entered name, "-" with the own AFID
                            String sctext = context.getString(R.string.default_invite_sms).replace("*", text);
                            // Since the name goes in first, any "-" typed in the name is also
                            // replaced; with a template "From * id -", name "Ann" and AFID "12"
                            // the body is "From Ann id 12".
                            String setText = sctext.replace("-", CacheManager.getInstance().getMyProfile().showAfid());
                            intent.putExtra("sms_body", setText);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onLeftButtonClick() {

                        }
                    });
                    appDialog.show();
                }
            });
        }


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Relies on childs holding a list at every group position.
        return childs.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getFooterState(int groupPosition, int childPosition) {
        getChildrenCount(groupPosition);
        // Child 0 gives 2; otherwise 1 when the group is expanded, group 1 has children and the
        // row is not in group 1 unless childPosition is -1, else 0; group 0 expanded at child 3
        // with contacts present gives 1, group 1 at child 3 gives 0.
        if (childPosition == 0) {
            return 2;
        } else if (listView.isGroupExpanded(groupPosition) && !(groupPosition == 1 && childPosition != -1) && getChildrenCount(1) != 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void configureFooter(View header, int groupPosition,
                                int childPosition, int alpha) {
        // The footer always shows group 1's title and count, whatever groupPosition is passed.
        HomeGroupInfo gInfo = (HomeGroupInfo) ((Map) getGroup(1)).get("g");
        header.setBackgroundResource(R.drawable.list_label);
        ((TextView) header.findViewById(R.id.msgcnt)).setText(gInfo.msgCount);
        ((TextView) header.findViewById(R.id.g_title)).setText(gInfo.title);
        ((TextView) header.findViewById(R.id.new_flag)).setVisibility(View.GONE);

    }

    @Override
    public void setFooterGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getFooterGroupClickStatus(int groupPosition) {
        // Groups with no recorded status report 0 here.
        if (groupStatusMap.containsKey(groupPosition)) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }

    /**
     * Caches the row's views so getChildView avoids repeated findViewById calls on recycled rows.
     */
    private class ViewHolder1 {
        TextView title;
        TextView content;
        ImageView add_btn;
    }

    @Override
    public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
        // Only flag 32 is handled; results with any other flag are ignored and leave the progress
        // dialog open.
        switch (flag) {
            case 32:
                if (code == 0) {
                    // user_data is cast to a String and matched against the afId of each entry in
                    // mBlock_list.
                    String af_id = (String) user_data;
                    if (!StringUtil.isNullOrEmpty(af_id)) {
                        // Adds a chat entry for that id before the entry is removed.
                        MessagesUtils.addMsg2Chats(mAfCorePalmchat, af_id, 0);
                        if (mBlock_list != null) {
                            int size = mBlock_list.size();
                            // The size is cached, so the loop must stop right after the removal;
                            // only the first match is removed and its entry is also removed from
                            // the friends cache list of type 1.
                            for (int i = 0; i < size; i++) {
                                AfFriendInfo info = mBlock_list.get(i);
                                if (af_id.equals(info.afId)) {
                                    info.isAddFriend = true;
                                    CacheManager.getInstance().getFriendsCacheSortListEx((byte) 1).remove(info, false, true);
                                    mBlock_list.remove(i);
                                    break;
                                }
                            }
                        }
                    }

                    ToastManager.getInstance().show(context, context.getString(R.string.add_friend_req));
                    // Refreshes the list so the removed row disappears; the dialog is closed on
                    // success and on failure alike.
                    notifyDataSetChanged();
                    dismissDialog(context);
                } else {
                    dismissDialog(context);
                    ToastManager.getInstance().show(context, context.getString(R.string.req_failed));
                }

                break;
            default:
                break;
        }
    }
}
