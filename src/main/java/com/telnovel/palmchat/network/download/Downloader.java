/*
 * Downloads a file over HTTP GET into saveDirectory as "<version>.apk" and reports the running
 * byte count to an OnProgressListener. A first request only reads the content length. Only when
 * that length is positive is a second request opened and streamed to disk in 8 KB chunks. Calling
 * setFlag(false) from another thread ends the copy loop. Exceptions and a non-positive length are
 * reported as progress(-1).
 */
package com.telnovel.palmchat.network.download;

import android.util.Log;

import com.telnovel.palmchat.log.PalmchatLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载逻辑实现类.
 */
public class Downloader {

	/**
	 * 文件下载地址
	 */
	private String urlStr;
	/**
	 * 下载路径.
	 */
	private String saveDirectory;
	/**
	 * 文件大小.
	 */
	private int fileSize;
	/**
	 * 已经下载的进度大小.
	 */
	private int downloadSize;
	/**
	 * 下载的文件.
	 */
	private File savePath;

	/**
	 * 为false时停止下载.
	 */
	private volatile boolean flag;

	/**
	 * 版本号用于拼接保存的文件名.
	 */
	private String version;

	/**
	 * flag starts true so that download can run; fileSize, downloadSize and savePath are filled in
	 * by download.
	 */
	public Downloader(String urlStr, String saveDirectory, String version) {
		super();
		this.urlStr = urlStr;
		this.saveDirectory = saveDirectory;
		this.flag = true;
		this.version = version;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getUrlStr() {
		return urlStr;
	}

	public void setUrlStr(String urlStr) {
		this.urlStr = urlStr;
	}

	public String getSaveDirectory() {
		return saveDirectory;
	}

	public void setSaveDirectory(String saveDirectory) {
		this.saveDirectory = saveDirectory;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public File getSavePath() {
		return savePath;
	}

	public void setSavePath(File savePath) {
		this.savePath = savePath;
	}

	/**
	 * Blocks the calling thread for the whole transfer, so on Android it must run off the main
	 * thread; listener may be null.
	 */
	public void download(OnProgressListener listener) {
		HttpURLConnection httpConnection = null;
		InputStream inStream = null;
		FileOutputStream fos = null;
		URL url = null;
		try {
			if (urlStr != null) {
				url = new URL(urlStr);
			}
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setConnectTimeout(15000);
			httpConnection.setRequestMethod("GET");
			// getContentLength gives -1 when the length is unknown, which leads to progress(-1)
			// and no file being written.
			fileSize = httpConnection.getContentLength();
			PalmchatLogUtils.println("Downloader  download  begin  fileSize  " + fileSize);
			if (fileSize <= 0) {
				if (listener != null) {
					listener.progress(-1);
				}
			} else {
				// The length probe is closed and a fresh connection is opened for the body.
				httpConnection.disconnect();
				httpConnection = (HttpURLConnection) url.openConnection();
				httpConnection.setConnectTimeout(15000);
				httpConnection.setRequestMethod("GET");
				inStream = httpConnection.getInputStream();
				PalmchatLogUtils.println("Downloader  download  end  fileSize  " + fileSize);
				// 如果下载的文件大小已经确定,我们就可以根据这个版本判断我们的文件想要保存的地方在哪里,更新的版本名称是什么.我们就可以开始下载文件了
				String fileName = getFileName();
				if (saveDirectory != null && fileName != null) {
					// 文件的保存位置
					savePath = new File(saveDirectory);
					if (!savePath.exists()) {
						savePath.mkdirs();
					}
					// savePath now names the file inside the directory, e.g. directory "dl" and
					// version "3.0" give dl/3.0.apk.
					savePath = new File(saveDirectory, fileName);
					// 文件输出流
					fos = new FileOutputStream(savePath);
					// 每次读取8K 大小的文件流,
					byte[] buf = new byte[8 * 1024];
					int readSize = 0;
					// The read comes before the flag test, so after setFlag(false) the chunk just
					// read is dropped and the partial file stays on disk.
					while ((readSize = inStream.read(buf)) != -1 && flag) {// 开始下载文件
						fos.write(buf, 0, readSize);
						// The listener gets the cumulative total, e.g. chunks of 8192 and 3000
						// bytes report 8192, then 11192; divide by getFileSize for a fraction.
						downloadSize += readSize;
						if (listener != null) {
							listener.progress(downloadSize);
						}
					}
					Log.e("downloader", "完成下载");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.progress(-1);
			}
		} finally {
			// Runs on success and on failure; a failed close also reports progress(-1).
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.progress(-1);
				}
			}
		}
	}

	/**
	 * 由版本号生成要保存的文件名称
	 * 
	 * @return
	 */
	private String getFileName() {
		StringBuilder builder = new StringBuilder();

		// Version "3.0" yields "3.0.apk".
		return builder.append(version).append(".apk").toString();
	}

	/**
	 * 定义进度监听器,用于监听文件的下载过程.
	 */
	public interface OnProgressListener {
		public void progress(int size);
	}

}
