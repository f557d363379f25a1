/*
 * Routes an incoming launch, such as one carrying an "smsto:" URI, to the right screen. On first
 * entry it opens LaunchActivity. Otherwise, if a password and afId are cached, it looks up the
 * URI's phone number among cached friends and either opens a chat with that friend or shows a
 * confirm dialog offering MainTab; without both credentials it opens LoginActivity. mFriendInfo is
 * written only by check_contain and read by toChat, so a chat is opened only after a successful
 * match.
 */
package com.telnovel.palmchat.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.ui.activity.chats.Chatting;
import com.telnovel.palmchat.ui.activity.login.LoginActivity;
import com.telnovel.palmchat.ui.customview.AppDialog;
import com.telnovel.palmchat.util.LogPrint;
import com.telnovel.palmchat.util.SharePreferenceUtils;
import com.core.AfFriendInfo;
import com.core.AfPalmchat;
import com.core.cache.CacheManager;

import java.util.List;

public class TransitActivity extends Activity implements DialogInterface.OnClickListener {

    private AfPalmchat mAfCorePalmchat;
    private AfFriendInfo mFriendInfo = null;
    /**
     * Holds GoToMain, GoNone or GoLogin; showHintDialog sets it to the dialog being shown, and
     * onClick resets it to GoNone after acting on a positive click.
     */
    private int m_dialog_type;
    
    private final int GoToMain = 0;
    private final int GoNone = 1;
    private final int GoLogin = 2;

    /**
     * Number parsed from the launch URI; null when the intent carries no data.
     */
    String mPhoneNumber;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAfCorePalmchat = ((PalmchatApp) getApplication()).mAfCorePalmchat;
        boolean isFirst = SharePreferenceUtils.getInstance(this).getIsFirstTimeEnter();
        if(isFirst){
            // The activity finishes right after starting LaunchActivity, so it does not stay in
            // the task behind it.
            toLaunchActivity();
            finish();
        } else {
            m_dialog_type = GoNone;
            LogPrint.print_file("running TransitActivity onStart a", false);
            mPhoneNumber = get_click_phone_number();
            

            String password = CacheManager.getInstance().getMyProfile().password;
            String afid = CacheManager.getInstance().getMyProfile().afId;
            
            LogPrint.print_file("password set:(" + !TextUtils.isEmpty(password) + ") afid:(" + afid + ") ", false);

            // Both values must be non-empty; a null or empty password or afId alone sends the user
            // to login.
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(afid)) {
                // A null mPhoneNumber never matches, because equals(null) is false, so a launch
                // without a URI falls through to the MainTab dialog.
                if(check_contain(mPhoneNumber)){
                    LogPrint.print_file("running toChat", false);
                    toChat();
                } else {
                    LogPrint.print_file("running dialog toMaint", false);
                    // The activity stays open behind the dialog until a button or cancel either
                    // navigates away or finishes it.
                    showHintDialog(GoToMain);
                }
            }  else {
                toLogin();
            }
        } 
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogPrint.printf("running TransitActivity onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogPrint.printf("running TransitActivity onDestroy");
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The positive button acts on the target recorded in m_dialog_type; the negative button
        // just finishes. Any other button leaves the type unchanged.
        if(which == DialogInterface.BUTTON_POSITIVE){
            if(m_dialog_type == GoToMain){
                toMainTab();
            } else if(m_dialog_type == GoLogin){
                toLogin();
            }
            m_dialog_type = GoNone;
        } else if(which == DialogInterface.BUTTON_NEGATIVE){
            finish();
        }
    }

    /**
     * Scans the cached friend list in order and stops at the first exact string match, storing
     * that friend in mFriendInfo as a side effect. Numbers are compared as written, so
     * "+2348031234567" does not match "08031234567".
     */
    private boolean check_contain(String str_number){
        boolean found=false;
        List<AfFriendInfo> mList = CacheManager.getInstance().getFriendsCacheSortListEx((byte)0).getList();
        for(AfFriendInfo tmp : mList){
            final String msisdn = tmp.user_msisdn;
            if(msisdn != null && msisdn.equals(str_number)){
                found = true;
                mFriendInfo = tmp;
                break;
            }
        }
        return found;
    }

    
    /**
     * Requires mFriendInfo to be non-null, which holds only after check_contain returned true.
     */
    private void toChat(){
        Intent intent = new Intent(this, Chatting.class);

        intent.putExtra(JsonConstant.KEY_FROM_UUID, mFriendInfo.afId);
        intent.putExtra(JsonConstant.KEY_FROM_NAME, mFriendInfo.name);
        intent.putExtra("from_alias", mFriendInfo.alias);
        intent.putExtra("friend", mFriendInfo);
        intent.putExtra(JsonConstant.KEY_FLAG, true);
        intent.putExtra("direct_chat", true);
        startActivity(intent);
        finish();
    }

    private void toLogin(){
        LogPrint.print_file("running toLogin:"+mPhoneNumber, true);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void toLaunchActivity(){
        Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
    }

    /**
     * The target is recorded before the dialog is built. In both branches the left button and
     * cancel finish the activity, and the right button navigates. Any other value only sets
     * m_dialog_type and shows nothing.
     */
    private void showHintDialog(int s_goto) {
        m_dialog_type = s_goto;
        if (s_goto == GoLogin){
            AppDialog appDialog = new AppDialog(this);
            String msg = getResources().getString(R.string.transit_hint_login);
            appDialog.createConfirmDialog(this, msg, new AppDialog.OnConfirmButtonDialogListener() {
                @Override
                public void onLeftButtonClick() {
                    finish();
                }

                @Override
                public void onRightButtonClick() {
                    toLogin();
                }
            });

            appDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            appDialog.show();
        }  else if (s_goto == GoToMain){
            AppDialog appDialog = new AppDialog(this);
            String msg = getResources().getString(R.string.transit_hint_main);
            appDialog.createConfirmDialog(this, msg, new AppDialog.OnConfirmButtonDialogListener() {
                @Override
                public void onLeftButtonClick() {
                    finish();
                }

                @Override
                public void onRightButtonClick() {
                    toMainTab();
                }
            });

            appDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            appDialog.show();

        }
    }

    /**
     * Performs the same steps as toMainTab.
     */
    private void toMain(){
        mAfCorePalmchat.AfSetLoginInfo(null);
        Intent intent = new Intent(this, MainTab.class);
        intent.putExtra("is_login", true);
        intent.putExtra(JsonConstant.KEY_FLAG, true);
        startActivity(intent);
        finish();
    }

    private void toMainTab(){
        // Login info in the core is cleared before MainTab starts with is_login and KEY_FLAG set
        // to true.
        mAfCorePalmchat.AfSetLoginInfo(null);
        Intent intent = new Intent(this, MainTab.class);
        intent.putExtra("is_login", true);
        intent.putExtra(JsonConstant.KEY_FLAG, true);
        startActivity(intent);
        finish();
    }

    /**
     * Removes only "%20" and the "smsto:" prefix. For example, "smsto:0803%20123%204567" becomes
     * "08031234567", while other encodings such as "%2B" stay in the result.
     */
    private String get_click_phone_number(){
        String ret_str =null;
        Intent intent = getIntent();
        if(intent == null){
            LogPrint.print_file("|   fail to get Intent", false);
        } else {
            Uri uri = intent.getData();
            if(uri != null){
                String uriString = uri.toString();
                if(uriString != null){
                    // strip the "smsto:" scheme and encoded spaces to get the number
                    ret_str = uriString.replace("%20","").replace("smsto:","");
                }
            }
        }
        return ret_str;
    }

}
