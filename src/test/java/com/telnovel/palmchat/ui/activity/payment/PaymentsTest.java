/*
 * Tests the top-up channels and the recharge record list. Points are bought through the predict
 * picker by prepaid card, coins, SMS or a web order page. Coins are bought from the store screens
 * by card or SMS, which post the new balance on EventBus, where Balances captures it. Charges stay
 * unpaid until a test calls server.setPaid(true), and the app learns each result by polling, which
 * pollUntil drives by advancing the main looper's clock. pick, type and click act on whichever
 * dialog or screen is in front.
 */
package com.telnovel.palmchat.ui.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.payment.predict.PredictCardRechargingActivity;
import com.telnovel.palmchat.ui.activity.payment.predict.PredictRechargingActivity;
import com.telnovel.palmchat.ui.activity.payment.predict.RechargePagaWebViewActivity;
import com.telnovel.palmchat.ui.activity.payment.store.StoreCardRechargingActivity;
import com.telnovel.palmchat.ui.activity.store.model.UpadteRechargeResultEvent;
import com.core.AfLottery;
import com.core.cache.CacheManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import standin.host.Host;
import standin.server.Payments;
import standin.server.Predict;

/** Top-ups and recharge records as a10001 (1000 points, 300 coins) meets them; the billing unpaid until a test pays. */
public class PaymentsTest extends AppTest {

	/** What the store screens post. */
	public static class Balances {
		/**
		 * EventBus finds onEvent by its name and parameter type; each posted balance is appended
		 * in the order it arrives.
		 */
		public final List<Integer> seen = new ArrayList<Integer>();

		public void onEvent(UpadteRechargeResultEvent e) {
			seen.add(e.balance);
		}
	}

	private long points() {
		// The state object is locked while reading, the same object the records test locks when it
		// adds records.
		synchronized (server.state()) {
			return Predict.data(server.state()).player("a10001").points;
		}
	}

