/*
 * Shows text containing animated GIF faces. A thread started by each constructor advances every
 * GifDrawalbe in drawables and requests a redraw about every 100 ms, while the view has window
 * focus and the ListViewAddOn reports no slipping. insertGif clears that list and runs an
 * AsyncTask that builds a SpannableString through FaceGifConversionUtil, which is handed drawables
 * and the static cacheStr. displyGif shows a face from a stored file, or downloads the file first.
 * Only destroy() stops the thread.
 */
package com.telnovel.palmchat.ui.customview;

import android.content.Context;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.EmojiParser;
import com.telnovel.palmchat.util.FaceConversionUtil;
import com.telnovel.palmchat.util.FaceGifConversionUtil;
import com.telnovel.palmchat.util.GifDrawalbe;
import com.telnovel.palmchat.util.image.ListViewAddOn;
import com.telnovel.palmchat.util.image.StoreImageInfo;
import com.core.Consts;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Vector;

public class MyTextViewEx extends TextView implements Runnable {

    /** running flag */
    private volatile boolean mRunning = true;

    /** gif list displayer */
    private Vector<GifDrawalbe> drawables;

    /** current activity */
    private Context context;
    /** sleep time */
    private final int SPEED = 100;

    public MyTextViewEx(Context context) {
        super(context);
        this.context =context;
        drawables = new Vector<GifDrawalbe>();
        // cacheStr is static, so each new instance replaces the map shared by every MyTextViewEx
        // and drops entries cached before it.
        cacheStr = new HashMap<String, SoftReference<GifDrawalbe>>();
        // The thread keeps running, and keeps a reference to this view, until destroy() clears
        // mRunning.
        new Thread(this).start();
    }

    /** cache gif obj */
    private static HashMap<String, SoftReference<GifDrawalbe>> cacheStr;

    public MyTextViewEx(Context context, AttributeSet attr) {
        super(context, attr);
        this.context =context;
        drawables = new Vector<GifDrawalbe>();
        cacheStr = new HashMap<String, SoftReference<GifDrawalbe>>();
        new Thread(this).start();
    }

    /**
     * get gif list
     * @return
     */
    public Vector<GifDrawalbe> getDrawables() {
        // Returns the live list the run loop animates, not a copy; it is null after destroy().
        return drawables;
    }

    /**
     * set gif text asynchronously
     * @param mytv
     * @param storeFaceModel
     */
    public void insertGif(MyTextViewEx mytv, StoreImageInfo storeFaceModel) {

        // After destroy() the list is null and no task is started.
        if(drawables != null) {
            //遍历list之前还要清空一下
            if(drawables.size() > 0) {
                // Emptying the list first stops the run loop from advancing the previous text's
                // GIFs while the new text is built.
                drawables.clear();
            }
            My_setText my_setText = new My_setText();  

            // The span is built off the UI thread and applied in onPostExecute, so the text
            // changes some time after this call returns.
            my_setText.execute(storeFaceModel);
        }
    }

    /**
     * thread run
     */
    @Override
    public void run() {
        PalmchatLogUtils.println("create thread id:" + Thread.currentThread().getId());
        while (mRunning) {
            // Frames advance only while the window has focus, a ListViewAddOn is set and the list
            // is not slipping, which pauses animation during scrolls. The list is read once and
            // copied, as destroy() may set it to null and insertGif may clear it meanwhile.
            Vector<GifDrawalbe> list = drawables;
            if (list != null && super.hasWindowFocus() && addOn != null && !addOn.isSlipping()) {
                for (GifDrawalbe drawable : list.toArray(new GifDrawalbe[0])) {
                    if (drawable != null){
                        drawable.run();
                    }
                }		
                // postInvalidate can be called from this non-UI thread; it is skipped whenever the
                // gate above fails.
                postInvalidate();
            }
            // The thread sleeps on every pass, so while paused it still wakes every 100 ms to
            // re-check the gate.
            sleep();
        }
        PalmchatLogUtils.println("create thread id exit:" + Thread.currentThread().getId());
    }	

