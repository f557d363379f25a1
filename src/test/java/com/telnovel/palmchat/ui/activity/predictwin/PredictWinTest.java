/*
 * Walks a10001 through Predict & Win: the first-entry lucky draw, the hub pages and menu, the
 * match list with paging and refreshed odds, and placing a bet. It also covers bet history states,
 * the refusals the bet flow handles, the points tab and help feedback. Tests open the hub through
 * hub() or launch the stake dialog directly with stake(). They check both the screens and the
 * Predict player data on the server.
 */
package com.telnovel.palmchat.ui.activity.predictwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.MainTab;
import com.telnovel.palmchat.ui.activity.payment.predict.PredictRechargingActivity;
import com.telnovel.palmchat.ui.customview.AdvBannerView;
import com.core.cache.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.host.Host;
import standin.server.Predict;

/** Predict & Win, part 1, as a user signed in as a10001 (1000 points) meets it. */
public class PredictWinTest extends AppTest {

	@Before
	public void firstEntry() {
		// isFirstEnter is static and keeps its value across tests in the same process, so it is
		// reset by reflection before each test.
		ReflectionHelpers.setStaticField(PredictFragment.class, "isFirstEnter", true);
	}

	private Predict.Player player() {
		return Predict.data(server.state()).player("a10001");
	}

	private void idle(long ms) {
		// Advancing the main looper's clock runs delayed work such as timers. follow() then brings
		// up any screen that work started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		host.follow();
	}

	/** Signs in and opens Predict & Win from the Explore tab; drawn: the lucky draw was made before. */
	private PredictWinTab hub(boolean drawn) {
		synchronized (server.state()) {
			player().drawn = drawn;
		}
		signIn("a10001", "secret1");
		assertTrue(host.until(() -> CacheManager.getInstance().getLotteryInit() != null));
		explore("Predict & Win");
		return (PredictWinTab) host.top();
	}

	private ListView list(PredictWinTab tab, int page) {
		return (ListView) tab.listFragments.get(page).getView().findViewById(R.id.listview);
	}

	/** The rows of a fragment's list, without the list's header and footer. */
	private int rows(ListView list) {
		// Subtracting 2 assumes exactly one header and one footer. The first data row is therefore
		// at adapter position 1 in the getView calls below.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private void clickText(String text) {
		// Clicks each touchable view of the shown dialog that is, or contains, a popup_text with
		// this label.
		for (View v : Host.dialog().getWindow().getDecorView().getTouchables()) {
			if (v.findViewById(R.id.popup_text) != null && text.equals(text(v, R.id.popup_text))) {
				v.performClick();
			}
		}
		host.follow();
	}

	@Test
	public void luckyDrawOnFirstEntryAddsThePrizeThenLoadsTheList() {
		PredictWinTab tab = hub(false);
		long win = player().win;
		assertEquals(View.VISIBLE, tab.findViewById(R.id.view_predict_lottery).getVisibility());
		// After the draw the points rise by the drawn amount on the server, in the app and on
		// screen with thousands separators, and the init flag becomes 1.
		idle(10000);
		assertTrue(host.until(() -> Host.dialog() != null && host.texts().contains("Congratulations! You won " + win + " points.")));
		assertEquals(1000 + win, player().points);
		assertEquals(1000 + win, app.getMyPoints());
		assertEquals(String.format("%,d", 1000 + win), text(tab, R.id.tv_mypoints));
		assertEquals(1, CacheManager.getInstance().getLotteryInit().flag);
		// The match list's first page of 10 rows is checked only after the draw has finished.
		assertTrue(host.until(() -> rows(list(tab, 0)) == 10));
	}

