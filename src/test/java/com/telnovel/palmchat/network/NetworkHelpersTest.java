/*
 * Tests the app's networking helpers against an in-process HttpServer on a random loopback port.
 * It answers /pic with a small PNG, /app with 20000 bytes, and any other path by echoing the
 * method, path and request body as text. Replies reach main-looper handlers, so the tests pump
 * that looper until the expected messages arrive. A port that has just been closed supplies the
 * failure cases. Three paths are checked: the raw start-then-result message order, HttpHandler's
 * wait dialog and failure toast, and Downloader saving a file with progress or reporting -1.
 */
package com.telnovel.palmchat.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.network.connection.HttpConnectionUtils;
import com.telnovel.palmchat.network.connection.HttpHandler;
import com.telnovel.palmchat.network.download.Downloader;
import com.telnovel.palmchat.ui.activity.TabHomeActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.host.Host;

/** HttpConnectionUtils with its ConnectionManager, HttpHandler and Downloader against a loopback server. */
public class NetworkHelpersTest extends AppTest {

	private HttpServer web;
	private String base;
	private byte[] png;
	/**
	 * Filled with 7s in serve so the downloaded file can be compared byte for byte.
	 */
	private final byte[] file = new byte[20000];

	@Before
	public void serve() throws Exception {
		// A 3 by 2 image, so the decoded bitmap can be recognised by its width of 3.
		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		png = bytes.toByteArray();
		Arrays.fill(file, (byte) 7);
		// Port 0 lets the system pick a free port; base is built from the port actually bound.
		web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		web.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			// The echo form, e.g. "POST /b name=Ada+Obi", lets one string check method, path and
			// form body; GET and DELETE send no body, which leaves a trailing space.
			byte[] body = path.equals("/pic") ? png : path.equals("/app") ? file
					: (ex.getRequestMethod() + " " + path + " " + new String(ex.getRequestBody().readAllBytes())).getBytes();
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		web.start();
		base = "http://127.0.0.1:" + web.getAddress().getPort() + "/";
	}

	@After
	public void stopWeb() {
		web.stop(0);
	}

	/** A request handler on the main thread that keeps what it is told. */
	static class Seen extends Handler {
		/**
		 * Every what is kept in arrival order, but obj holds only the last message's object.
		 */
		final List<Integer> what = new ArrayList<>();
		Object obj;

		Seen() {
			// Bound to the main looper, so messages are handled only when the test idles it.
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message m) {
			what.add(m.what);
			obj = m.obj;
		}
	}

	/**
	 * The socket closes on leaving the try block, so the returned address refuses connections.
	 */
	private static String closedAddress() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return "http://127.0.0.1:" + s.getLocalPort() + "/";
		}
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 1000 rounds of 10 ms; on timeout it returns quietly and leaves the following
		// assertions to fail.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void eachRequestReportsStartThenItsAnswerOrError() throws Exception {
		List<NameValuePair> form = Arrays.asList(new BasicNameValuePair("name", "Ada Obi"));
		Seen[] seen = new Seen[6];
		for (int i = 0; i < seen.length; i++) {
			seen[i] = new Seen();
		}
		// six at once: the sixth waits in the queue until one of the first five completes
		new HttpConnectionUtils(seen[0]).get(base + "a", (byte) 0);
		new HttpConnectionUtils(seen[1]).post(base + "b", form, (byte) 0);
		new HttpConnectionUtils(seen[2]).put(base + "c", form, (byte) 0);
		new HttpConnectionUtils(seen[3]).delete(base + "d", (byte) 0);
		new HttpConnectionUtils(seen[4]).bitmap(base + "pic", (byte) 0);
		new HttpConnectionUtils(seen[5]).get(closedAddress(), (byte) 0);
		await(() -> Arrays.stream(seen).allMatch(s -> s.what.size() == 2));

		for (int i = 0; i < 5; i++) {
			assertEquals(Arrays.asList(HttpConnectionUtils.DID_START, HttpConnectionUtils.DID_SUCCEED), seen[i].what);
		}
		assertEquals("GET /a ", seen[0].obj);
		assertEquals("POST /b name=Ada+Obi", seen[1].obj);
		assertEquals("PUT /c name=Ada+Obi", seen[2].obj);
		assertEquals("DELETE /d ", seen[3].obj);
		assertEquals(3, ((Bitmap) seen[4].obj).getWidth());
		assertEquals(Arrays.asList(HttpConnectionUtils.DID_START, HttpConnectionUtils.DID_ERROR), seen[5].what);
		assertTrue(seen[5].obj instanceof Exception);
	}

	@Test
	public void httpHandlerShowsProgressThenHandsOnTheAnswerOrToastsTheFailure() throws Exception {
		BaseActivity screen = (BaseActivity) launch(TabHomeActivity.class);
		List<String> seen = new ArrayList<>();
		// The subclass records the answer passed to succeed, and for any other message its what
		// plus the wait dialog's text, or "-" when no dialog is shown.
		HttpHandler handler = new HttpHandler(screen) {
			@Override
			protected void succeed(Object object) {
				super.succeed(object);
				seen.add("answer " + object);
			}

			@Override
			protected void otherHandleMessage(Message message) {
				seen.add(message.what + " " + (Host.dialog() == null ? "-"
						: ((TextView) Host.dialog().findViewById(R.id.textview_tips)).getText()));
			}
		};
		new HttpConnectionUtils(handler).get(base + "a", (byte) 0);
		host.until(() -> seen.size() == 3);
		// Expected order: what 0 while the dialog shows the please-wait text, then the answer,
		// then what 2 after the dialog is gone.
		assertEquals(Arrays.asList("0 " + screen.getString(R.string.please_wait), "answer GET /a ", "2 -"), seen);

		new HttpConnectionUtils(handler).get(closedAddress(), (byte) 0);
		host.until(() -> seen.size() == 5);
		// On failure the fifth entry is what 1 with no dialog, and the network-unavailable text is
		// toasted.
		assertEquals("1 -", seen.get(4));
		assertEquals(screen.getString(R.string.network_unavailable), toast());
	}

	@Test
	public void downloaderSavesTheFileWithProgressOrReportsMinusOne() throws Exception {
		File folder = new File(app.getCacheDir(), "update");
		List<Integer> progress = new ArrayList<>();
		Downloader downloader = new Downloader(base + "app", folder.getPath(), "2.1");
		// Results are checked straight after the call without waiting, so download finishes before
		// returning; the file is saved as the version name plus .apk inside the folder.
		downloader.download(progress::add);
		assertEquals(new File(folder, "2.1.apk"), downloader.getSavePath());
		assertArrayEquals(file, Files.readAllBytes(downloader.getSavePath().toPath()));
		// The last progress value equals the full byte count.
		assertEquals(file.length, (int) progress.get(progress.size() - 1));

		progress.clear();
		new Downloader(closedAddress(), folder.getPath(), "2.2").download(progress::add);
		// A refused connection reports only -1 and leaves no file behind.
		assertEquals(Arrays.asList(-1), progress);
		assertTrue(!new File(folder, "2.2.apk").exists());
	}
}