    /**
     * sleep time
     */
    private void sleep() {
        try {
            Thread.sleep(SPEED);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * release resource
     */
    public void destroy() {
        // mRunning is volatile, so the animation thread sees false at its next loop check.
        this.mRunning = false;
        if (drawables != null) {
            drawables.clear();
            // A run loop pass under way keeps its own copy; mRunning is already false, so the loop
            // leaves at its next check.
            drawables = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        PalmchatLogUtils.println("create thread id finalize");
    }

    /**
     * Animation gate read by run(); while it is null, no frame advances.
     */
    private ListViewAddOn addOn;

    public void setIsSlipping(ListViewAddOn addOn) {
        this.addOn = addOn;
    }

    public ListViewAddOn getListViewAddOn() {
        return addOn;
    }

    public void insertDrawable(String content) {
        // Converts content through FaceConversionUtil and sets the result at once on the calling
        // thread, leaving the GIF list untouched.
        SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionStringBySDcardToGetDrawable(context, content);
        this.setText(spannableString);
    }

    public void displyGif(final Context context, final MyTextViewEx mytv, final String str) {
        String[] productId = CommonUtils.getProductIdAndIndex(str);
        // getProductIdAndIndex yields the product id at [0] and the index at [1]; a null result
        // leaves the view unchanged.
        if(productId!=null){
            final String url = CommonUtils.getDownLoadGIF_URL(productId[0], productId[1]);
            final String savepath = CommonUtils.getStoreFaceDetail_DownLoadGIF_savepaht(productId[0])+
                    productId[1];
            // Same path as savepath: the product's save directory followed by the index.
            File file = new File(CommonUtils.getStoreFaceDetail_DownLoadGIF_savepaht(productId[0])+ productId[1]);
            if(file.exists()){
                // A stored file is registered under str in EmojiParser's GIF map and shown at
                // once, with no download.
                EmojiParser.getInstance(context).getEmojjGif().put(str, file.getPath());
                StoreImageInfo info = new StoreImageInfo(CommonUtils.getDownLoadGIF_URL(str));
                info.content = str;
                FaceConversionUtil.getInstace().showGif(mytv, info);

            }else{
                //download gif
                AfHttpResultListener mLister =new AfHttpResultListener() {
                    @Override
                    public void AfOnResult(int httpHandle, int flag, int code, int http_code, Object result, Object user_data) {

                        Log.e("AfOnResult", "StoreFragment: flag = " + flag + " code=" + code + " result= " + result);
                        // Only code 0 with flag 174 records savepath and shows the GIF. Other
                        // flags do nothing, and a nonzero code shows a toast.
                        if (code == 0) {
                            switch (flag) {
                            case 174:
                                EmojiParser.getInstance(context).getEmojjGif().put(str, savepath);
                                StoreImageInfo info = new StoreImageInfo(CommonUtils.getDownLoadGIF_URL(str));
                                info.content = str;
                                FaceConversionUtil.getInstace().showGif(mytv, info);
                                break;
                            default:
                                break;
                            }
                        } else {
                            Consts.getInstance().showToast(context, code, flag, http_code);
                        }

                    }
                };
                PalmchatApp.getApplication().mAfCorePalmchat.AfHttpStoreDownload(
                        url, null ,CacheManager.getInstance().getScreenType(), savepath, false, null, mLister, null);
            }
        }
    }

    public class My_setText extends AsyncTask< StoreImageInfo, String, SpannableString >{


        @Override
        protected SpannableString  doInBackground(StoreImageInfo... params) {
            // Only params[0] is used. The helper receives the shared cacheStr map and this view's
            // drawables list.
            return FaceGifConversionUtil.getInstace()
                    .getExpressionStringBySDcard(context, params[0], cacheStr, drawables);

        }

        @Override
        protected void onPostExecute(SpannableString  result) {
            // Runs on the UI thread and replaces the text with the built span.
            setText(result);
            super.onPostExecute(result);
        }


    }


}