	@Test
	public void hubPagesMenuIntroduceAndResults() {
		PredictWinTab tab = hub(true);
		// The first op2 click switches to the My points page. A second click on the same button
		// opens the menu with Help, Introduce and Cancel.
		click(R.id.op2);
		assertEquals(PredictWinTab.CONTENT_FRAGMENT_MYPOINTS, tab.viewpager.getCurrentItem());
		click(R.id.op2);
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("Help", "Introduce", "Cancel")));
		clickText("Introduce");
		Activity intro = host.top();
		assertTrue(intro instanceof PredictIntroduceActivity);
		assertEquals(server.address() + "predict/info", shadowOf((android.webkit.WebView) intro.findViewById(R.id.webview)).getLastLoadedUrl());
		intro.finish();
		host.follow();
		click(R.id.layout_mypredict);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.op1).getVisibility());
		click(R.id.op1);
		assertTrue(host.top() instanceof PredictResultActivity);
	}

	@Test
	public void browsePagesAnnouncementsAndRefreshedOdds() {
		PredictWinTab tab = hub(true);
		ListView list = list(tab, 0);
		assertTrue(host.until(() -> rows(list) == 10));
		assertTrue(host.until(() -> tab.findViewById(R.id.ll_announcement).getVisibility() == View.VISIBLE));
		assertEquals("Welcome to Predict & Win: bet your points on matches and questions.", text(tab, R.id.tv_announcement));
		// 5.5 seconds of looper time move the announcement on to the next entry.
		idle(5500);
		assertEquals("The top predictors of the week win prizes.", text(tab, R.id.tv_announcement));
		PredictFragment predict = (PredictFragment) tab.listFragments.get(0);
		predict.onLoadMore(list);
		// Load more adds 2 rows to the first 10.
		assertTrue(host.until(() -> rows(list) == 12));
		synchronized (server.state()) {
			// After the first action's first odd is changed and the list refreshed, the data must
			// update in place: all 12 items remain and the wrapped adapter is the same object.
			Predict.data(server.state()).actions.get(101).oddlist.get(0).number = 7;
		}
		ListAdapter before = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		predict.onRefresh(list);
		assertTrue(host.until(() -> predict.mDataList.get(0).oddlist.get(0).number == 7));
		assertEquals(12, predict.mDataList.size());
		assertTrue(before == ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter());
	}

	@Test
	public void aRowWithoutOddsShowsNoneInAReusedView() {
		synchronized (server.state()) {
			Predict.data(server.state()).actions.get(102).oddlist = null;
		}
		PredictWinTab tab = hub(true);
		ListView list = list(tab, 0);
		assertTrue(host.until(() -> rows(list) == 10));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(3, ((android.view.ViewGroup) row.findViewById(R.id.ll_odds)).getChildCount());
		// Passing the row built for position 1 back as the recycled view checks that the three odd
		// views it held are removed for action 102, which has no odds.
		row = list.getAdapter().getView(2, row, list);
		assertEquals(0, ((android.view.ViewGroup) row.findViewById(R.id.ll_odds)).getChildCount());
		assertEquals(View.GONE, row.findViewById(R.id.ll_odds_title).getVisibility());
	}

	@Test
	public void placeABetThenHistoryReloads() {
		PredictWinTab tab = hub(true);
		ListView list = list(tab, 0);
		assertTrue(host.until(() -> rows(list) == 10));
		View row = list.getAdapter().getView(1, null, list);
		((android.view.ViewGroup) row.findViewById(R.id.ll_odds)).getChildAt(0).performClick();
		host.follow();
		Activity bet = host.top();
		assertTrue(bet instanceof PredictDialogActivity);
		click(R.id.img_add);
		click(R.id.img_add);
		// Two add clicks reach 300, so the stake starts at 100 and steps by 100. At odds of 1.85
		// the potential win is 300 × 1.85 = 555.
		assertEquals("300", text(bet, R.id.tv_stake_value));
		assertEquals("555", text(bet, R.id.tv_pre_potential_win_value));
		click(R.id.btn_pre_next);
		// Next prepares the bet. The sure-bet panel shows the latest odds and, after a second, the
		// confirm countdown.
		assertTrue(host.until(() -> bet.findViewById(R.id.ll_surebet).getVisibility() == View.VISIBLE));
		assertEquals("1.85", text(bet, R.id.tv_sure_latest_odds_value));
		idle(1000);
		assertEquals("Confirm within 30 seconds", text(bet, R.id.tv_surebet_time_notice));
		click(R.id.btn_comfirm);
		assertTrue(host.until(() -> host.top() == tab));
		assertEquals("Success", toast());
		// 1000 - 300 = 700, both on the server and in the app's cached points.
		assertEquals(700, player().points);
		assertEquals(700, app.getMyPoints());
		assertEquals(1, ((PredictFragment) tab.listFragments.get(0)).mDataList.get(0).oddlist.get(0).number);
		click(R.id.layout_mypredict);
		ListView history = list(tab, 1);
		// History now holds five rows with the new bet first, showing its 555 expected return.
		assertTrue(host.until(() -> rows(history) == 5));
		View first = history.getAdapter().getView(1, null, history);
		assertEquals("Arsenal VS Chelsea", text(first, R.id.txt_title));
		assertEquals("+555", text(first, R.id.txt_result_money));
		assertEquals("Expected return", text(first, R.id.txt_result_des));
	}

	@Test
	public void historyShowsEachState() {
		PredictWinTab tab = hub(true);
		click(R.id.layout_mypredict);
		ListView history = list(tab, 1);
		assertTrue(host.until(() -> rows(history) == 4));
		assertEquals("Waiting for the result", text(history.getAdapter().getView(1, null, history), R.id.txt_result_des));
		assertEquals("Refund 300", text(history.getAdapter().getView(2, null, history), R.id.txt_center_result_money));
		assertEquals("Lost", text(history.getAdapter().getView(3, null, history), R.id.txt_center_result_money));
		assertEquals("+400", text(history.getAdapter().getView(4, null, history), R.id.txt_center_result_money));
	}

	/** Opens the stake dialog as an odds row does. */
	private Activity stake(String actionId, long myPoints, long maxPoints) {
		// The extras mirror those an odds row sends. Only actionId, MyPoints and maxPoints vary
		// between tests.
		Intent i = new Intent(app, PredictDialogActivity.class).putExtra("actionId", actionId).putExtra("itemId", "1")
				.putExtra("title", "t").putExtra("oddItem", "o").putExtra("odds", "2.00")
				.putExtra("MyPoints", myPoints).putExtra("maxPoints", maxPoints);
		return host.launch(i);
	}

	/** The message of the dialog the reply opened. */
	private String dialogText() {
		// The wait ends only on a dialog that has a dialog_content view.
		host.until(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.dialog_content) != null);
		return text(Host.dialog().getWindow().getDecorView(), R.id.dialog_content);
	}

	@Test
	public void stakeStaysWithinBoundsInStepsOf100() {
		signIn("a10001", "secret1");
		Activity bet = stake("101", 1250, 1000);
		// At the starting stake reduce is not clickable. With 1250 points and a cap of 1000, Max
		// gives 1000 and disables add, and reduce steps back to 900.
		assertFalse(bet.findViewById(R.id.img_reduce).isClickable());
		click(R.id.btn_max);
		assertEquals("1000", text(bet, R.id.tv_stake_value));
		assertFalse(bet.findViewById(R.id.img_add).isClickable());
		click(R.id.img_reduce);
		assertEquals("900", text(bet, R.id.tv_stake_value));
		assertTrue(bet.findViewById(R.id.img_add).isClickable());
		// With only 50 points, Max still gives the 100 minimum. Next then rejects it with a range
		// reading 100 to 50, and no bet is pending on the server.
		Activity low = stake("101", 50, 50);
		click(R.id.btn_max);
		assertEquals("100", text(low, R.id.tv_stake_value));
		click(R.id.btn_pre_next);
		assertEquals("The stake must be from 100 to 50 points.", text(low, R.id.tv_prebet_notice));
		assertEquals(null, player().pending);
	}

	@Test
	public void refusalsTheBetHandles() {
		signIn("a10001", "secret1");
		Activity bet = stake("101", 1000, 10000);
		// Ten adds take the stake to 100 + 10 × 100 = 1100, above the 1000 points held, so Next
		// asks to recharge.
		for (int i = 0; i < 10; i++) {
			click(R.id.img_add);
		}
		click(R.id.btn_pre_next);
		assertEquals("You do not have enough points. Recharge now?", dialogText());
		view(R.id.btn_right).performClick();
		assertEquals(PredictRechargingActivity.class.getName(), shadowOf(bet).getNextStartedActivity().getComponent().getClassName());
		host.follow();
		click(R.id.btn_left); // the recharge screen's channel picker: Cancel closes it

		// The server reports action 94 as over.
		stake("94", 1000, 10000);
		click(R.id.btn_pre_next);
		assertEquals("This game is over.", dialogText());
		Host.dialog().dismiss();

		synchronized (server.state()) {
			// A last bet time of now trips the server's frequency check. It is reset to 0
			// afterwards so the next bet passes.
			player().lastBetAt = System.currentTimeMillis();
		}
		stake("101", 1000, 10000);
		click(R.id.btn_pre_next);
		assertEquals("You bet too often. Please wait a moment.", dialogText());
		Host.dialog().dismiss();
		synchronized (server.state()) {
			player().lastBetAt = 0;
		}

		Activity late = stake("101", 1000, 10000);
		click(R.id.btn_pre_next);
		assertTrue(host.until(() -> late.findViewById(R.id.ll_surebet).getVisibility() == View.VISIBLE));
		// 31 seconds pass the 30-second confirm window, so the button turns into Get new odds.
		// Clicking it prepares again and brings back Confirm.
		idle(31000);
		assertEquals("Get new odds", text(late, R.id.btn_comfirm));
		click(R.id.btn_comfirm);
		assertTrue(host.until(() -> "Confirm".equals(text(late, R.id.btn_comfirm))));
		synchronized (server.state()) {
			// Moving preparedAt back past the window makes the server reject the confirm, leaving
			// the points at 1000.
			player().pending.preparedAt -= Predict.WINDOW_MS + 1000;
		}
		click(R.id.btn_comfirm);
		assertEquals("The time to confirm has run out.", dialogText());
		assertEquals(1000, player().points);
	}

	@Test
	public void myPointsBalanceBannerAndRecharge() {
		PredictWinTab tab = hub(true);
		click(R.id.layout_mypoints);
		AdvBannerView banner = (AdvBannerView) tab.findViewById(R.id.advertisement);
		assertTrue(host.until(() -> banner.getVisibility() == View.VISIBLE));
		assertEquals(2, banner.getAdapter().getCount());
		assertEquals("1,000", text(tab, R.id.tv_mypoints_num));
		((MyPointsFragment) tab.listFragments.get(3)).goToActivity(1);
		Intent web = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(server.address() + "predict/info", web.getDataString());
		click(R.id.btn_recharge_point);
		assertEquals("Recharge is not available.", toast());
	}

	@Test
	public void helpSendsFeedback() {
		signIn("a10001", "secret1");
		Activity help = launch(PredictWinHelpActivity.class);
		click(R.id.op2);
		// Sending with an empty box only shows a prompt. After text is typed, the help screen
		// finishes and the server stores the feedback.
		assertEquals("Please enter your feedback.", toast());
		type(R.id.feedback_edit, "More questions, please");
		click(R.id.op2);
		assertTrue(host.until(help::isFinishing));
		assertEquals("Thanks for your feedback!", toast());
		assertEquals(java.util.Arrays.asList("More questions, please"), player().feedback);
	}
}
