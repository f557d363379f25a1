/*
 * Shows images in views through a process-wide singleton that keeps a bitmap memory cache and a
 * weak map binding each view to the request it currently waits for. displayImage serves cache hits
 * at once; on a miss it shows a default image, records the binding and queues a PhotosLoader on a
 * small thread pool, whose result is cached and handed to BitmapDisplayer on the view's Activity
 * UI thread. Downloads that finish elsewhere arrive as DOWNLOAD_FINISHED messages on a main-looper
 * handler, and the requests registered for that URL are matched back to their bound views. Group
 * avatars show up to three member heads, fetching the member list over HTTP first when no member
 * carries a name. The imageViews and urlMap maps are each guarded by locking on themselves.
 */
package com.telnovel.palmchat.util.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.telnovel.palmchat.PalmchatApp;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.util.ImageUtil;
import com.telnovel.palmchat.util.StringUtil;
import com.telnovel.palmchat.util.universalimageloader.core.ImageManager;
import com.core.AfFriendInfo;
import com.core.AfGrpProfileInfo;
import com.core.AfPalmchat;
import com.core.cache.CacheManager;
import com.core.listener.AfHttpResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader implements Handler.Callback, AfHttpResultListener {
    final static private String TAG = "ImageLoader";
    private static ImageLoader instance;
    /**
     * Weak keys let a discarded view drop out on its own; the value is the request the view waits
     * for, and late results are kept only when they are the identical object bound here.
     */
    private Map<View,IImageInfo> imageViews=new WeakHashMap<View,IImageInfo>();
    private ThreadPoolExecutor executorService;
    private ThreadPoolExecutor executorService_bc;
    
    private Handler handler;
    /**
     * URL to every request awaiting that download; filled by registerUrl and emptied per URL by
     * onDownloadFinished.
     */
    private Map<String,List<IImageInfo>> urlMap;
    /**
     * Ids of groups whose member fetch is in flight, so repeated displayImage calls for one group
     * send a single request until AfOnResult removes the id.
     */
    private  ArrayList<String> groupIdList;
    private MemoryCache memoryCache; 
    private MemoryCache otherImageCache;
    
    /**
     * Base unit of 1,048,576; the caches get MEMORY_CAPACITY * 3 / 2 = 1,572,864 and
     * MEMORY_CAPACITY / 2 = 524,288.
     */
    private final long MEMORY_CAPACITY = 1024 * 1024; 
    private final long PAD_CAPACITY = 50 * 1024 * 1024;
    private ImageLoader(){
        // At most three loader threads, idle ones ending after 60 s, with 64 queued tasks; once
        // the queue is full, DiscardOldestPolicy drops the oldest waiting loader, whose view keeps
        // its default image.
        executorService=new ThreadPoolExecutor(0, 3, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(64),new ThreadPoolExecutor.DiscardOldestPolicy());
        executorService_bc   =new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,new SynchronousQueue<Runnable>());
        
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
        // the message.
        handler= new Handler(Looper.getMainLooper(),this);
        urlMap=new HashMap<String, List<IImageInfo>>();
        groupIdList = new ArrayList<String>();
        Runtime runtime = Runtime.getRuntime();  
        long maxMemory = runtime.maxMemory();    
	    if (maxMemory > PAD_CAPACITY) {			
			memoryCache = new MemoryCache(MEMORY_CAPACITY * 3 / 2);
			otherImageCache = new MemoryCache(MEMORY_CAPACITY / 2);
			PalmchatLogUtils.i(TAG,"memory info : max num : " + maxMemory + " add!! ");
		} else {
			memoryCache = new MemoryCache(MEMORY_CAPACITY * 3 / 2);
			otherImageCache = new MemoryCache(MEMORY_CAPACITY / 2);
			PalmchatLogUtils.i(TAG,"memory info : max num : " + maxMemory + " not change. ");
		}
    }
    
    /**
     * Created lazily under the class lock; clear() sets instance back to null, so the next call
     * builds a fresh loader with empty caches.
     */
    public static ImageLoader getInstance(){
        synchronized (ImageLoader.class) {
            if(instance==null){
                instance=new ImageLoader();
            }
        }

        return instance;
    }
    
    

    public void displayImage(ImageView imageView,final IImageInfo request){
        displayImage(imageView, request,false);
    }
    
    public void displayImage(final ArrayList<ImageView> imageViews,AfGrpProfileInfo mGroupInfo){
    	if (mGroupInfo == null || imageViews == null) {
			return;
		}
    	// The scan stops at the first member with a non-null name; a single named member is enough
    	// to render from the local list.
    	boolean  hasName = false;
    	int size = mGroupInfo.members.size();
    	String[]  tempAfid = new String[size];
    	for (int i = 0; i < size; i++) {
    		AfGrpProfileInfo.AfGrpProfileItemInfo memeberItem = mGroupInfo.members.get(i);
    			tempAfid[i] =memeberItem.afid;
	        	if(memeberItem.name!=null){
	        		hasName = true;
	        		break;
	        	}
    		}
		
    	// members already carry names: show them directly, otherwise fetch the member list
    	if (hasName) {
			showMemberData(mGroupInfo, imageViews);
			return;
		}
    	
    	String id = mGroupInfo.afid;
    	
    	// A fetch is sent only when none is pending for this group id.
    	if (!groupIdList.contains(id)) {
    		groupIdList.add(id);
    		
    		GroupImageInfo  groupImageInfo = new GroupImageInfo(imageViews,mGroupInfo);
    		AfPalmchat afPalmChat = PalmchatApp.getApplication().mAfCorePalmchat;
    		// groupImageInfo travels as user data and this loader as listener, so AfOnResult gets
    		// the views back; the flag value 44 is the one matched in AfOnResult's switch.
    		afPalmChat.AfHttpGrpOpr(null, mGroupInfo.name, id, 44, true, groupImageInfo, this);
    	}
    }
    
    /**
     * Copies the member list, not the items, so the reordering in judgeMaster leaves
     * mGroupInfo.members in its order; then shows at most three heads, e.g. five members give
     * three avatars and two give two, so imageViews needs at least that many entries.
     */
    private void showMemberData(AfGrpProfileInfo mGroupInfo,ArrayList<ImageView> imageViews){
    	if (mGroupInfo != null) {
    		ArrayList<AfGrpProfileInfo.AfGrpProfileItemInfo> memberList = new ArrayList<AfGrpProfileInfo.AfGrpProfileItemInfo>();
    		if (!mGroupInfo.members.isEmpty()) {
    			memberList.addAll(mGroupInfo.members);
			}else {
				return;
			}
    		judgeMaster(mGroupInfo,memberList);
    		int size=memberList.size();
        	int loadHeadSize = (size <= 3 ? size : 3);
        	for (int i = 0; i < loadHeadSize ; i++) {
        		AfGrpProfileInfo.AfGrpProfileItemInfo memeberItem = memberList.get(i);
        		ImageManager.getInstance().DisplayAvatarImage(imageViews.get(i), 
        				memeberItem.getServerUrl(), memeberItem.getAfidFromHead(),
        				"160x160", memeberItem.sex, memeberItem.getSerialFromHead(),null);
        	}
    	}
	}

    /**
     * Does nothing when admin is empty, and also skips every item when the own profile or its afId
     * is missing, so the admin is then not moved either.
     */
    private void judgeMaster(AfGrpProfileInfo mGroupInfo ,ArrayList<AfGrpProfileInfo.AfGrpProfileItemInfo> grpInfo){
    	int size = grpInfo.size();
    	String admin = mGroupInfo.admin;
    	if (!StringUtil.isNullOrEmpty(admin)) {
			boolean  flag = false;
			CacheManager cacheManager = CacheManager.getInstance();
			AfFriendInfo myAfFriendInfo = cacheManager.getMyProfile();
	        AfGrpProfileInfo.AfGrpProfileItemInfo memeberItem = null;
	        for (int i = 0; i < size; i++) {
	        	memeberItem = grpInfo.get(i);
	        	if (memeberItem == null) { 
					continue;
				}
	        	if (myAfFriendInfo == null || myAfFriendInfo.afId == null ) {
	        		continue;
				}
	        	// The current user's entry takes head path and name from the cached own profile.
	        	if (myAfFriendInfo!=null&&myAfFriendInfo.afId.equals(memeberItem.afid)) {
	            	memeberItem.head_image_path = myAfFriendInfo.head_img_path;
	            	memeberItem.name = myAfFriendInfo.name;
				}
	        	// move the group admin to the front of the list
	        	if (!flag && admin.equals(memeberItem.afid)) {
					memeberItem.isMaster = 1;
					// Removing at index i and reinserting at 0 shifts only earlier items, so the
					// loop still visits each later item once: [A,B,C] with admin B at i=1 becomes
					// [B,A,C] and i=2 reaches C; flag stops a second move.
					grpInfo.remove(memeberItem);
					grpInfo.add(0, memeberItem);
					flag = true;
				}
			}
		}
	}

    /**
     * Unbinding the view first makes any loader or displayer still running for an older request
     * see the view as reused and drop its result.
     */
    public void displayImage(final View view,final IImageInfo request ,boolean isSlipping){
        removeImageViews(view);
        
        if(request != null) {
            final String requestKey = request.getKey();
            if(StringUtil.isNullOrEmpty(requestKey)){
                request.getCallback().showDefaultImage(view,request);
                return;
            }
            
            Bitmap bmp = null;
            // The cached bitmap stays undecorated; the decorator is applied on every display.
            if (request.needCache()){
                MemoryCache cache=this.getMemoryCache(request);
                bmp=cache.get(requestKey);
            }
            
            // A ChatImageInfo miss is loaded synchronously on the calling thread instead of the
            // pool.
            if((bmp == null || bmp.isRecycled()) && request instanceof ChatImageInfo){
                bmp = request.loadBitmap();
            }
            
            if(bmp!=null && !bmp.isRecycled()){
                ImageDecorator decorator=request.getDecorator();
                if(bmp!=null && decorator!=null){
                    bmp=ImageUtil.decorateBitmap(bmp, decorator);
                }
                request.getCallback().showImage(view, bmp, request);
                return;
            }else{
                   request.getCallback().showDefaultImage(view,request);
 
                   // While the list is slipping no load is queued and no binding is kept, so the
                   // view shows the default image until displayImage is called again with
                   // isSlipping false.
                   if (!isSlipping) {
                       synchronized (imageViews) {
                           // The binding must exist before submit, or PhotosLoader's reuse check
                           // would treat the view as reused and skip the load.
                           imageViews.put(view, request);
                       }
                       try {
                           this.executorService.submit(new PhotosLoader(view,request)); 
                       }catch(RejectedExecutionException e){
                           e.printStackTrace();
                       }catch(Exception e){
                           e.printStackTrace();
                       }
                   }
            }
           
        }
    }
    
    

    private void removeImageViews(View view) {
        synchronized (imageViews) {
            imageViews.remove(view);
        }
    }
    
    /**
     * Drops bindings of views created with the given context; a pending result for such a view
     * then finds no binding and is discarded by imageViewReused.
     */
    public void removeAllViews(Context context){
    	synchronized (imageViews) {
    		Set<Map.Entry<View, IImageInfo>> entrySet = imageViews.entrySet();
    		View keyView = null;
    		Iterator<Map.Entry<View, IImageInfo>> iterator = entrySet.iterator();
    		while (iterator.hasNext() ) {
				Map.Entry<View, IImageInfo> next = iterator.next();
				keyView = next.getKey();
				if (keyView != null && context == keyView.getContext() ) {
					iterator.remove();
				}
			}
		}
    }

    public void putImage(String key,Bitmap bitmap){
        this.otherImageCache.put(key, bitmap);
    }

    /**
     * Delete the image with the corresponding key from the <b>memCache only</b>.</br>
     *
     * @param key
     */
    public void removeImage(String key){
        PalmchatLogUtils.i(TAG ,"removeImage: key = "+key);
        this.otherImageCache.remove(key);
    }


    /**
     * Compares by identity; true also when the view has no binding at all, so results for unbound
     * views are dropped.
     */
    boolean imageViewReused(View view,IImageInfo request){
        synchronized (imageViews) {
            IImageInfo loadTask = imageViews.get(view);
            return loadTask!=request;
        }
    }
    
    /**
     * Returns the bitmap it cached, or null when the bitmap is null or the request does not want
     * caching, in which case callers keep their own bitmap.
     */
    private Bitmap putImageCahce(Bitmap bmp,IImageInfo request) {
        Bitmap cacheBitmap = null;
        if(bmp!=null && request.needCache()){
            cacheBitmap = bmp;
            if (cacheBitmap != null) {
            	this.getMemoryCache(request).put(request.getKey(), cacheBitmap);
			}
        }
		return cacheBitmap;
	}

    public Handler getHandler(){
        return this.handler;
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what){
            // A finished download carries Pair<url, result>; anything other than a Bitmap in the result is treated
            // as a failed download.
            case ResourceDownloader.DOWNLOAD_FINISHED:
                @SuppressWarnings("unchecked")
                Pair<String,Object>pair=(Pair<String,Object>)msg.obj;
                if(pair.second instanceof Bitmap){
                    this.onDownloadFinished(pair.first, (Bitmap)pair.second);
                }else{
                    this.onDownloadFinished(pair.first, null);
                }
                break;

            default:break;
        }
        // Returning true marks every message as handled here.
        return true;
    }

    public void registerUrl(String url, IImageInfo request) {
        synchronized (urlMap) {
            List<IImageInfo> requestList=urlMap.get(url);
            if(requestList==null){
                requestList=new ArrayList<IImageInfo>();
                this.urlMap.put(url, requestList);
            }
            // Several requests may wait on one URL; each is appended, duplicates included.
            requestList.add(request);
        }
    }
    private void onDownloadFinished(String url,Bitmap bitmap){
         
        List<IImageInfo> requestList =null;
        synchronized (urlMap) {
            // Removing the list under the lock means a second message for the same URL finds
            // nothing to do.
            requestList = this.urlMap.remove(url);
        }
        if(requestList!=null){
            Map<View, IImageInfo> views=new HashMap<View, IImageInfo>();
            synchronized (imageViews) {
                // With no bound views nothing can be shown, so only the downloading flags of the
                // waiting requests are cleared.
                if(imageViews.size()==0){
                    for(int i=0;i<requestList.size();i++){
                        IImageInfo info = requestList.get(i);
                        info.setDownloading(false);
                    }
                    return;
                }
                Set<Map.Entry<View, IImageInfo>> entrySet = imageViews.entrySet();
                // Pairs each bound view with the waiting request that is identically its binding,
                // clearing the downloading flag of each request scanned on the way.
                for (Map.Entry<View, IImageInfo> entry : entrySet) {
                    for(int i=0;i<requestList.size();i++){
                        IImageInfo info = requestList.get(i);
                        info.setDownloading(false);
                        if(info == entry.getValue()){
                            views.put(entry.getKey(), info);
                            break;
                        }
                    }
                }
            }
            // Caching and display happen outside the lock; on a failed download bitmap is null,
            // nothing is cached, and showImage receives null.
            Set<Map.Entry<View, IImageInfo>> entrySet = views.entrySet();
            for (Map.Entry<View, IImageInfo> entry : entrySet) {
                IImageInfo request=entry.getValue();
                Bitmap cacaheBmp=putImageCahce(bitmap, request);
                if(cacaheBmp!=null){
                    bitmap=cacaheBmp;
                }
                this.loadBitmap(bitmap, entry.getKey(), request);
            }
        }  
    }

    /**
     * The view's context is cast to Activity, so views must come from an Activity context; a null
     * view is skipped.
     */
    private void loadBitmap(Bitmap bitmap,View imageView,IImageInfo request){
        // Set bitmap to imageview
        BitmapDisplayer bd = new BitmapDisplayer(bitmap, imageView,request);
        if(imageView!=null){
            Activity activity= (Activity)imageView.getContext();
            
            activity.runOnUiThread(bd);
        }
    }
    
    private MemoryCache getMemoryCache(IImageInfo request){
        // Every request, whatever its kind, uses otherImageCache, as do putImage and removeImage;
        // memoryCache is reached only through the clear methods.
        return this.otherImageCache;
    }

    /**
     * Empties both caches and all view bindings but leaves pending URL requests and the singleton
     * in place, unlike clear().
     */
    public  void  cleanCache(){
        memoryCache.clear(); 
        otherImageCache.clear();
        
        synchronized (imageViews) {
            imageViews.clear();
        }
    }
    
    /**
     * Clears all of otherImageCache whatever request is passed.
     */
    public void clearCache(IImageInfo request) {
        this.otherImageCache.clear();
    }
    
    // Used to display bitmap in the UI thread
    class BitmapDisplayer implements Runnable {
        private Bitmap bitmap;
        private View view;
        private IImageInfo imageInfo;

        public BitmapDisplayer(Bitmap bitmap, View imageView,IImageInfo request) {
            this.bitmap = bitmap;
            this.view = imageView;
            this.imageInfo = request;
            
        }

        @Override
        public void run() {
            // Runs on the UI thread; a view rebound since the load started keeps its newer
            // content.
            if (imageViewReused(view,  imageInfo)){
                return;
            }
            Bitmap showBmp=bitmap;
            ImageDecorator decorator=imageInfo.getDecorator();
            if((bitmap != null && !bitmap.isRecycled()) && decorator!=null){
                showBmp=ImageUtil.decorateBitmap(bitmap, decorator);
            }
            // While a download is still pending the binding stays, so onDownloadFinished can still
            // match the view when that download ends.
            if(!imageInfo.isDownloading()){
                removeImageViews(view);
            }
            IImageCallBack callBack=imageInfo.getCallback();
            callBack.showImage(view, showBmp, imageInfo);
            
            PalmchatLogUtils.d( TAG,"----Display image: " + imageInfo.getKey() + " view id = "  + view );
        }
    }

    class PhotosLoader implements Runnable {
        private View view;
        private IImageInfo imageInfo;
        public PhotosLoader(View view,IImageInfo request) {
            this.view = view;
            this.imageInfo = request;
        }
            
        @Override
        public void run() {
   
            // Checked before the load so work for a rebound view is skipped.
            if (imageViewReused(view, imageInfo)){
                 return;
            }
            
            // Load bitmap
            Bitmap bmp = imageInfo.loadBitmap();
            // A failed load leaves the default image already shown by displayImage.
            if(bmp == null || bmp.isRecycled()) {
                return;
            }
            // Put bitmap in MemoryCache
            Bitmap cacaheBmp=putImageCahce(bmp, imageInfo);
            if(cacaheBmp!=null){
                bmp=cacaheBmp;
            }
            if(bmp != null || !imageInfo.isDownloading()){
                PalmchatLogUtils.i(TAG,"----PhotosLoader loadBitmap : key = " + imageInfo.getKey() + " view id = "  + view );
                loadBitmap(bmp, view, imageInfo);
            }
        }
    }
      
    /**
     * Resets everything, including pending URL lists and group fetches, and drops the singleton so
     * getInstance builds a new one.
     */
    public  void  clear(){
        synchronized (imageViews) {
            this.imageViews.clear();
        }
        synchronized (urlMap) {
            this.urlMap.clear();
        }
        groupIdList.clear();
        
        this.memoryCache.clear();
        this.otherImageCache.clear();
        instance=null;
        memoryCache.clearGif();
    }

    @Override
    public void AfOnResult(int httpHandle, int flag, int code, int http_code,
            Object result, Object user_data) {
    	
    	// The id leaves the pending list whatever the result, so a later displayImage can send the
    	// fetch again.
    	if (user_data!=null&&user_data instanceof GroupImageInfo) {
    		GroupImageInfo groupImageInfo = (GroupImageInfo) user_data;
        	String id = groupImageInfo.groupInfo.afid;
        	groupIdList.remove(id);
		}
    	
        switch (flag) {
    	case 44:
        	// The caching work runs on a new thread; only the avatar display is posted back to the
        	// UI thread.
        	new Thread(new Runnable() {
				@Override
				public void run() {
					GroupImageInfo  groupImageInfo =(GroupImageInfo) user_data;
					if (result==null ||user_data == null) {
						return;
					}
					 AfGrpProfileInfo groupInfo = (AfGrpProfileInfo) result;
					
					 
					 AfPalmchat     mAfCorePalmchat = PalmchatApp.getApplication().mAfCorePalmchat;
					 groupInfo.tips = mAfCorePalmchat.AfDbSettingGetTips(groupInfo.afid);
					 // Stores the fetched group in the group cache, then adds each member not yet
					 // known as a friend entry of type 2.
					 CacheManager.getInstance().getGrpCacheSortList((byte) 3).saveOrUpdate(groupInfo,true,true);
					 for (int i = 0; i < groupInfo.members.size(); i++) {
						 AfGrpProfileInfo.AfGrpProfileItemInfo memeberItem = groupInfo.members.get(i);
						 AfFriendInfo searchAllFriendInfo = CacheManager.getInstance().searchAllFriendInfo(memeberItem.afid);
						 if (searchAllFriendInfo == null) {
							 AfFriendInfo info = new AfFriendInfo();
							 info.afId = memeberItem.afid;
							 info.name = memeberItem.name;
							 info.head_img_path = memeberItem.head_image_path;
							 info.type = 2;
							 info.age = memeberItem.age;
							 info.signature = memeberItem.signature;
							 info.sex = memeberItem.sex;
							 CacheManager.getInstance().getFriendsCacheSortListEx((byte) 2).saveOrUpdate(info, true, true);
						}
					}

					
					if (groupImageInfo.imageViews == null || groupImageInfo.imageViews.isEmpty() ) {
						return;
					}
					 // The first view's Activity runs the display; the fetched members are also
					 // copied into the original group info so a later displayImage finds them.
					 Activity activity =(Activity) groupImageInfo.imageViews.get(0).getContext();
					  activity.runOnUiThread(new Runnable() {  
				            @Override  
				            public void run() {  
				            	int size=groupInfo.members.size();
				            	groupImageInfo.groupInfo.members = groupInfo.members;
				            	int loadHeadSize = (size <= 3 ? size : 3);
				            	for(int i=0;i<loadHeadSize ;i++){
				            		AfGrpProfileInfo.AfGrpProfileItemInfo memeberItem = groupInfo.members.get(i);
				            		ImageManager.getInstance().DisplayAvatarImage(groupImageInfo.imageViews.get(i), 
				            				 memeberItem.getServerUrl(), memeberItem.getAfidFromHead(),
				            				"160x160", memeberItem.sex, memeberItem.getSerialFromHead(),null);
				            	}
							}  
				        	});			
				}
			}).start();
    		
        	break;
		}	
        
	}
    
    
    /**
     * Carries the target views and the requested group through the HTTP call as user data.
     */
    class  GroupImageInfo{
        ArrayList<ImageView> imageViews;
        AfGrpProfileInfo  groupInfo;
        GroupImageInfo(ArrayList<ImageView> imageViews,AfGrpProfileInfo groupInfo){
        	this.imageViews = imageViews;
        	this.groupInfo = groupInfo;
        }
    }

    public  void  cleanOtherImageCache(){
        otherImageCache.clear();
    }

	/**
	 * Rebuilds the cache at half capacity, 524,288, if it was ever null.
	 */
	public MemoryCache getOtherMemoryCache() {
		if (otherImageCache == null){
			otherImageCache = new MemoryCache(MEMORY_CAPACITY / 2);
		}
		return otherImageCache;
	}
}
