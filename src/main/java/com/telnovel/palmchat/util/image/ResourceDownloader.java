/*
 * Runs bitmap download workers one at a time on a single background thread, skipping any URL
 * already registered. download registers the URL, queues the worker and submits a task that drains
 * the queue. removeUrl frees a URL again, and until it is called, later requests for that URL are
 * dropped. checkUrl registers a URL without queuing anything.
 */
package com.telnovel.palmchat.util.image;

import android.graphics.Bitmap;

import com.telnovel.palmchat.log.PalmchatLogUtils;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ResourceDownloader {
	
	private static final String TAG = "ResourceDownloader";
	public static final int DOWNLOAD_FINISHED = 999;
    public static ResourceDownloader singleton = new ResourceDownloader();
	
    private Map<String,String> urlMap = new ConcurrentHashMap<String,String>();

	private ThreadPoolExecutor executorService;
	private LinkedList<DownloadWorker<Bitmap>> queue = new LinkedList<DownloadWorker<Bitmap>>();
	private boolean isExecution;
	
	private ResourceDownloader() {
	    // With core size 0 and maximum 1, tasks run on one thread at most, which ends after 60
	    // idle seconds. Once 64 tasks are waiting, further submissions are rejected.
	    executorService = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(64));
	}
	
    public void download(DownloadWorker<Bitmap> task) {
    	try {
	    	synchronized (urlMap) {
		    	String targetUrl = task.getUrl();
				// The URL stays registered until removeUrl, so a second request while one is
				// pending or running is dropped without notice.
				if (!urlMap.containsKey(targetUrl)) {
		    		urlMap.put(targetUrl, targetUrl);
		    		queue.offer(task);
	    	        executorService.submit(new Runnable() {
	    	            @Override
						public void run() {
							execution();
						}
	    	        });
	    		}	
			}
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Takes one worker, runs its download on this thread, then recurses for the next. One
     * submitted task can therefore drain several queued workers, and later tasks then find the
     * queue empty.
     */
    protected void execution() {
    	if(!isExecution && !queue.isEmpty()) {
    		isExecution = true;
        	DownloadWorker<Bitmap> task = queue.poll();
    		if (task != null) {
    			task.download();
    		}
    		isExecution = false;
    		execution();
    	}
	}
	
	public void removeUrl(String url) {
		synchronized (urlMap) {
			urlMap.remove(url);
		}
	}
	
	/**
	 * Returns true only when this call added the URL, and false when it was already registered.
	 */
	public boolean checkUrl(String url) {
		boolean isDownload = false;
		
		if(urlMap.containsKey(url)) {
			PalmchatLogUtils.i(TAG, "checkUrl ------- URL already exist: "+url);
		}else {
			urlMap.put(url, url);
			isDownload = true;
			PalmchatLogUtils.i(TAG, "checkUrl ------- add URL :"+url);
		}
		
		return isDownload;
	}

}
