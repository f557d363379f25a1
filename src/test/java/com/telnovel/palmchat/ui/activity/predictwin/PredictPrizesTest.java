/*
 * Covers the Predict & Win rankings, the points and prize record tabs, and prize claims, checked
 * against the Predict and PredictPrizes server data. Tests either open the hub through hub() or
 * launch a records screen directly. Every change to server data happens while holding the monitor
 * of server.state(). The helpers reach the pager's fragments and unwrap HeaderViewListAdapter so
 * that row counts skip headers and footers. online() switches the stored server address, which
 * lets a paging request fail once and then succeed.
 */
package com.telnovel.palmchat.ui.activity.predictwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.ui.activity.MenuAdatper;
import com.telnovel.palmchat.ui.activity.chattingroom.widget.XListView;
import com.telnovel.palmchat.ui.activity.predictwin.Model.AddressRecord;
import com.telnovel.palmchat.ui.activity.profile.MyProfileActivity;
import com.telnovel.palmchat.ui.activity.profile.ProfileActivity;
import com.telnovel.palmchat.ui.activity.setting.MyAccountInfoActivity;

import com.core.cache.CacheManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import standin.host.Host;
import standin.server.Predict;
import standin.server.PredictPrizes;

/** Predict & Win, part 2: rankings, the points and prize records, claiming a prize. */
public class PredictPrizesTest extends AppTest {

