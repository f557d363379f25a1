/*
 * Shows one chat image full screen. init reads the launch bundle and shows the local large image
 * if a path is given. Otherwise it starts a media download and shows the cached thumbnail in the
 * meantime. AfOnProgress updates a KB counter, and AfOnResult swaps in the downloaded bitmap,
 * records its path in the database on a worker thread and enables saving. Saving goes through a
 * ListDialog whose onItemClick calls saveToPhone. The back button and the back key both call
 * toChatting, which returns the bundle, with any new large path, as result code 11.
 */
package com.telnovel.palmchat.ui.activity.chats;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.constant.RequestConstant;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.ui.activity.main.model.DialogItem;
import com.telnovel.palmchat.ui.customview.ListDialog;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.FileUtils;
import com.telnovel.palmchat.util.ImageUtil;
import com.telnovel.palmchat.util.ToastManager;
import com.core.AfAttachImageInfo;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpProgressListener;
import com.core.listener.AfHttpResultListener;
import com.core.param.AfImageReqParam;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends BaseActivity implements View.OnClickListener, AfHttpResultListener, AfHttpProgressListener, ListDialog.OnItemClick, View.OnLongClickListener {
    private ImageView image;
    private TextView progressText;
    /**
     * Message id from the bundle, -1 when absent; after a download it picks the message whose
     * status is set to 1.
     */
    private int msg_id;
    private int attach_id;
    /**
     * Launch flag, false by default; when true together with a local large path, init starts no
     * download and hides the progress text.
     */
    boolean flag;
    private AfAttachImageInfo attch;
    /**
     * Local path of the full-size image. When empty, no large image is known yet, so saving and
     * long press do nothing. AfOnResult sets it and clears it again if the file cannot be decoded.
     */
    private String large_file_name;
    private String small_file_name;
    private String url;
    /**
     * Expected byte size of the large image, or -1 when unknown; -1 turns off progress updates.
     */
    private int large_file_size;
    private boolean dowloading;
    NumberFormat percentFormat = NumberFormat.getPercentInstance();
    Bitmap bmpDefaultPics;
    private View viewTitle;
    private ImageView vImageViewRight;
    /**
     * Chat kind from the bundle, 2 by default; AfOnResult uses it to choose the single or group
     * status update.
     */
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void findViews() {
        setContentView(R.layout.activity_image_big);
        this.image = (ImageView) this.findViewById(R.id.talkmessage_imageview);
        this.progressText = (TextView) this.findViewById(R.id.progress_text);
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.display_image).setOnClickListener(this);
        findViewById(R.id.display_image).setOnLongClickListener(this);
        viewTitle = findViewById(R.id.layout_title);

        ((TextView) findViewById(R.id.title_text)).setText(R.string.photo);
        vImageViewRight = (ImageView) findViewById(R.id.op2);
    }

    @Override
    public void init() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            msg_id = bundle.getInt(JsonConstant.KEY_ID, -1);
            attach_id = bundle.getInt("attach_id", -1);
            flag = bundle.getBoolean(JsonConstant.KEY_FLAG, false);
            url = bundle.getString(JsonConstant.KEY_URL);
            large_file_size = bundle.getInt(JsonConstant.KEY_FILESIZE, -1);
            large_file_name = bundle.getString(JsonConstant.KEY_FILENAME);
            small_file_name = bundle.getString(JsonConstant.KEY_LOCAL_IMG_PATH);
            from = bundle.getInt(JsonConstant.KEY_FROM, 2);
            // Integer division rounds down, so 250000 bytes shows "0KB/244KB"; an unknown size of
            // -1 shows "0KB/0KB".
            progressText.setText("0KB" + "/" + (large_file_size / 1024) + "KB");
            if (flag && !CommonUtils.isEmpty(large_file_name)) {
                progressText.setVisibility(View.GONE);
            } else {
                vImageViewRight.setVisibility(View.VISIBLE);
                vImageViewRight.setBackgroundResource(R.drawable.navigation);

                // A download starts only when no local large path exists; a missing path downloads
                // even when the flag is set.
                if (CommonUtils.isEmpty(large_file_name)) {
                    AfImageReqParam param = new AfImageReqParam();
                    param.afid = CacheManager.getInstance().getMyProfile().afId;
                    param.file_link = url;
                    param.file_length = large_file_size;
                    param.low_res = 0;
                    // The activity passes itself as both result and progress listener, so
                    // AfOnResult and AfOnProgress receive this request's callbacks.
                    app.mAfCorePalmchat.AfHttpMediaDownload(param, null, this, this);
                    progressText.setVisibility(View.VISIBLE);
                }
            }

            try {

                // A local large path is read whatever the flag; without one the download above has
                // started, and the cached thumbnail shows until AfOnResult wires the save action.
                if (!CommonUtils.isEmpty(large_file_name)) {
                    {
                        bmpDefaultPics = ImageUtil.readBitMap(large_file_name);
                        progressText.setVisibility(View.GONE);
                        vImageViewRight.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                showSaveToPhone();
                            }
                        });
                    }
                } else if (CommonUtils.isEmpty(large_file_name)) {
                    // show the cached thumbnail while the large image downloads
                    bmpDefaultPics = ImageUtil.readBitMap(RequestConstant.IMAGE_CACHE + small_file_name);
                }

                // If readBitMap throws, this line is skipped and the view keeps its layout image;
                // the exception is only printed.
                image.setImageBitmap(bmpDefaultPics);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With the flag set and a local path, this is the first place the right button becomes
            // visible; its save listener was attached above.
            if (flag) {
                vImageViewRight.setVisibility(View.VISIBLE);
                vImageViewRight.setBackgroundResource(R.drawable.navigation);
            }
        }
    }

    /**
     * Builds a two-item dialog. Only the save item has an effect in onItemClick; cancel just
     * closes the dialog.
     */
    void showSaveToPhone() {
        List<DialogItem> items = new ArrayList<DialogItem>();
        items.add(new DialogItem(R.string.save_to_phone, R.layout.custom_dialog_normal));
        items.add(new DialogItem(R.string.cancel, R.layout.custom_dialog_cancel));
        ListDialog dialog = new ListDialog(context, items);
        dialog.setItemClick(this);
        dialog.show();
    }

    private void saveToPhone() {
        // Nothing can be copied until a large file has been read or downloaded.
        if (TextUtils.isEmpty(large_file_name)) {
            return;
        }
        File curFile = new File(large_file_name);
        if (curFile != null) {
            // Copies go to a fixed "telnovel" folder under the public DCIM directory, created if
            // absent, and keep the source name with ".jpg" appended.
            StringBuffer out = new StringBuffer(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
            out.append("/telnovel");
            File outFile = new File(out.toString());
            if (!outFile.exists()) {
                outFile.mkdirs();

            }
            final String saveDir = outFile.getAbsolutePath();
            out.append("/");
            out.append(curFile.getName() + ".jpg");
            // The Handler is built on the UI thread, so its toast runs there when
            // FileUtils.copyToImg posts a message. The toast joins the save_to_phone text with the
            // target folder.
            FileUtils.copyToImg(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ToastManager.getInstance().show(context, context.getString(R.string.save_to_phone) + saveDir + "");
                }
            }, curFile.getAbsolutePath(), out.toString());

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Leaves through toChatting, like the back key, so the caller always gets the result
        // bundle.
        case R.id.back_button:
            toChatting();
            break;
        // A tap on the image shows or hides the title bar.
        case R.id.display_image:
            options();
            break;

        default:
            break;
        }
    }

    /**
     * Toggles between VISIBLE and GONE only, so a title bar that starts INVISIBLE becomes VISIBLE
     * on the first tap.
     */
    private void options() {
        if (viewTitle.getVisibility() == View.VISIBLE) {
            viewTitle.setVisibility(View.GONE);
        } else {
            viewTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {
        PalmchatLogUtils.println("ImageActivity" + "  AfOnResult  code " + code + "  flag  " + flag + "  result  " + result + "  user_data  " + user_data);
        progressText.setVisibility(View.GONE);
        if (code == 0 && result != null) {
            large_file_name = (String) result;
            Bitmap bitmap = ImageUtil.readBitMap(large_file_name);
            // A file that cannot be decoded counts as a failed download. Clearing the path keeps
            // saving off and makes toChatting report no large file.
            if (bitmap == null) {
                large_file_name = null;
                ToastManager.getInstance().show(context, R.string.download_fail);
            } else {
                image.setImageBitmap(bitmap);
                vImageViewRight.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showSaveToPhone();
                    }
                });

                // store the downloaded path and mark the message (2: single chat, 3: group chat)
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (app != null && app.mAfCorePalmchat != null) {
                            int dbResult = app.mAfCorePalmchat.AfDbAttachImageSetLargePath(attach_id, large_file_name);
                            int dbResult2 = -1;
                            if (from == 2) {
                                dbResult2 = app.mAfCorePalmchat.AfDbMsgSetStatus(msg_id, 1);
                            } else if (from == 3) {
                                dbResult2 = app.mAfCorePalmchat.AfDbGrpMsgSetStatus(msg_id, 1);
                            }
                            PalmchatLogUtils.println("attach_id  " + attach_id + "  dbResult  " + dbResult + "  dbResult2  " + dbResult2);
                        } else {
                            PalmchatLogUtils.println("ImageActivity" + "  app  " + app);
                        }

                    }
                }).start();
            }
        } else {
            ToastManager.getInstance().show(context, R.string.download_fail);
        }
    }

    @Override
    public void AfOnProgress(int httpHandle, int flag, int progress, Object user_data) {
        // Without a known size the counter keeps its initial text.
        if (large_file_size != -1) {
            int size = (int) (large_file_size * (progress / 100.0));
            progressText.setText(size / 1024 + "KB" + "/" + large_file_size / 1024 + "KB");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toChatting();
        }
        return false;
    }

    /**
     * Echoes every launch extra back to the caller under the same keys. The large path may have
     * changed during a download, so the caller can reuse it. The result code is 11.
     */
    private void toChatting() {
        Intent intent = new Intent(this, Chatting.class);
        Bundle bundle = new Bundle();
        bundle.putInt(JsonConstant.KEY_ID, msg_id);
        bundle.putInt("attach_id", attach_id);
        bundle.putBoolean(JsonConstant.KEY_FLAG, flag);
        bundle.putString(JsonConstant.KEY_URL, url);
        bundle.putInt(JsonConstant.KEY_FILESIZE, large_file_size);
        bundle.putString(JsonConstant.KEY_FILENAME, large_file_name);
        bundle.putString(JsonConstant.KEY_LOCAL_IMG_PATH, small_file_name);
        intent.putExtras(bundle);
        // setResult must come before finish so the caller receives this intent.
        this.setResult(11, intent);
        finish();
    }

    @Override
    public void onItemClick(DialogItem item) {
        // Items are matched by text resource, so the cancel item falls through with no action.
        if (item.getTextId() == R.string.save_to_phone) {
            saveToPhone();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Long-press offers saving only once a large local path is known, as the right button does.
        if (!TextUtils.isEmpty(large_file_name)) {
            showSaveToPhone();
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