	private Payments.Data pay() {
		return Payments.data(server.state());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String dialogText() {
		// Null when no dialog is open or the open one has no dialog_content view, so callers can
		// compare with equals without a null check.
		View content = Host.dialog() == null ? null : Host.dialog().findViewById(R.id.dialog_content);
		return content == null ? null : ((TextView) content).getText().toString();
	}

	/** Checks the radio button of that label, in the dialog or on the screen. */
	private void pick(String label) {
		// The open dialog is searched first because its buttons are not in the activity's view
		// tree. Only touchable views are scanned, and the first radio button whose text equals
		// label is clicked.
		View root = Host.dialog() != null ? Host.dialog().getWindow().getDecorView() : host.foreground().getWindow().getDecorView();
		for (View v : root.getTouchables()) {
			if (v instanceof RadioButton && label.equals(((RadioButton) v).getText().toString())) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no choice " + label);
	}

	/** Lets time pass (the balance polls come 5 seconds apart) until the dialog shows. */
	private void pollUntil(String dialog) {
		// Each round moves the main looper's clock on by half a second and then lets the host run.
		// 40 rounds cover 20 seconds of looper time, which is four polls 5 seconds apart.
		for (int i = 0; i < 40 && !dialog.equals(dialogText()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			host.run(50);
		}
		assertEquals(dialog, dialogText());
	}

	/** Signed in, the predict top-up's picker opens the channel of that label. */
	private void topUp(String channel) {
		signIn("a10001", "secret1");
		// The lottery init holds the channels and options the picker shows, so the test waits for
		// it before opening the picker.
		assertTrue(host.until(() -> CacheManager.getInstance().getLotteryInit() != null));
		open(channel);
	}

	private void open(String channel) {
		launch(PredictRechargingActivity.class);
		pick(channel);
		click(R.id.btn_right);
	}

	/** Signed in, the cached lottery init offers only those options (10 points a coin) on the channel of that type. */
	private void offer(String type, int... coins) {
		signIn("a10001", "secret1");
		assertTrue(host.until(() -> CacheManager.getInstance().getLotteryInit() != null));
		// Only the channel whose paytypename equals type is changed, and its options are replaced,
		// so passing no coins leaves it with none. For example, offer("SMS", 400) leaves one
		// option of 400 coins for 4000 points.
		for (AfLottery.PayInfo p : CacheManager.getInstance().getLotteryInit().payInfo_list) {
			if (type.equals(p.paytypename)) {
				p.pointsInfo_list.clear();
				for (int c : coins) {
					AfLottery.PointsInfo o = new AfLottery.PointsInfo();
					o.coins = c;
					o.points = c * 10;
					p.pointsInfo_list.add(o);
				}
			}
		}
	}

	/** Runs the main looper, and no more, until the condition holds. */
	private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Unlike pollUntil, idle runs only tasks already due and never moves the clock; the 10 ms
		// sleeps give other threads time to post. It gives up after 500 rounds.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The phone sent the last SMS to that number (the radio reports it sent). */
	private String sent(String port) throws Exception {
		// The shadow keeps only the last text sent, so each call checks the most recent SMS.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(port, sms.getDestinationAddress());
		return sms.getText();
	}

	/** The system destroys a screen that finished. */
	private static void destroy(Activity a) {
		// finish only marks the screen as finishing; performDestroy, reached by reflection, runs
		// its destroy callbacks as the system would.
		ReflectionHelpers.callInstanceMethod(a, "performDestroy");
	}

	@Test
	public void cardTopUpOfPoints() {
		topUp("Prepaid card");
		assertTrue(host.top() instanceof PredictCardRechargingActivity);
		assertEquals("100: 1000 points + 0 free\r\n500: 5000 points + 500 free", text(host.top().getWindow().getDecorView(), R.id.points_map));
		type(R.id.enter_card_num, "5012345678905678");
		type(R.id.enter_card_pwd, "2222");
		click(R.id.btn_ok_prepaid);
		// The first attempt is unpaid: a charge is recorded but not marked paid, and points stay
		// at 1000.
		assertTrue(host.until(() -> "Unknown error.".equals(toast())));
		assertFalse(pay().charges.get(0).paid);
		assertEquals(1000, points());

		server.setPaid(true);
		click(R.id.btn_ok_prepaid);
		// Once paid, the second attempt adds a second charge, and the polls report the total 1000
		// + 5000 + 500 free = 6500.
		assertTrue(host.until(() -> pay().charges.size() == 2));
		pollUntil("Recharge succeeded. Your points are updated.");
		assertEquals(6500, points());
		// The app's own copy of the points must match the server after the poll.
		assertEquals(6500, app.getMyPoints());
	}

	@Test
	public void coinsForPointsNeedEnoughCoins() {
		topUp("Coins");
		assertTrue(host.until(() -> "300".equals(text(host.top().getWindow().getDecorView(), R.id.rechargebycoins_number))));
		pick("500 coins: 5000 points + 500 free");
		click(R.id.btn_ok_coins);
		// 500 coins is more than the balance of 300, so the top-up is refused and the coins stay.
		assertTrue(host.until(() -> "You do not have enough coins. Your balance: 300 coins.".equals(toast())));
		assertEquals(300, pay().coins("a10001"));

		pick("200 coins: 2000 points + 100 free");
		click(R.id.btn_ok_coins);
		// 200 coins leave 300 - 200 = 100, and points become 1000 + 2000 + 100 free = 3100.
		assertTrue(host.until(() -> pay().coins("a10001") == 100));
		pollUntil("Recharge succeeded. Coins left: 100.");
		assertEquals(3100, points());
	}

	@Test
	public void smsTopUpOfPoints() throws Exception {
		topUp("SMS");
		assertTrue(host.until(() -> "Buy 1000 points for 100NGN? Your phone sends SMS to pay.".equals(dialogText())));
		click(R.id.btn_right);
		assertTrue(sent("33070").startsWith("PW a10001 Nigeria Lagos Ikeja "));
		assertTrue(host.until(() -> pay().charges.size() == 1));
		// Unpaid, the polls end on the not-arrived dialog and points stay at 1000.
		pollUntil("Your recharge has not arrived yet. Please check your points later.");
		assertEquals(1000, points());
		Activity unpaid = host.top();
		click(R.id.btn_right);
		assertTrue(unpaid.isFinishing());
		// The unpaid screen is destroyed before a new picker opens in the same test.
		destroy(unpaid);

		server.setPaid(true);
		launch(PredictRechargingActivity.class);
		pick("SMS");
		click(R.id.btn_right);
		assertTrue(host.until(() -> dialogText() != null && dialogText().startsWith("Buy 1000 points")));
		click(R.id.btn_right);
		sent("33070");
		assertTrue(host.until(() -> pay().charges.size() == 2));
		// Paid this time, so one option of 1000 points gives 1000 + 1000 = 2000.
		pollUntil("Recharge succeeded: 1000 points added.");
		assertEquals(2000, points());
	}

	@Test
	public void coinsWithoutOptionsRechargeNothing() {
		offer("COIN");
		open("Coins");
		Activity coins = host.top();
		// With no options the coins button does nothing: no dialog opens, the screen stays and
		// coins stay at 300.
		click(R.id.btn_ok_coins);
		assertEquals(null, Host.dialog());
		assertFalse(coins.isFinishing());
		assertEquals(300, pay().coins("a10001"));
	}

	/** 400 coins take four SMS; the first is sent and confirmed when a later step fails, and it still counts. */
	@Test
	public void smsTopUpKeepsTheConfirmedSendWhenALaterStepFails() throws Exception {
		server.setPaid(true);
		offer("SMS", 400);
		ShadowSmsManager radio = shadowOf(SmsManager.getDefault());
		// the second SMS fails to go out
		open("SMS");
		assertTrue(host.until(() -> "Buy 4000 points for 400NGN? Your phone sends SMS to pay.".equals(dialogText())));
		click(R.id.btn_right);
		ShadowSmsManager.TextSmsParams first = radio.getLastSentTextMessageParams();
		// Waits until the second SMS has been handed over, which shows as a new params object
		// replacing the first.
		idleUntil(() -> radio.getLastSentTextMessageParams() != first);
		PendingIntent second = radio.getLastSentTextMessageParams().getSentIntent();
		radio.clearLastSentTextMessageParams();
		// Firing the second SMS's sent intent with the generic-failure code marks that send as
		// failed. The first, confirmed SMS still counts: 1000 + 1000 = 2000.
		second.send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		pollUntil("Recharge succeeded: 1000 points added.");
		assertEquals(2000, points());
		Activity done = host.top();
		click(R.id.btn_right);
		destroy(done);

		// the network drops once the first SMS is confirmed, so the second serial is not fetched
		open("SMS");
		assertTrue(host.until(() -> dialogText() != null && dialogText().startsWith("Buy 4000 points")));
		click(R.id.btn_right);
		shadowOf(Looper.getMainLooper()).idle();
		// Waits on the charge count by sleeping only, without idling the looper, so no poll runs
		// before the second charge exists.
		for (int i = 0; i < 500 && pay().charges.size() < 2; i++) {
			Thread.sleep(10);
		}
		assertEquals(2, pay().charges.size());
		String closed;
		// Binding to port 0 and then closing the socket yields a local port with nothing
		// listening, so requests to it are refused.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = "http://127.0.0.1:" + s.getLocalPort() + "/";
		}
		app.getSharedPreferences("server", Context.MODE_PRIVATE).edit().putString("address", closed).commit();
		// Idling the looper with the address set to the closed port lets the app's next fetch
		// fail.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Pointed back at the server, the polls find the first confirmed SMS credited: 2000 + 1000
		// = 3000.
		server.pointAppAt(app);
		pollUntil("Recharge succeeded: 1000 points added.");
		assertEquals(3000, points());
	}

	@Test
	public void pagaTopUpOpensTheOrderPage() throws Exception {
		topUp("Paga");
		// This option gives 10000 + 2000 free = 12000 points, and paying lifts the 1000 already
		// held to 13000.
		pick("1000: 10000 points + 2000 free");
		click(R.id.btn_paga_recharge);
		assertTrue(host.until(() -> host.top() instanceof RechargePagaWebViewActivity));
		String page = shadowOf((WebView) host.top().findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(server.address() + "paga/order?orderid=P1", page);
		// The page is read over HTTP outside the app, to check the server's order page before and
		// after payment.
		assertTrue(fetch(page).contains("Order P1: 1000 for 12000 points.</p><p>Awaiting payment."));
		server.setPaid(true);
		assertTrue(fetch(page).contains("Paid."));
		assertEquals(13000, points());
	}

	private static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void cardTopUpOfCoins() {
		// The listener is registered before the flow and unregistered in finally, so a failed
		// assertion does not leave it on the default bus for later tests.
		Balances balances = new Balances();
		EventBus.getDefault().register(balances);
		try {
			signIn("a10001", "secret1");
			explore("Recharge coins");
			click(R.id.btn_right);
			assertTrue(host.top() instanceof StoreCardRechargingActivity);
			type(R.id.enter_card_pwd, "1111");
			click(R.id.btn_ok_prepaid);
			// A password without a card number is rejected at once with a toast, which is checked
			// without waiting.
			assertEquals("Please enter the card number and the password.", toast());
			type(R.id.enter_card_num, "5012345678901234");
			click(R.id.btn_ok_prepaid);
			assertTrue(host.until(() -> "Recharge failed.".equals(toast())));
			assertEquals(300, pay().coins("a10001"));

			server.setPaid(true);
			click(R.id.btn_ok_prepaid);
			assertTrue(host.until(() -> "Recharge succeeded: 100 coins added.".equals(dialogText())));
			Activity card = host.top();
			click(R.id.btn_right);
			// Closing the success dialog posts a single balance, 300 + 100 = 400, and finishes the
			// card screen.
			assertEquals(List.of(400), balances.seen);
			assertTrue(card.isFinishing());
		} finally {
			EventBus.getDefault().unregister(balances);
		}
	}

	@Test
	public void smsTopUpOfCoins() throws Exception {
		Balances balances = new Balances();
		EventBus.getDefault().register(balances);
		try {
			signIn("a10001", "secret1");
			Activity unpaid = explore("Recharge coins by SMS");
			assertTrue(host.until(() -> "Buy 100 coins for 100NGN? Your phone sends an SMS to pay.".equals(dialogText())));
			click(R.id.btn_right);
			assertEquals("PC T1", sent("33071"));
			// Unpaid, the send is followed by a failed toast, and the screen finishes itself.
			assertTrue(host.until(() -> "Recharge failed.".equals(toast())));
			assertTrue(unpaid.isFinishing());
			destroy(unpaid);

			server.setPaid(true);
			// Relaunching with the same intent repeats the flow, this time paid.
			host.launch(unpaid.getIntent());
			assertTrue(host.until(() -> dialogText() != null));
			click(R.id.btn_right);
			sent("33071");
			assertTrue(host.until(() -> "Recharge succeeded: 100 coins added.".equals(dialogText())));
			click(R.id.btn_right);
			assertEquals(List.of(400), balances.seen);
		} finally {
			EventBus.getDefault().unregister(balances);
		}
	}

	@Test
	public void rechargeRecordsPullToRefresh() {
		signIn("a10001", "secret1");
		Activity records = explore("Recharge records");
		ListView list = (ListView) records.findViewById(R.id.recharging_refresh_listview);
		assertTrue(host.until(() -> list.getAdapter().getCount() == 2));
		assertEquals(List.of("Recharge records", "SMS", "2015-03-09 18:40", "+100", "Prepaid card", "2015-03-02 10:15", "+200"), host.texts());

		// The record with trans_type 1 is expected to be left out, while the one with trans_desc
		// "2" and 100 coins shows as an SMS row, so the count goes from 2 to 3.
		Payments.Record spent = new Payments.Record(), paid = new Payments.Record();
		spent.trans_type = 1;
		paid.trans_desc = "2";
		paid.afcoin = 100;
		synchronized (server.state()) {
			pay().records.get("a10001").add(spent);
			pay().records.get("a10001").add(paid);
		}
		View pull = records.findViewById(R.id.recharging_refresh_list);
		long t = SystemClock.uptimeMillis();
		// A down at y 10, moves to 200 and 400 and an up at 400, all at x 20, make a 390-pixel
		// pull on the refresh view that triggers a reload.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_MOVE, 400 },
				{ MotionEvent.ACTION_UP, 400 } }) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 20, step[1], 0));
		}
		assertTrue(host.until(() -> list.getAdapter().getCount() == 3));
		// The new SMS record appears first after the title, ahead of the older SMS row.
		assertEquals(List.of("SMS", "+100", "SMS"), host.texts().subList(1, 4));
	}
}
