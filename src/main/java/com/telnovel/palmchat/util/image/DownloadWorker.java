/*
 * Base class for a download job bound to one URL. Subclasses implement download, then call
 * notifyCaller to post the result to the caller's Handler.
 */
package com.telnovel.palmchat.util.image;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

/**
 * 抽象图片下载作业
 */
public abstract class DownloadWorker<T> {

	private static String TAG = "DownloadWorker";

	// 需要下载的图片URL
	protected String url;

	// 通知调用者Handler
	private Handler handler;

	public DownloadWorker(String url, Handler handler) {
		this.url = url;
		this.handler = handler;
	}

	public String getUrl() {
		return url;
	}

	// 下载作业
	protected abstract T download();

	// 下载完成后使用Handler通知调用者
	protected void notifyCaller(T p) {
		Message msg = new Message();
		msg.what = ResourceDownloader.DOWNLOAD_FINISHED;
		// The message carries DOWNLOAD_FINISHED and a Pair of url and result, so the handler can
		// match each result to its request.
		msg.obj = new Pair<String, T>(url, p);
		handler.sendMessage(msg);
	}
}
