/*
 * Shows suggested people in list rows and lets the user open a person's profile or send them a
 * friend request. Rows are reused through a ViewHolder kept in each row's tag, and each bind sets
 * the click listeners again. Tapping add shows a progress dialog, calls
 * MessagesUtils.addStranger2Db and sends a request message through the core object, with this
 * adapter as the listener. AfOnResult handles result flags 28 and 32. A failure dismisses the
 * dialog and shows a toast. A flag 28 success records the chat and posts to a handler, which shows
 * a toast, redraws the list and dismisses the dialog.
 */
package com.telnovel.palmchat.ui.activity.people;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.BaseFragmentActivity;
import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.ui.activity.profile.ProfileActivity;
import com.telnovel.palmchat.util.DialogUtils;
import com.telnovel.palmchat.util.EmojiParser;
import com.telnovel.palmchat.util.ImageUtil;
import com.telnovel.palmchat.util.MessagesUtils;
import com.telnovel.palmchat.util.ToastManager;
import com.telnovel.palmchat.util.image.ListViewAddOn;
import com.telnovel.palmchat.util.universalimageloader.core.ImageManager;
import com.core.AfFriendInfo;
import com.core.AfPalmchat;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

import java.util.ArrayList;
import java.util.List;

public class PeopleYouMayKnowTwoAdapter extends BaseAdapter  implements AfHttpResultListener {

    /**
     * Used to inflate rows, read strings, start the profile screen and choose which progress
     * dialog to show.
     */
    private Context mContext;
    /**
     * The adapter's own list. setFriendList copies the caller's elements into it, so later changes
     * to the caller's list do not show until setFriendList is called again.
     */
    private List<AfFriendInfo> afFriendDataList = new ArrayList<AfFriendInfo>();
    private DialogUtils mDialog;
    private ListViewAddOn listViewAddOn;
    private AfPalmchat mAfCorePalmchat ;

    /**
     * A null list leaves the adapter empty. The core object comes from the application instance.
     */
    public PeopleYouMayKnowTwoAdapter(Context context,List<AfFriendInfo> list,ListViewAddOn listViewAddOn) {
        this.mContext = context;
        setFriendList(list);
        this.listViewAddOn = listViewAddOn;
        mAfCorePalmchat = PalmchatApp.getApplication().mAfCorePalmchat;
    }

    @Override
    public int getCount() {
        return afFriendDataList.size();
    }

    @Override
    public AfFriendInfo getItem(int position) {
        return afFriendDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and wired to a holder. A recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.people_you_may_know_item, null);
            viewHolder = new ViewHolder();
            initView(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set on every bind because a recycled row may now show a different person,
        // and the closures must capture the current item.
        final AfFriendInfo item = getItem(position);
        bindView(viewHolder, item);
        addListener(viewHolder, item);
        return convertView;

    }

