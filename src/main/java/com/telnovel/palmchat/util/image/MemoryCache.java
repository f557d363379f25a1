/*
 * Keeps decoded bitmaps and GIF drawables in memory, in two access-ordered maps, each bounded by
 * the same byte limit. Each put adds the entry's pixel size to a running total. When the total
 * passes the limit, entries are evicted from the least recently used end until it fits. Bitmaps
 * and GIFs each have their own lock, map and total, so the two never block each other. clear and
 * clearGif recycle every stored bitmap before emptying, so bitmaps obtained earlier must no longer
 * be drawn.
 */
package com.telnovel.palmchat.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.util.GifDrawalbe;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

public class MemoryCache {

    private static final String TAG = "MemoryCache";
    //Last argument true for LRU ordering
    private Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(10, 1.5f, true);

	/**
	 * Same access ordering for GIFs: a get moves the entry to the end, so iteration starts at the
	 * least recently used one.
	 */
	private Map<String, GifDrawalbe> cacheGif = new LinkedHashMap<String, GifDrawalbe>(10, 1.5f, true);
    
    private long size = 0;//current allocated size
    private long sizeGif = 0;//current allocated size
    /**
     * This one limit caps the bitmap total and the GIF total separately, so together they can
     * reach twice its value.
     */
    private long limit;//max memory in bytes
	private Object lock = new Object();
	private Object lockGif = new Object();

    public MemoryCache(long limit){
    	this.limit = limit;
    }

    public Bitmap get(String id){
        synchronized(lock) {
            // A hit moves the entry to the most recently used end, which delays its eviction. A
            // missing key gives null.
            if(!cache.containsKey(id))
                return null;

            return cache.get(id);
        }
    }

	public GifDrawalbe getGif(String id){
		synchronized(lockGif) {
			if(!cacheGif.containsKey(id))
				return null;

			return cacheGif.get(id);
		}
	}

    public void put(String id, Bitmap bitmap){
    	synchronized(lock) {
	        try {
	            // Replacing a key first subtracts the old bitmap's size, so the total counts each
	            // key once. The old bitmap is not recycled.
	            if(cache.containsKey(id)){
	                Bitmap bm = cache.get(id);
	                size-=getSizeInBytes(bm);
	            }
	
	            cache.put(id, bitmap);
	            PalmchatLogUtils.i("MemoryCache", "image_put------- key : " + id + " bitmap id : " + bitmap);
	            size+=getSizeInBytes(bitmap);
	            // checkSize takes no lock of its own and relies on running inside this
	            // synchronized block.
	            checkSize();
	        } catch (Throwable th) {
	            th.printStackTrace();
	        }
    	}
    }