	/**
	 * drawn is set under the state lock before sign-in so the session starts with it. Waiting for
	 * the lottery init cache keeps explore() from opening the hub before that data arrives.
	 */
	private PredictWinTab hub(String afid, String password, boolean drawn) {
		synchronized (server.state()) {
			Predict.data(server.state()).player(afid).drawn = drawn;
		}
		signIn(afid, password);
		host.until(() -> CacheManager.getInstance().getLotteryInit() != null);
		explore("Predict & Win");
		return (PredictWinTab) host.top();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A list's own rows, without the pull headers, the banner and the footer. */
	private static int rows(ListView list) {
		// Returning 0 while there is no adapter lets host.until poll before the first load.
		// Otherwise the cast assumes the list wraps its adapter for headers.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static View row(ListView list, int i) {
		// i counts from the first data row, not from the headers, because the view comes from the
		// wrapped adapter.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
	}

	/** Week, Month or Year's page in the Ranking tab. */
	private View period(PredictWinTab tab, int i) {
		// listFragments index 2 is the Ranking tab. Its nested pager holds week, month and year at
		// 0, 1 and 2.
		ViewPager pager = (ViewPager) tab.listFragments.get(2).getView().findViewById(R.id.ranking_viewpager);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
	}

	private PredictPrizes.Gift gift(int id) {
		return PredictPrizes.data(server.state()).gifts.get(id);
	}

	private void back() {
		host.top().finish();
		host.follow();
	}

	/** Week, Month or Year's fragment in the Ranking tab. */
	private XListView.IXListViewListener rankingPage(PredictWinTab tab, int i) {
		ViewPager pager = (ViewPager) tab.listFragments.get(2).getView().findViewById(R.id.ranking_viewpager);
		// The same fragment is cast to its pull listener so tests can call onRefresh and
		// onLoadMore directly instead of dragging the list.
		return (XListView.IXListViewListener) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
	}

	/** 45 more players, each with a10003's bets, so that each ranking holds more than two pages of 20. */
	private void manyPlayers() {
		synchronized (server.state()) {
			Predict.Data d = Predict.data(server.state());
			for (int i = 0; i < 45; i++) {
				// addAll copies the bet entries, so clearing an added player's bets later leaves
				// a10003's own bets in place.
				d.player("a3" + i).bets.addAll(d.player("a10003").bets);
			}
		}
	}

	/** Points the app's server setting at a port where nothing listens, or back at the stand-in. */
	private void online(boolean on) {
		if (on) {
			server.pointAppAt(app);
		} else {
			// commit() writes before returning, so the request made right after already reads the
			// new address.
			app.getSharedPreferences("server", Context.MODE_PRIVATE).edit().putString("address", "http://127.0.0.1:1/").commit();
		}
	}

	/** Pulls up for a page while the network is down, waits for the failure, then pulls up again. */
	private void loadMoreFailsThenWorks(XListView.IXListViewListener page, ListView list) {
		// Resetting recorded toasts keeps a toast from an earlier step from ending the wait.
		ShadowToast.reset();
		online(false);
		page.onLoadMore(list);
		host.until(() -> "Network unavailable. Please try again.".equals(toast()));
		online(true);
		// The caller then waits for 40 rows. That count is reached only if the failed pull left
		// the next page number unchanged, so this pull asks for the same page.
		page.onLoadMore(list);
	}

	@Test
	public void rankingsOfWeekMonthAndYear() {
		synchronized (server.state()) {
			// With a10003's name cleared, its row falls back to the id without the leading letter,
			// which is why 10003 is expected below.
			server.state().accounts.get("a10003").name = null;
		}
		PredictWinTab tab = hub("a10001", "secret1", true);
		click(R.id.layout_ranking);
		View week = period(tab, 0);
		ListView list = (ListView) week.findViewById(R.id.ranking_listview);
		assertTrue(host.until(() -> rows(list) == 3));
		assertEquals("3", text(week, R.id.txt_currentanking_3));
		assertEquals("400", text(week, R.id.txt_currentanking_5));
		assertEquals("This week's points", text(week, R.id.txt_this_week_score));
		assertEquals("10003", text(row(list, 0), R.id.text_user_name));
		assertEquals("1,300", text(row(list, 0), R.id.text_amount));
		assertEquals("50%", text(row(list, 2), R.id.text_win));
		// Row 2 is the signed-in player: its follow button is hidden and its avatar opens
		// MyProfileActivity, while row 0's avatar opens ProfileActivity.
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.text_follow).getVisibility());
		assertEquals(View.VISIBLE, week.findViewById(R.id.img_giftads_1).getVisibility());
		row(list, 2).findViewById(R.id.img_player_photo).performClick();
		assertEquals(MyProfileActivity.class, host.follow().getClass());
		back();
		row(list, 0).findViewById(R.id.img_player_photo).performClick();
		assertEquals(ProfileActivity.class, host.follow().getClass());
		assertEquals("a10003", host.top().getIntent().getStringExtra(JsonConstant.KEY_AFID));
		back();
		click(R.id.ranking_month);
		View month = period(tab, 1);
		// Each period page loads once its tab is clicked, so the wait polls that page's own list.
		assertTrue(host.until(() -> rows((ListView) month.findViewById(R.id.ranking_listview)) == 4));
		assertEquals("4", text(month, R.id.txt_currentanking_3));
		assertEquals("Bola Adeyemi", text(row((ListView) month.findViewById(R.id.ranking_listview), 0), R.id.text_user_name));
		click(R.id.ranking_year);
		View year = period(tab, 2);
		assertTrue(host.until(() -> rows((ListView) year.findViewById(R.id.ranking_listview)) == 4));
		assertEquals("This year's points", text(year, R.id.txt_this_week_score));
		assertEquals("4,500", text(row((ListView) year.findViewById(R.id.ranking_listview), 0), R.id.text_amount));
		assertEquals(View.VISIBLE, year.findViewById(R.id.img_giftads_1).getVisibility());
	}

	@Test
	public void unrankedPlayerAndEmptyRanking() {
		PredictWinTab tab = hub("a10004", "secret4", true);
		View week = period(tab, 0);
		ListView list = (ListView) week.findViewById(R.id.ranking_listview);
		assertTrue(host.until(() -> rows(list) == 3));
		// a10004 has no place in the ranking, so the page shows the txt_currentranking line and
		// hides the on_ranking_current block.
		assertEquals(View.VISIBLE, week.findViewById(R.id.txt_currentranking).getVisibility());
		assertEquals(View.GONE, week.findViewById(R.id.on_ranking_current).getVisibility());
		// The week page has already loaded. After every player's bets are cleared, the month page
		// receives an empty result, which the app reports with the end-of-list toast and no rows.
		synchronized (server.state()) {
			for (Predict.Player p : Predict.data(server.state()).players.values()) {
				p.bets.clear();
			}
		}
		click(R.id.ranking_month);
		assertTrue(host.until(() -> "Nothing more here.".equals(toast())));
		assertEquals(0, rows((ListView) period(tab, 1).findViewById(R.id.ranking_listview)));
	}

	@Test
	public void recordsOfPointsAndPrizesAndTheBoundPhoneAClaimNeeds() {
		PredictWinTab tab = hub("a10001", "secret1", false);
		// Ten seconds of looper time let the delayed lucky draw steps run. The server's drawn flag
		// turning true proves the draw was sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
		assertTrue(host.until(() -> Predict.data(server.state()).player("a10001").drawn));
		// win is read from the server after the draw, so the expected record follows whatever
		// amount was drawn.
		long win = Predict.data(server.state()).player("a10001").win;
		click(R.id.layout_mypoints);
		click(R.id.btn_points_record);
		PredictRecordsTab records = (PredictRecordsTab) host.top();
		assertTrue(records.listFragments.get(0) instanceof PointsRecordsFragment);
		assertTrue(records.findViewById(R.id.layout_awarded_records).isSelected());
		// The id layout_awarded_records carries the Points records label and is selected at start.
		// Clicking layout_points_records below moves the pager to page 1, the prize list.
		assertEquals("Points records", text(records.getWindow().getDecorView(), R.id.layout_awarded_records));
		ListView points = (ListView) records.listFragments.get(0).getView().findViewById(R.id.listview);
		assertTrue(host.until(() -> rows(points) == 1));
		assertEquals("Lucky draw", text(row(points, 0), R.id.tv_title));
		// 1000 is expected to show as 1K; any other amount is expected as the plain number.
		assertEquals("+" + (win == 1000 ? "1K" : win), text(row(points, 0), R.id.tv_coins));

		click(R.id.layout_points_records);
		assertEquals(1, records.viewpager.getCurrentItem());
		ListView awarded = (ListView) records.listFragments.get(1).getView().findViewById(R.id.listview);
		assertTrue(host.until(() -> rows(awarded) == 1));
		View gift = row(awarded, 0);
		assertEquals("Power bank", text(gift, R.id.txt_gift_Name));
		assertEquals("Confirm", text(gift, R.id.awarded_confirm));
		// a10001 has no bound phone, so Confirm opens this dialog instead of a claim. Its right
		// button leads to the account screen titled for setting a phone.
		gift.findViewById(R.id.awarded_confirm).performClick();
		assertEquals("Bind your phone number to claim the prize. Bind it now?", text(Host.dialog().getWindow().getDecorView(), R.id.dialog_content));
		click(R.id.btn_right);
		Activity account = host.top();
		assertTrue(account instanceof MyAccountInfoActivity);
		assertEquals(app.getString(R.string.set_phone), text(account.getWindow().getDecorView(), R.id.title_text));
	}

	@Test
	public void claimOnTheWebAndByAddress() {
		signIn("a10002", "secret2");
		PredictRecordsTab records = (PredictRecordsTab) launch(PredictRecordsTab.class);
		click(R.id.layout_points_records);
		Fragment fragment = records.listFragments.get(1);
		ListView awarded = (ListView) fragment.getView().findViewById(R.id.listview);
		// a10002's four gifts differ by state: row 0 offers Exchange, row 1 opens the address
		// form, row 2 offers Retry, and row 3 is delivered.
		assertTrue(host.until(() -> rows(awarded) == 4));
		assertEquals("Exchange", text(row(awarded, 0), R.id.awarded_confirm));
		assertEquals("Retry", text(row(awarded, 2), R.id.awarded_confirm));
		assertEquals("Delivered", text(row(awarded, 3), R.id.txt_result));

		row(awarded, 0).findViewById(R.id.awarded_confirm).performClick();
		Activity web = host.follow();
		assertTrue(web instanceof AwardedExchange);
		// The exchange screen loads the server's exchange page with the gift id as its query.
		assertEquals(server.address() + "predict/exchange?id=5001",
				shadowOf((android.webkit.WebView) web.findViewById(R.id.webView_exchange)).getLastLoadedUrl());
		back();

		row(awarded, 1).findViewById(R.id.awarded_confirm).performClick();
		Activity form = host.follow();
		assertTrue(form instanceof MyAddressActivity);
		// Each OK click must stop at the next empty field in this order with its prompt.
		// Reordering either array breaks the loop's expectations.
		String[][] fields = { { "Please enter your first name.", "Bola" }, { "Please enter your last name.", "Adeyemi" },
				{ "Please enter your telephone number.", "08031234567" }, { "Please enter your address.", "12 Ring Road" },
				{ "Please enter a landmark.", "Near the stadium" } };
		int[] ids = { R.id.edit_first_name, R.id.edit_last_name, R.id.edit_my_telephone, R.id.edit_my_address, R.id.edit_landmark };
		for (int i = 0; i < ids.length; i++) {
			click(R.id.btn_ok);
			assertEquals(fields[i][0], toast());
			type(ids[i], fields[i][1]);
		}
		click(R.id.btn_ok);
		assertEquals("Please choose your city.", toast());
		click(R.id.edit_city);
		ListView cities = (ListView) Host.dialog().findViewById(R.id.city_list);
		// Picking position 2 fills the field as city and province joined by a comma. The province
		// part later reaches the server's claim.
		cities.performItemClick(null, 2, 2);
		assertEquals("Ibadan,Oyo", text(form.getWindow().getDecorView(), R.id.edit_city));
		click(R.id.btn_ok);
		assertEquals("Please choose your mobile carrier.", toast());
		click(R.id.edit_telephone_carrier);
		// The carrier dialog's right button accepts its default choice, which the saved address is
		// checked against below.
		click(R.id.btn_right);
		click(R.id.btn_ok);

		Activity confirm = host.top();
		assertTrue(confirm instanceof PredictAddressConfirmActivity);
		assertEquals("Ibadan,Oyo", text(confirm.getWindow().getDecorView(), R.id.predice_City));
		click(R.id.btn_ok);
		// On success the confirm screen returns to the records screen and the form is finishing.
		// The gift moves to status 2 and the address is saved in preferences.
		assertTrue(host.until(() -> host.top() == records));
		assertTrue(form.isFinishing());
		assertEquals(2, gift(5002).status);
		assertEquals("Oyo", gift(5002).claim.get("province"));
		assertEquals("MTN", savedAddress(records).mobileCarrier);
		assertTrue(host.until(() -> "Waiting for delivery".equals(text(row(awarded, 1), R.id.txt_result))));

		// Retry skips the form and opens the confirm screen directly, already filled with the name
		// entered above.
		row(awarded, 2).findViewById(R.id.awarded_confirm).performClick();
		assertTrue(host.follow() instanceof PredictAddressConfirmActivity);
		assertEquals("Bola Adeyemi", text(host.top().getWindow().getDecorView(), R.id.predice_consignee_Name));
	}

	@Test
	public void aFailedRequestLeavesTheNextPullToAskItsPageAgain() {
		manyPlayers();
		PredictWinTab tab = hub("a10001", "secret1", true);
		click(R.id.layout_ranking);
		ListView week = (ListView) period(tab, 0).findViewById(R.id.ranking_listview);
		// The 45 extra players make the week list fill its first page of 20 rows.
		assertTrue(host.until(() -> rows(week) == 20));
		ShadowToast.reset();
		online(false);
		// The offline refresh fails. The extra players are then removed so that the successful
		// refresh can be recognized by its count of 3.
		rankingPage(tab, 0).onRefresh(week);
		host.until(() -> "Network unavailable. Please try again.".equals(toast()));
		online(true);
		synchronized (server.state()) {
			for (int i = 0; i < 45; i++) {
				Predict.data(server.state()).player("a3" + i).bets.clear();
			}
		}
		rankingPage(tab, 0).onRefresh(week);
		assertTrue(host.until(() -> rows(week) == 3));

		manyPlayers();
		for (int i = 1; i <= 2; i++) {
			click(i == 1 ? R.id.ranking_month : R.id.ranking_year);
			ListView list = (ListView) period(tab, i).findViewById(R.id.ranking_listview);
			// Month and year each start at 20 rows. Load more fails once, then succeeds, and 40
			// rows show that the retry fetched page 2.
			assertTrue(host.until(() -> rows(list) == 20));
			loadMoreFailsThenWorks(rankingPage(tab, i), list);
			assertTrue(host.until(() -> rows(list) == 40));
		}

		synchronized (server.state()) {
			for (int i = 0; i < 45; i++) {
				PredictPrizes.Gift g = new PredictPrizes.Gift();
				g.afid = "a10001";
				g.id = 6000 + i;
				g.giftName = "Cap";
				g.type = 2;
				g.status = 3;
				// The gifts are dated about 100 days back, each a millisecond older than the one
				// before, so their order is fixed. The 45 gifts fill more than two pages of the
				// awarded list.
				g.createTime = System.currentTimeMillis() - 100 * 24 * 3600000L - i;
				PredictPrizes.data(server.state()).gifts.put(g.id, g);
			}
		}
		PredictRecordsTab records = (PredictRecordsTab) launch(PredictRecordsTab.class);
		click(R.id.layout_points_records);
		AwardedRecordsfragment awarded = (AwardedRecordsfragment) records.listFragments.get(1);
		assertTrue(host.until(() -> rows(awarded.mListView) == 20));
		loadMoreFailsThenWorks(awarded, awarded.mListView);
		assertTrue(host.until(() -> rows(awarded.mListView) == 40));
	}

	@Test
	public void leavingTheRankingWhileAPageLoadsLetsTheNextPullAskItAgain() {
		manyPlayers();
		PredictWinTab tab = hub("a10001", "secret1", true);
		click(R.id.layout_ranking);
		click(R.id.ranking_month);
		ListView list = (ListView) period(tab, 1).findViewById(R.id.ranking_listview);
		assertTrue(host.until(() -> rows(list) == 20));
		// This load is left in flight while another screen covers the hub. The second onLoadMore
		// must still fetch the page and reach 40 rows.
		rankingPage(tab, 1).onLoadMore(list);
		launch(PredictWinHelpActivity.class);
		back();
		assertTrue(host.top() == tab);
		rankingPage(tab, 1).onLoadMore(list);
		assertTrue(host.until(() -> rows(list) == 40));
	}

	/** Shows the fragment as the first page of a new pager on the screen; a pager shows that page before making its view. */
	private ListView firstPage(FragmentActivity screen, Fragment page, int list) {
		ViewPager pager = new ViewPager(screen);
		// The pager needs an id for the fragment manager to attach its page. follow() then lets
		// the fragment create its view before getView() is read.
		pager.setId(View.generateViewId());
		screen.setContentView(pager);
		pager.setAdapter(new MenuAdatper(screen.getSupportFragmentManager(), new ArrayList<Fragment>(Arrays.asList(page))));
		host.follow();
		return (ListView) page.getView().findViewById(list);
	}

	@Test
	public void aPageShownBeforeItsViewIsMadeLoadsOnceItIsMade() {
		signIn("a10002", "secret2");
		PredictRecordsTab screen = (PredictRecordsTab) launch(PredictRecordsTab.class);
		// Each fragment is new and is shown as page 0 without any tab click, so its row count
		// proves it loads once its view exists.
		ListView gifts = firstPage(screen, new AwardedRecordsfragment(), R.id.listview);
		assertTrue(host.until(() -> rows(gifts) == 4));
		ListView month = firstPage(screen, new MonthFragment(), R.id.ranking_listview);
		assertTrue(host.until(() -> rows(month) == 4));
		ListView year = firstPage(screen, new TheYearFragment(), R.id.ranking_listview);
		assertTrue(host.until(() -> rows(year) == 4));
	}

	private static AddressRecord savedAddress(Activity a) {
		// Reads the address the claim flow stored under KEY_PREDICT_ADDRESS in the predict_address
		// preferences.
		return com.telnovel.palmchat.util.SharePreferenceUtils.getInstance(a, "predict_address")
				.getObject(JsonConstant.KEY_PREDICT_ADDRESS, AddressRecord.class);
	}

	@Test
	public void aRefusedClaimKeepsTheScreen() {
		signIn("a10002", "secret2");
		AddressRecord address = new AddressRecord("Nigeria", "Oyo", "Ibadan", "Bola Adeyemi", "08031234567", "12 Ring Road",
				"Near the stadium", "MTN", "Bola", "Adeyemi");
		// The server refuses the claim for gift 5004. The screen must stay open, and the gift
		// keeps status 3 with no claim stored.
		Activity confirm = host.launch(new Intent(app, PredictAddressConfirmActivity.class).putExtra("giftId", 5004).putExtra("address", address));
		click(R.id.btn_ok);
		assertTrue(host.until(() -> "Failed, please try again".equals(toast())));
		assertFalse(confirm.isFinishing());
		assertEquals(3, gift(5004).status);
		assertEquals(null, gift(5004).claim);
	}
}
