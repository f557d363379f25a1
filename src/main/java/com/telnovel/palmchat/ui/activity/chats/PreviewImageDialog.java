/*
 * Lets the user browse device images by folder, mark up to a set number of them, and pass the
 * chosen paths to a caller's Handler. On creation a background thread queries the MediaStore,
 * groups image paths by parent directory name, and posts the groups to an internal Handler that
 * fills the folder grid. The dialog moves between three screens held in curUi: the folder grid,
 * the image grid of one folder, and a zoomable single image. changeUi redraws the screen that
 * curUi names, so curUi must be set first. The selection lives in mHashMap, which every screen
 * shares, and checkSelected refreshes the send button and count after each change.
 */
package com.telnovel.palmchat.ui.activity.chats;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.ui.activity.chattingroom.model.ImageFolderInfo;
import com.telnovel.palmchat.ui.activity.social.ActivitySendBroadcastMessage;
import com.telnovel.palmchat.ui.customview.ImageZoomView;
import com.telnovel.palmchat.ui.customview.SimpleZoomListener;
import com.telnovel.palmchat.ui.customview.ZoomState;
import com.telnovel.palmchat.util.BitmapUtils;
import com.telnovel.palmchat.util.CommonUtils;
import com.telnovel.palmchat.util.ImageUtil;
import com.telnovel.palmchat.util.ToastManager;
import com.telnovel.palmchat.util.image.ImageLoader;
import com.telnovel.palmchat.util.image.PreviewImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PreviewImageDialog extends Dialog implements View.OnClickListener {
	/**
	 * Screen codes stored in curUi; its default of zero means the dialog opens on the folder grid.
	 */
	private static final int DIR_ROOT = 0;
	private static final int DIR_SEC = 1;
	private static final int IN_IMG = 2;

	/**
	 * Message code the loader thread uses to deliver folder groups to mHandler; mHandler does not
	 * handle the other two codes.
	 */
	private static final int IMAGE_LOADED = 0x8AC;
	private static final int SUB_IMG_LOADED = 0x8AD;
	private static final int PREVIEW_IMG_LOADED = 0x8AE;

	private int curUi;
	/**
	 * Path of the image shown on the zoom screen; the selection toggle there adds or removes this
	 * path.
	 */
	private String curImgPath;

	private GridView mGrid1;
	private GridView mGrid2;

	private GridAdapterRt mAdapter1;
	private GridAdapterSec mAdapter2;

	private Button mBtnSend;
	ImageZoomView mImageView;
	TextView mSelectedCount;

	View mBigImgView;
	ImageView mBigIsselected;
	private View mBottomView;

	/**
	 * Folder groups shown by the first grid; it is only appended to, on the thread of mHandler.
	 */
	private ArrayList<ImageFolderInfo> mList1 = new ArrayList<ImageFolderInfo>();
	/**
	 * Paths of the folder opened last; the second grid's click maps its position into this list,
	 * which has the same order as mList2.
	 */
	private ArrayList<String> mSecDir;

	private ArrayList<String> mList2 = new ArrayList<String>();

	/**
	 * Cap on selected paths; the constructors overwrite it, and the toggles and the zoom tap never
	 * grow mHashMap past it.
	 */
	private int max_selected = 6;

	private Context mContext;
	/**
	 * Selected paths, each stored as both key and value so the map works as a set; the map's key
	 * order, not the order of picking, decides the send order.
	 */
	private HashMap<String, String> mHashMap = new HashMap<String, String>();

	private ActivitySendBroadcastMessage.Load_sendImg load_sendImg;

	/**
	 * Created without a looper argument, so it runs on the looper of the thread that builds the
	 * dialog, which keeps list and adapter updates off the loader thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case IMAGE_LOADED:

				mList1.addAll((ArrayList<ImageFolderInfo>) msg.obj);

				mAdapter1.notifyDataSetChanged();
				break;

			}
		}
	};

	/**
	 * Receives one message per selected path when send is pressed.
	 */
	private Handler mainHandler;

	public PreviewImageDialog(Context context, Handler mainHandler, int max_selected) {
		super(context, R.style.Theme_LargeDialog);
		mContext = context;
		this.mainHandler = mainHandler;
		this.max_selected = max_selected;
		// Clears the shared bitmap memory cache, so this dialog's thumbnails start from an empty
		// cache.
		PalmchatApp.getApplication().mMemoryBitmapCache.evictAll();
	}
	
	/**
	 * Same as the other constructor, but keeps a callback that is flagged before the paths are
	 * sent.
	 */
	public PreviewImageDialog(Context context, Handler mainHandler, int max_selected, ActivitySendBroadcastMessage.Load_sendImg loadSendImg) {
		super(context, R.style.Theme_LargeDialog);
		mContext = context;
		this.mainHandler = mainHandler;
		this.max_selected = max_selected;
		this.load_sendImg = loadSendImg;
		PalmchatApp.getApplication().mMemoryBitmapCache.evictAll();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_image);
		findViewById(R.id.back_button).setOnClickListener(this);

		mBtnSend = (Button) findViewById(R.id.btnsend);
		mBtnSend.setOnClickListener(this);
		mSelectedCount = (TextView) findViewById(R.id.bcount);

		mBigImgView = (View) findViewById(R.id.bimglayout);
		mImageView = (ImageZoomView) findViewById(R.id.bigimageview);
		mBigIsselected = (ImageView) findViewById(R.id.bisselected);

		// Toggles the shown image in or out of the selection; adding is refused with a toast once
		// max_selected paths are held, e.g. with a max of 6 and 6 picked, a seventh tap leaves the
		// map unchanged.
		mBigIsselected.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mHashMap.containsKey(curImgPath)) {
					mHashMap.remove(curImgPath);
					mBigIsselected
							.setBackgroundResource(R.drawable.set_select_n);

				} else {
					 if (mHashMap.size()>= max_selected) {
						 String showStr= CommonUtils.replace("XX",max_selected+"",mContext.getResources().getString(R.string.max_selected_img));
						 ToastManager.getInstance().show(PalmchatApp.getApplication(), showStr);
							return ;
						}
					mHashMap.put(curImgPath, curImgPath);
					mBigIsselected.setBackgroundResource(R.drawable.set_select);

				}

				checkSelected();

			}

		});

		mBottomView = findViewById(R.id.bottomview);

		mGrid1 = (GridView) findViewById(R.id.gridimg1);
		mGrid2 = (GridView) findViewById(R.id.gridimg2);

		mAdapter1 = new GridAdapterRt();
		mAdapter2 = new GridAdapterSec();

		mGrid1.setAdapter(mAdapter1);
		mGrid2.setAdapter(mAdapter2);
		// Runs once with an empty map, so the send button starts gray and unclickable.
		checkSelected();

		mGrid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opening a folder copies its paths into mList2 and switches to the image grid; a
				// folder with a null path list is ignored.
				ImageFolderInfo imageFolderInfo = mList1.get(position);
				mSecDir = imageFolderInfo.filePathes;
				if (mSecDir != null) {

					curUi = DIR_SEC;
					mList2.clear();
					mList2.addAll(mSecDir);
					changeUi();
				}
			}

		});

		mGrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mSecDir == null) {
					return;
				}
				// Relies on mSecDir and mList2 having the same order, since the grid binds its
				// cells from mList2.
				curImgPath = mSecDir.get(position);
				if (curImgPath != null) {
					Bitmap bitmap = ImageUtil.readBigBitmap(curImgPath);

					// When the reported rotation is nonzero, a rotated copy is made and the
					// original is recycled, so only one full-size bitmap stays referenced; e.g. a
					// rotation of 90 turns a 4000x3000 photo into 3000x4000.
					int degree = BitmapUtils.readBitmapDegree(curImgPath);
					if (degree != 0 && bitmap != null) {
						Matrix matrix = new Matrix();
						matrix.setRotate(degree);
						Bitmap b = Bitmap.createBitmap(bitmap, 0, 0,
								bitmap.getWidth(), bitmap.getHeight(), matrix,
								true);

						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
						bitmap = b;

					}
					if (bitmap != null) {
						PalmchatLogUtils.println("--xxx: bitmap width:"
								+ bitmap.getWidth() + "  height:"
								+ bitmap.getHeight());
						// A null decode falls back to the placeholder drawable.
						showZoomImage(bitmap);
					} else {
						showZoomImage(BitmapFactory.decodeResource(
								mContext.getResources(),
								R.drawable.picture_normel));
					}

					// Opening an image also selects it, unless the cap is already reached, in
					// which case it is shown unselected.
					if (mHashMap.size() < max_selected) {
						mHashMap.put(curImgPath, curImgPath);
					}

					curUi = IN_IMG;
					changeUi();

					checkSelected();

				}

			}

		});

		Window dialogWindow = getWindow();
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// Loads the folder list off the UI thread; a null cursor ends the load and leaves the
		// folder grid empty.
		new Thread() {
			@Override
			public void run() {
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = PalmchatApp.getApplication().getContentResolver();

				Cursor mCursor = mContentResolver.query(mImageUri, null, null,
						null, null);
				if (mCursor == null) {
					return;
				}
				// Keyed by the parent directory's name only, so directories with the same name
				// under different parents fall into one group.
				HashMap<String, List<String>> gruopMap = new HashMap<String, List<String>>();

				while (mCursor.moveToNext()) {
					// 获取图片路径
					String path = mCursor
							.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

					File file = path == null ? null : new File(path);

					// Rows without a path, and paths without a parent directory, cannot be grouped,
					// so they are skipped.
					if (file == null || file.getParentFile() == null) {
						continue;

					}

					// 获取上一层目录名称
					String grpName = file.getParentFile().getName();

					// 如果已经保存了相同父级目录名的图片信息,就在该图片信息中addChilder
					if (!gruopMap.containsKey(grpName)) {
						List<String> chileList = new ArrayList<String>();
						chileList.add(path);
						gruopMap.put(grpName, chileList);
					} else {

						gruopMap.get(grpName).add(path);

					}

				}

				mCursor.close();

				// 数据添加进List
				ArrayList<ImageFolderInfo> tmpList = new ArrayList<ImageFolderInfo>();
				// 遍历
				Iterator<Map.Entry<String, List<String>>> it = gruopMap.entrySet()
						.iterator();
				while (it.hasNext()) {
					Map.Entry<String, List<String>> entry = it
							.next();
					ImageFolderInfo mImageBean = new ImageFolderInfo();
					String key = entry.getKey();
					List<String> value = entry.getValue();

					mImageBean.dir = key;
					// Reverses each group's cursor order so the row returned last comes first, and
					// that entry becomes the folder's cover thumbnail; each list holds at least
					// one path, since it is created with its first row.
					Collections.reverse(value);
					mImageBean.filePathes.addAll(value);
					mImageBean.pisNum = value.size();

					mImageBean.path = value.get(0);

					tmpList.add(mImageBean);
				}

				gruopMap.clear();
				// Hands the finished list to mHandler, which appends it to mList1 and refreshes
				// the folder grid.
				mHandler.obtainMessage(IMAGE_LOADED, tmpList).sendToTarget();
			}
		}.start();

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Consumes every key, not only back; back steps one screen up through onKeyBack.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onKeyBack();
		}
		return true;
	}

	/**
	 * Steps one screen back: from the folder grid it closes the dialog, from the image grid it
	 * returns to the folders and drops the whole selection, and from the zoom view it returns to
	 * the image grid and keeps the selection.
	 */
	private void onKeyBack() {
		switch (curUi) {
		case DIR_ROOT:
			this.dismiss();
			break;
		case DIR_SEC:
			curUi = DIR_ROOT;
			mHashMap.clear();
			break;

		case IN_IMG:
			curUi = DIR_SEC;
			break;
		}
		changeUi();

	}

	private void changeUi() {
		switch (curUi) {
		case DIR_ROOT:
			mBigIsselected.setVisibility(View.GONE);
			mGrid1.setVisibility(View.VISIBLE);
			mGrid2.setVisibility(View.GONE);

			mBottomView.setVisibility(View.GONE);
			mBigImgView.setVisibility(View.GONE);

			break;
		case DIR_SEC:

			mBigIsselected.setVisibility(View.GONE);
			mGrid1.setVisibility(View.GONE);
			mGrid2.setVisibility(View.VISIBLE);

			mBottomView.setVisibility(View.VISIBLE);
			mBigImgView.setVisibility(View.GONE);
			// Leaving the zoom screen frees its bitmap, and the grid is refreshed so its tick
			// marks match selections made on the zoom screen.
			mImageView.recycleBitmap();
			mAdapter2.notifyDataSetChanged();
			checkSelected();
			break;

		case IN_IMG:

			mGrid1.setVisibility(View.GONE);
			mGrid2.setVisibility(View.GONE);

			mBottomView.setVisibility(View.VISIBLE);
			mBigIsselected.setVisibility(View.VISIBLE);
			mBigImgView.setVisibility(View.VISIBLE);

			if (mHashMap.containsKey(curImgPath)) {
				mBigIsselected.setBackgroundResource(R.drawable.set_select);

			} else {

				mBigIsselected.setBackgroundResource(R.drawable.set_select_n);
			}

			break;

		}
	}

	/**
	 * With at least one selected path the send button turns black and clickable and the count
	 * shows; with none the button turns gray and unclickable and the count hides.
	 */
	private void checkSelected() {
		int count = mHashMap.size();
		if (count > 0) {
			mBtnSend.setTextColor(PalmchatApp.getApplication().getResources()
					.getColor(R.color.black));
			mBtnSend.setClickable(true);
			mSelectedCount.setVisibility(View.VISIBLE);
			mSelectedCount.setText(String.valueOf(count));

		} else {
			mBtnSend.setTextColor(PalmchatApp.getApplication().getResources()
					.getColor(R.color.gray));
			mBtnSend.setClickable(false);
			mSelectedCount.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			onKeyBack();
			break;

		case R.id.btnsend:
			// The callback is flagged before any path is posted.
			if(load_sendImg != null){
				load_sendImg.setSend(true);
			}
			Set<String> mapKey;

			System.out.println("---btnsend size:" + mHashMap.size());

			// Every message carries the total count in both arg fields, e.g. three picks post
			// three messages, each with 3, 3 and one path.
			int size_send = mHashMap.size();

			mapKey = mHashMap.keySet();
			for (Iterator<String> iterator = mapKey.iterator(); iterator
					.hasNext();) {
				String imgPath = iterator.next();
				if (imgPath != null) {
					// Posts with what code 888 and the path as obj; null keys are skipped.
					mainHandler.obtainMessage(888,
							size_send, size_send, imgPath).sendToTarget();
				}
			}

			this.dismiss();
			break;
		}
	}

	/**
	 * Resets the zoom to 1, centred on the image, and attaches a fresh touch listener that shares
	 * that zoom state, so each opened image starts unzoomed.
	 */
	private void showZoomImage(Bitmap bitmap) {
		Bitmap bitmap1;
		if (bitmap == null) {
			 bitmap1 = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.picture_normel);
		} else {
			bitmap1 = bitmap;
		}
		mImageView.setImage(bitmap1);

		ZoomState mZoomState = new ZoomState();
		mZoomState.setPanX(0.5f);
		mZoomState.setPanY(0.5f);
		mZoomState.setZoom(1f);
		mZoomState.notifyObservers();
		mImageView.setZoomState(mZoomState);

		SimpleZoomListener mZoomListener = new SimpleZoomListener();
		mZoomListener.setZoomState(mZoomState);
		mImageView.setOnTouchListener(mZoomListener);
	}

	/**
	 * Binds the folder cells: a cover thumbnail loaded through ImageLoader, the image count and
	 * the folder name.
	 */
	private class GridAdapterRt extends BaseAdapter {

		@Override
		public int getCount() {
			return mList1.size();
		}

		@Override
		public ImageFolderInfo getItem(int position) {

			return mList1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.previewgriditem1, null);

				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.size = (TextView) convertView.findViewById(R.id.size);
				holder.name = (TextView) convertView.findViewById(R.id.name);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ImageFolderInfo imageFolderInfo = mList1.get(position);
			PreviewImageInfo imageInfo = new PreviewImageInfo(imageFolderInfo.path, false);
			ImageLoader.getInstance().displayImage(holder.icon,imageInfo);
			holder.size.setText(imageFolderInfo.pisNum+"");
			// dir holds a bare directory name, so getName returns it unchanged.
			holder.name.setText(new File(imageFolderInfo.dir).getName());

			return convertView;
		}

		private class ViewHolder {
			ImageView icon;

			TextView size;
			TextView name;
		}
	}

	/**
	 * Binds the image cells of the open folder, each with a tick that toggles that path in the
	 * shared selection.
	 */
	private class GridAdapterSec extends BaseAdapter {

		@Override
		public int getCount() {
			return mList2.size();
		}

		@Override
		public Object getItem(int position) {

			return mList2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder2 holder;
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.previewgriditem2, null);

				holder.img = (ImageView) convertView.findViewById(R.id.icon);
				holder.isselected = (ImageView) convertView
						.findViewById(R.id.isselected);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			final ViewHolder2 holder1 = holder;
			final String imgPath = mList2.get(position);
			PreviewImageInfo imageInfo = new PreviewImageInfo(imgPath, false);
			ImageLoader.getInstance().displayImage(holder.img,imageInfo);
			
			if (mHashMap.containsKey(imgPath)) {

				holder.isselected
						.setImageResource(R.drawable.set_select);

			} else {
				holder.isselected
						.setImageResource(R.drawable.set_select_n);
			}

				// A new listener is attached on every bind and captures this position's path and
				// holder, so a recycled cell toggles the path it now shows; adding past
				// max_selected shows the toast and changes nothing.
				holder.isselected.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mHashMap.containsKey(imgPath)) {
							mHashMap.remove(imgPath);
							holder1.isselected
									.setImageResource(R.drawable.set_select_n);

						} else {

							if (mHashMap.size()>= max_selected) {
								 String showStr= CommonUtils.replace("XX",max_selected+"",mContext.getResources().getString(R.string.max_selected_img));
								 ToastManager.getInstance().show(PalmchatApp.getApplication(), showStr);
									return ;
							}

							mHashMap.put(imgPath, imgPath);

							holder1.isselected
									.setImageResource(R.drawable.set_select);

						}
						checkSelected();

					}
				});

			return convertView;
		}

	}

	/**
	 * Holder for the image cells of the second grid.
	 */
	private class ViewHolder2 {
		ImageView img;
		ImageView isselected;
	}

}