	public void putGif(String id, GifDrawalbe gifDrawalbe){
		synchronized(lockGif) {
			try {
				if(cacheGif.containsKey(id)){
					GifDrawalbe gd = cacheGif.get(id);
					sizeGif -= getSizeInBytesForGif(gd);
				}

				cacheGif.put(id, gifDrawalbe);
				PalmchatLogUtils.i("MemoryCache", "image_put------- key : " + id + " gifDrawalbe id : " + gifDrawalbe);
				sizeGif += getSizeInBytesForGif(gifDrawalbe);
				checkSizeGif();
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}
	}

    public void remove (String id) {
    	synchronized(lock) {
    		// Removing a missing key gives null, which counts as zero bytes. The removed bitmap is
    		// not recycled.
    		Bitmap bitmap = cache.remove(id);
    		size -= getSizeInBytes(bitmap);
    		PalmchatLogUtils.i("MemoryCache", "image_remove------- key : " + id + " bitmap id : " + bitmap);
    	}
	}

	public void removeGif (String id) {
		synchronized(lockGif) {
			GifDrawalbe gifDrawalbe = cacheGif.remove(id);
			sizeGif -= getSizeInBytesForGif(gifDrawalbe);
			PalmchatLogUtils.i("MemoryCache", "image_remove------- key : " + id + " gifDrawalbe id : " + gifDrawalbe);
		}
	}

    private void checkSize() {
    	PalmchatLogUtils.i("MemoryCache", "cache size=" + size + ", length=" + cache.size());
        
        // Example: with an 8 MB limit and a 9 MB total, entries are dropped from the oldest-used
        // end, without recycling, until the total is 8 MB or less. The bitmap just added is last
        // in order, so it goes only if all older ones were not enough.
        if(size > limit){
            Iterator<Entry<String, Bitmap>> iter = cache.entrySet().iterator();//least recently accessed item will be the first one iterated  
            while(iter.hasNext()){
                Entry<String, Bitmap> entry = iter.next();
                Bitmap bitmap = entry.getValue();
                size -= getSizeInBytes(bitmap);
                iter.remove();
                if(size <= limit)
                    break;
            }
            PalmchatLogUtils.i("MemoryCache", "Clean cache. New size=" + size + ", length=" + cache.size());
        }
    }

	private void checkSizeGif() {
		System.out.println("cache sizeGif=" + sizeGif + ", length=" + cacheGif.size());

		if(sizeGif > limit){
			Iterator<Entry<String, GifDrawalbe>> iter = cacheGif.entrySet().iterator();//least recently accessed item will be the first one iterated
			while(iter.hasNext()){
				Entry<String, GifDrawalbe> entry = iter.next();
				GifDrawalbe gifDrawalbe = entry.getValue();
				sizeGif -= getSizeInBytesForGif(gifDrawalbe);
				iter.remove();
				if(sizeGif <= limit)
					break;
			}
			System.out.println("Clean cache. New size=" + sizeGif + ", length=" + cacheGif.size());
		}
	}
 
    public void clear() {
    	synchronized(lock) {
    		Iterator<Entry<String, Bitmap>> iter = cache.entrySet().iterator();
    		while(iter.hasNext()) {
    			Entry<String, Bitmap> entry = iter.next();
    			Bitmap bitmap = entry.getValue();
    			if (bitmap != null) {
    				bitmap.recycle();
    			}
    		}
    		cache.clear();
			size = 0;
    	}
    }

	public void clearGif() {
		synchronized(lockGif) {
			Iterator<Entry<String, GifDrawalbe>> iter = cacheGif.entrySet().iterator();
			while(iter.hasNext()) {
				Entry<String, GifDrawalbe> entry = iter.next();
				GifDrawalbe gifDrawalbe = entry.getValue();
				if (gifDrawalbe != null) {
					// Every frame is cast to BitmapDrawable and its bitmap recycled. The total is
					// then reset to zero rather than reduced frame by frame.
					int num = gifDrawalbe.getNumberOfFrames();
					for(int i = 0; i < num; i++){
						BitmapDrawable bitmapDrawable = (BitmapDrawable) gifDrawalbe.getFrame(i);
						Bitmap bitmap = bitmapDrawable.getBitmap();

						if (bitmap != null) {
							bitmap.recycle();
						}
					}
				}
			}
			cacheGif.clear();
			sizeGif = 0;
		}
	}
    
	private long getSizeInBytes(Bitmap bitmap) {
        if(bitmap == null)
            return 0;
        
        // Row bytes times height gives the pixel buffer size. A 100x100 ARGB_8888 bitmap has 400
        // row bytes, giving 40,000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

	/**
	 * Sums the same measure over every frame, so a 10-frame 100x100 ARGB_8888 GIF counts as
	 * 400,000 bytes.
	 */
	private long getSizeInBytesForGif(GifDrawalbe gifDrawalbe) {
		if (gifDrawalbe != null) {
			long size = 0;
			int num = gifDrawalbe.getNumberOfFrames();
			for(int i = 0; i < num; i++){
				BitmapDrawable bitmapDrawable = (BitmapDrawable) gifDrawalbe.getFrame(i);
				Bitmap bitmap = bitmapDrawable.getBitmap();
				size += bitmap.getRowBytes() * bitmap.getHeight();
			}
			System.out.println("getSizeInBytesForGif size:" + size);
			return size;
		} else {
			return 0;
		}
	}
}
