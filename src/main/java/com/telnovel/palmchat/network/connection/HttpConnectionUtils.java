/*
 * Runs one HTTP request on a worker and reports the outcome to a Handler as messages. A caller
 * picks a verb method, which goes through create to store the URL, form data and type, then hands
 * this Runnable to ConnectionManager. The run method builds a fresh DefaultHttpClient and sends
 * DID_START. It then sends DID_SUCCEED carrying the body text or a Bitmap, or DID_ERROR carrying
 * the exception. Finally it shuts the client down and calls didComplete. run reads the fields that
 * create overwrites, so each instance should carry one request at a time.
 */
package com.telnovel.palmchat.network.connection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

public class HttpConnectionUtils implements Runnable {

	private static final String TAG = HttpConnectionUtils.class.getSimpleName();
	
	/**
	 * Values for Message.what that HttpHandler switches on.
	 */
	public static final int DID_START = 0;
	public static final int DID_ERROR = 1;
	public static final int DID_SUCCEED = 2;
	/**
	 * Request kinds. Their order matters: run reads the body as text only for codes below BITMAP.
	 */
	private static final int GET = 0;
	private static final int POST = 1;
	private static final int PUT = 2;
	private static final int DELETE = 3;
	private static final int BITMAP = 4;
	private Handler handler;
	private int method;
	private String url;
	private List<NameValuePair> data;
	private HttpClient httpClient;
	/**
	 * Only passed on to the log in processEntity.
	 */
	private byte whichType;
	private Context context;
	
	/**
	 * The no-argument Handler binds to the calling thread's Looper, so this must be called on a
	 * thread that has one.
	 */
	public HttpConnectionUtils() {
		this(new Handler());
	}
	
	public HttpConnectionUtils(Handler _handler) {
		handler = _handler;
	}
	
	public HttpConnectionUtils(Handler _handler,Context context) {
		handler = _handler;
		this.context = context;
	}

	/**
	 * GET, DELETE and BITMAP pass null data; only POST and PUT read it, to build a form body.
	 */
	public void create(int method, final String url, List<NameValuePair> data,byte whichType) {
		Log.e(TAG, "method:"+method+" ,url:"+url+" ,data:"+data);
		this.method = method;
		this.url = url;
		this.data = data;
		this.whichType = whichType;
		ConnectionManager.getInstance().push(this);
	}

	public void get(final String url,byte whichType) {
		create(GET, url, null,whichType);
	}

	public void post(final String url, List<NameValuePair> data,byte whichType) {
		create(POST, url, data,whichType);
	}
	
	public void put(final String url, List<NameValuePair> data,byte whichType) {
		create(PUT, url, data,whichType);
	}
	
	public void delete(final String url,byte whichType) {
		create(DELETE, url, null,whichType);
	}
	
	public void bitmap(final String url,byte whichType) {
		create(BITMAP, url, null,whichType);
	}
	
	@Override
	public void run() {
		// Sent before any network work, so the receiver can show progress while the request runs.
		handler.sendMessage(Message.obtain(handler, DID_START));
		httpClient = new DefaultHttpClient();
		// Sets only the 6000 ms connect timeout; no socket read timeout is set.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 6000);
		HttpResponse response = null;
		try {
			switch (method) {
			case GET:
				HttpGet get = new HttpGet(url);
				response = httpClient.execute(get);
				break;
			case POST:
				HttpPost post = new HttpPost(url);
				// Encodes the name/value pairs as a UTF-8 form body, for example a=1&b=2.
				post.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));				
				response = httpClient.execute(post);
				break;
			case PUT:
				HttpPut put = new HttpPut(url);
				put.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));				
				response = httpClient.execute(put);
				break;
			case DELETE:
				HttpDelete delete = new HttpDelete(url);
				response = httpClient.execute(delete);
				break;
			case BITMAP:				
				HttpGet bitmap_get = new HttpGet(url);
				response = httpClient.execute(bitmap_get);
				// The bitmap is decoded and posted here, which is why the text step below skips
				// this kind.
				processBitmapEntity(response.getEntity());
				break;
			default:
				break;
			}
			
			//判断是否是图片下载
			if(method < BITMAP){
				processEntity(response.getEntity(),whichType);
			}
			
		} catch (Exception e) {
			// Any exception, including one thrown inside processEntity, ends the request with
			// DID_ERROR and the exception as obj.
			handler.sendMessage(Message.obtain(handler, DID_ERROR, e));
		}
		// Reached on both the success path and the caught-exception path, so the client is always
		// released and ConnectionManager is told this request finished.
		httpClient.getConnectionManager().shutdown();
		ConnectionManager.getInstance().didComplete(this);
	}

	private void processEntity(HttpEntity entity,byte whichType) throws Exception {
		// Lines are joined without separators, so a body of "a\nb" becomes "ab".
		BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent()));
		String result ="";
		String s = "";
		while ((s = br.readLine()) != null) {
			result += s;
		}
		PalmchatLogUtils.e("processEntity", "whichType=" + whichType + "result:" + result);
		// DID_SUCCEED carries the joined body, or a null obj when the body is empty.
		if(CommonUtils.isEmpty(result)){//判断返回值是否为空
			handler.sendMessage(Message.obtain(handler, DID_SUCCEED, null));
		} else {
			handler.sendMessage(Message.obtain(handler, DID_SUCCEED, result));
		}
	}
	
	/**
	 * 处理图片下载
	 * @param entity
	 * @throws java.io.IOException
	 */
	private void processBitmapEntity(HttpEntity entity)
			throws IOException {
		// Buffers a non-repeatable body in memory before it is decoded.
		BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);

			Bitmap bm = null;
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// RGB_565 uses 2 bytes per pixel instead of 4, at the cost of alpha.
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				opts.inPurgeable = true;
				opts.inInputShareable = true;
				bm = BitmapFactory.decodeStream(bufHttpEntity.getContent(),
						null, opts);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			// Sent even when bm is null, so receivers must check obj.
			handler.sendMessage(Message.obtain(handler, DID_SUCCEED, bm));
	}
}