    /**
     * Tapping the avatar opens ProfileActivity. It passes the profile built by friendToProfile, a
     * true flag and the person's afId.
     */
    private void addListener(ViewHolder viewHolder, final Object item) {
    	
    	viewHolder.mHeadImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AfFriendInfo friend = (AfFriendInfo) item;
        		Intent intent = new Intent(mContext, ProfileActivity.class);
        		intent.putExtra(JsonConstant.KEY_PROFILE, AfFriendInfo.friendToProfile(friend));
        		intent.putExtra(JsonConstant.KEY_FLAG, true);
        		intent.putExtra(JsonConstant.KEY_AFID, friend.afId);
        		mContext.startActivity(intent);
				
			}
		});

    }

    private void bindView(ViewHolder viewHolder, Object item) {
    	
        final AfFriendInfo afFriend = (AfFriendInfo) item;
        
        String sign = "";
        String name = "";
        int age = 0;
             byte sex = 0;
        String afid = "";
        String serial = "";
        String regin="";
        String mutualNoStr="";

        // A null signature falls back to the default status text. A null name or region is shown
        // as an empty string.
        if(afFriend.signature == null) {
            sign = mContext.getString(R.string.default_status);
        } else {
            sign = afFriend.signature;
        }
        name = afFriend.name;
        age = afFriend.age;
        sex = afFriend.sex;
        afid = afFriend.afId;
        serial = afFriend.getSerialFromHead();
        regin = afFriend.region;
        
        // The region row is always shown, while the mutual-count text is always hidden and set to
        // an empty string.
        viewHolder.mRegionLayout.setVisibility(View.VISIBLE);
        	viewHolder.mMutualNoTxt.setVisibility(View.GONE);
        	viewHolder.mFriendRegionTxt.setText(regin==null?"":regin);
        boolean isAdd = afFriend.isAddFriend ;
        
        
		PalmchatLogUtils.e("TAG", "----afFriend.type:"+afFriend.type);
		// Only type 1 shows the fb image. Every other type hides it, which also clears it from a
		// recycled row.
		if (afFriend.type == 1) {
			viewHolder.mFbImg.setVisibility(View.VISIBLE);
		}else{
			viewHolder.mFbImg.setVisibility(View.GONE);
		}
        int sign_text_size = 13;
        // The signature is run through the emoji parser, with 13 dp converted to pixels by
        // ImageUtil.dip2px as the emoji size.
        CharSequence seq = EmojiParser.getInstance(mContext).parse(sign, ImageUtil.dip2px(mContext,sign_text_size));
        viewHolder.mSignTxt.setText(seq);
        viewHolder.mMutualNoTxt.setText(mutualNoStr);
        viewHolder.mNameTxt.setText(name == null ? "" : name);
        viewHolder.mSexAgeTxt.setText(age + "");
        // Sex 0 selects the male background and boy icon. Any other value, such as 1, selects the
        // female background and girl icon.
        viewHolder.mSexAgeTxt.setBackgroundResource(sex == 0 ? R.drawable.bg_sexage_male : R.drawable.bg_sexage_female);
        viewHolder.mSexAgeTxt.setCompoundDrawablesWithIntrinsicBounds(sex == 0 ? R.drawable.icon_sexage_boy : R.drawable.icon_sexage_girl, 0, 0, 0);

        
        // The afid is passed again just before the listener. AfOnResult reads its user_data as the
        // String target.
        final String tmpAfid = afid;
        // The add button shows only for someone not yet added.
        viewHolder.mAddFriendImg.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        viewHolder.mAddFriendImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is shown before the request so that AfOnResult or the handler can
                // dismiss it when the result arrives.
                showDialog(mContext);
                MessagesUtils.addStranger2Db(afFriend);
                // The message text is the want_to_be_friend string with "{$targetName}" replaced
                // by the current user's own profile name. For example, if your name is Ann, the
                // placeholder becomes "Ann".
                mAfCorePalmchat.AfHttpSendMsg(tmpAfid, System.currentTimeMillis(), mContext.getString(R.string.want_to_be_friend).replace("{$targetName}", CacheManager.getInstance().getMyProfile().name),
                        (byte) 3, tmpAfid, PeopleYouMayKnowTwoAdapter.this);
            }
        });

        // Requests the avatar at size "160x160", passing sex and serial along with the URL and
        // afid.
        ImageManager.getInstance().DisplayAvatarImage(viewHolder.mHeadImg, afFriend.getServerUrl(), afid, "160x160", sex, serial, null);

    }

    /**
     * Checks BaseFragmentActivity first, then BaseActivity, and uses mDialog for any other
     * context.
     */
    private void showDialog(Context context) {

        if(context instanceof BaseFragmentActivity){
            BaseFragmentActivity activity = (BaseFragmentActivity) context;
            activity.showProgressDialog(R.string.Sending);
        }else if(context instanceof BaseActivity){
            BaseActivity activity = (BaseActivity) context;
            activity.showProgressDialog(R.string.Sending);
        }else{
            mDialog.showCustomProgressDialog(context,context.getString(R.string.Sending));
        }
    }

    /**
     * Uses the same type order as showDialog, so the dialog that gets dismissed is the one that
     * was shown.
     */
    private void dismissDialog(Context context){
        if(context instanceof BaseFragmentActivity){
            BaseFragmentActivity activity = (BaseFragmentActivity) context;
            activity.dismissProgressDialog();
        }else if(context instanceof BaseActivity){
            BaseActivity activity = (BaseActivity) context;
            activity.dismissProgressDialog();
        }else{
            mDialog.dismissCustomProgressDialog();
        }
    }

    /**
     * Looks up each row view once per inflated row, so later binds avoid findViewById.
     */
    private void initView(ViewHolder viewHolder, View convertView) {
        viewHolder.mAddFriendImg = (ImageView) convertView.findViewById(R.id.friend_add_lookaround);
        viewHolder.mHeadImg      = (ImageView) convertView.findViewById(R.id.friend_photo);
        viewHolder.mSexAgeTxt    = (TextView)  convertView.findViewById(R.id.text_age);
        viewHolder.mNameTxt      = (TextView)  convertView.findViewById(R.id.friend_name);
        viewHolder.mSignTxt      = (TextView)  convertView.findViewById(R.id.friend_sign);
        viewHolder.mMutualNoTxt  = (TextView)  convertView.findViewById(R.id.friend_mutual_no);
        viewHolder.mRegionLayout = (LinearLayout) convertView.findViewById(R.id.region_layout);
        viewHolder.mFriendRegionTxt= (TextView) convertView.findViewById(R.id.friend_region);
        viewHolder.mFbImg =  (ImageView) convertView.findViewById(R.id.fb_img);
        viewHolder.mMutualLayout = (LinearLayout) convertView.findViewById(R.id.friend_mutual_layout);
        viewHolder.mFbmImg =  (ImageView) convertView.findViewById(R.id.fb_m_img);
    }

    class ViewHolder {

        ImageView mHeadImg;
        TextView  mSexAgeTxt;
        TextView  mNameTxt;
        TextView  mSignTxt;
        TextView  mMutualNoTxt;
        TextView  mFriendRegionTxt;
        ImageView mAddFriendImg;
        LinearLayout mMutualLayout;
        ImageView mFbImg;
        LinearLayout mRegionLayout;
        ImageView mFbmImg;
    }
    /**
     * Clears the list before copying, so calling this again replaces the contents rather than
     * adding to them.
     */
    public void setFriendList(List<AfFriendInfo> list) {
        this.afFriendDataList.clear();
        if (list != null) {
            this.afFriendDataList.addAll(list);
        }
    }

    /**
     * Replaces the data and redraws the list in one call.
     */
    public void notifyFriendSetChanged(List<AfFriendInfo> list) {
        setFriendList(list);
        notifyDataSetChanged();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
       @Override
       public void handleMessage(Message msg) {
          switch (msg.what) {
              // The target in msg.obj is not read here. A toast is shown, the rows are redrawn and
              // then the dialog is closed.
              case 2:
                  ToastManager.getInstance().show(mContext, mContext.getString(R.string.add_friend_req));
                  notifyDataSetChanged();
                  dismissDialog(mContext);
                  break;

              default:
                  break;
          }
       };
    };

    @Override
    public void AfOnResult(int httpHandle, int flag, int code, int http_code, final Object result, Object user_data) {
        switch(flag){

        case 28:{
            if(code != 0){
                dismissDialog(mContext);
                ToastManager.getInstance().show(mContext, mContext.getString(R.string.req_failed));
            }else{

                // On success, a String user_data names the target. Its chat entry is added before
                // the message is posted to the handler.
                if(user_data != null && user_data instanceof String){
                    String target = (String)user_data;
                    MessagesUtils.addMsg2Chats(mAfCorePalmchat,target,0);
                    mHandler.sendMessage(mHandler.obtainMessage(2, target));
                }
            }
            break;
        }

        case 32:{
            if(code != 0){
                dismissDialog(mContext);
                ToastManager.getInstance().show(mContext, mContext.getString(R.string.req_failed));
            }else{
                if(user_data != null && user_data instanceof String){
                    String target = (String)user_data;
                    // The target is passed as user_data and this adapter as the listener, so the
                    // result of this call comes back into AfOnResult.
                    mAfCorePalmchat.AfHttpFriendOpr("all", target, (byte)1,(byte)1 ,(byte)0, null, target, this);
                }
            }
            break;
        }
        default:
            break;
        }
    }


}
