/*
 * Drives the map search screen and its results screen under Robolectric for a signed-in account.
 * Because Robolectric's WebView runs no script, each test calls the page's JavaScript interface
 * itself, in the order the page would, and reads the activity's answer from the last URL loaded
 * into the WebView. The results screen always gets lat and lng extras, either from the map's
 * confirm button or directly through openResults. The results tests check the people list, the
 * paged broadcast list and its like marks, deletion by event and the empty case.
 */
package com.telnovel.palmchat.ui.activity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.ui.activity.profile.ProfileActivity;
import com.core.AfLoginInfo;
import com.core.AfResponseComm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;
import standin.server.Broadcasts;

public class FarFarAwayTest extends AppTest {

	/**
	 * Runs before each test, so every screen opens with afid a10001 and its password set as the
	 * login.
	 */
	@Before
	public void login() {
		AfLoginInfo login = new AfLoginInfo();
		login.afid = "a10001";
		login.password = "secret1";
		app.mAfCorePalmchat.AfSetLoginInfo(login);
	}

	/** The map page's calls, made as map.html makes them (Robolectric's WebView runs no script). */
	@Test
	public void searchedPlaceShowsItsPublicAccountsAndOpensTheResults() {
		Activity map = launch(FarFarAwayFragmentActivity.class);
		WebView web = (WebView) view(R.id.myWebView);
		// The first load is the bundled page, and every later call from the activity replaces it
		// with a javascript: URL, which is how the assertions below read what was sent to the
		// page.
		assertEquals("file:///android_asset/map.html", shadowOf(web).getLastLoadedUrl());
		// The confirm button stays hidden until a place has been found; the VISIBLE check after
		// setPostion shows it appearing.
		assertEquals(View.GONE, view(R.id.btn_ok).getVisibility());
		// The interface is looked up under the name the activity registered, and calling it
		// directly takes the place of the page's script.
		FarFarAwayFragmentActivity.WebAppInterface page = (FarFarAwayFragmentActivity.WebAppInterface) shadowOf(web)
				.getJavascriptInterface("myInterfaceName");

		// no geolocation: the map starts at the saved place; then "Ibadan" is typed and found
		page.isNotReturnGeolocationResult();
		// With no geolocation result the map is moved to the saved position, which this account
		// holds as 0.0, 0.0.
		assertEquals("javascript:setMapPos('0.0','0.0')", shadowOf(web).getLastLoadedUrl());
		type(R.id.search_edit, "Ibadan");
		click(R.id.search_btn);
		// The search button passes the typed text to the page's geocoding function as a quoted
		// string argument.
		assertEquals("javascript:codeAddress('Ibadan')", shadowOf(web).getLastLoadedUrl());
		// showAddr and setPostion are the page's two replies to a geocode: the address fills the
		// search box and the position starts the lookup of nearby accounts.
		page.showAddr("Ibadan, Nigeria");
		page.setPostion(7.3775, 3.947);
		// Markers only come after the nearby lookup completes, so the test waits for the first
		// addUser call instead of asserting at once.
		host.until(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:addUser"));
		assertEquals("Ibadan, Nigeria", ((TextView) view(R.id.search_edit)).getText().toString());
		assertEquals(View.VISIBLE, view(R.id.btn_ok).getVisibility());
		// nearest first: the Lagos account (an "r" afid) is the last marker, its avatar on the app's server
		assertEquals("javascript:addUser('" + server.address() + "showpic.php?afid=r20001&serial=&pixel=64x64','6.455','3.3841',"
				+ "'r20001','Lagos Traffic Radio','#0000EE')", shadowOf(web).getLastLoadedUrl());

		// a jump of more than 3 degrees clears the markers and loads the new place's (sex 1: red)
		page.setPostion(5.6037, -0.187);
		// From 7.3775, 3.947 to 5.6037, -0.187 the longitude moves by 4.134 degrees, which is past
		// the 3-degree jump. Each addUser call passes the avatar URL, latitude, longitude, afid,
		// name and colour, so the wait keys on the new account's afid and not on a number of
		// calls.
		host.until(() -> shadowOf(web).getLastLoadedUrl().contains("a20004"));
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("'a20004','Accra Beach Club','#FF0000')"));

		// A marker tap passes its afid and position, and the activity opens that account's
		// profile, known to be shown once its name appears.
		page.clickMarker("a20004", 5.556, -0.1969);
		host.until(() -> host.texts().contains("Accra Beach Club"));
		assertTrue(host.top() instanceof ProfileActivity);

		// The map is still alive under the profile, so its button can be pressed directly. The
		// results screen gets the last searched position, 5.6037, -0.187, and not the marker's
		// 5.556, -0.1969.
		map.findViewById(R.id.btn_ok).performClick();
		Activity results = host.follow();
		assertTrue(results instanceof FarFarAwarResultActivity);
		// A delta of 0 demands exactly the doubles that were passed to setPostion.
		assertEquals(5.6037, results.getIntent().getDoubleExtra("lat", 0), 0);
		assertEquals(-0.187, results.getIntent().getDoubleExtra("lng", 0), 0);
	}

	@Test
	public void closingTheMapEndsItsThread() throws InterruptedException {
		// setup() takes the activity through create, start and resume.
		ActivityController<FarFarAwayFragmentActivity> map = Robolectric.buildActivity(FarFarAwayFragmentActivity.class).setup();
		// The thread is read by field name, and the test waits until its looper field is set so
		// that destroy has a running loop to end.
		Thread worker = ReflectionHelpers.getField(map.get(), "mLooperThread");
		host.until(() -> ReflectionHelpers.getField(worker, "looper") != null);
		map.pause().stop().destroy();
		// join gives up after two seconds, so a false isAlive shows that destroy ended the thread.
		worker.join(2000);
		assertFalse(worker.isAlive());
	}

	@Test
	public void resultsListPeopleAndBroadcastsNearThePointWithTheirLikes() {
		// The like-flag check runs before the raw insert into af_core.db's like_flag table. The
		// inserted row marks broadcast m104 as liked, and m104 is row 0 of the list, as its
		// deletion later shows.
		app.mAfCorePalmchat.AfBcLikeFlagCheck("m104");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("af_core.db").getPath(), null, 0);
		db.execSQL("INSERT INTO like_flag VALUES (?, 1)", new Object[] { "m104" });
		db.close();
		// The people and broadcasts in the server's data lie near this point, and the first person
		// is expected 9.1 km away.
		openResults(6.5244, 3.3792);
		ListView people = (ListView) view(R.id.people_list);
		// count() leaves out the header and footer rows, so 2 means two people.
		host.until(() -> count(people) == 2);
		assertEquals("Ada Okafor", row(people, 0, R.id.tv_name).getText());
		assertEquals("9.1 km", row(people, 0, R.id.tv_distance).getText().toString());
		assertEquals("Bola Adeyemi", row(people, 1, R.id.tv_name).getText());

		// op2 switches to the broadcast tab; its layout is visible at once, and the rows arrive as
		// a first page of 10.
		click(R.id.op2);
		ListView brd = (ListView) view(R.id.brd_list);
		assertEquals(View.VISIBLE, view(R.id.brd_list_layout).getVisibility());
		host.until(() -> count(brd) == 10);
		assertEquals("Jollof rice contest on Saturday", row(brd, 0, R.id.tv_content).getText());
		assertEquals(View.VISIBLE, row(brd, 0, R.id.tv_like).getVisibility());
		// Only row 0 shows the like mark, which matches the single like_flag row inserted at the
		// start.
		assertEquals(View.GONE, row(brd, 1, R.id.tv_like).getVisibility());

		// a broadcast deleted elsewhere leaves the list
		AfResponseComm.AfChapterInfo deleted = new AfResponseComm.AfChapterInfo();
		deleted.mid = "m104";
		// The event names the deleted broadcast by its mid. After it is posted the list drops from
		// 10 to 9 and the next broadcast moves up to row 0.
		deleted.eventBus_action = 104;
		EventBus.getDefault().post(deleted);
		host.follow();
		assertEquals(9, count(brd));
		assertEquals("Looking for a guitar teacher", row(brd, 0, R.id.tv_content).getText());

		// Clicking a data row opens a ProfileActivity, whose intent carries afid a10001 for row 1.
		row(brd, 1).performClick();
		host.until(() -> host.texts().contains("Ada Okafor"));
		assertTrue(host.top() instanceof ProfileActivity);
		assertEquals("a10001", host.top().getIntent().getStringExtra(JsonConstant.KEY_AFID));
	}

	@Test
	public void broadcastsPageOnAndRestartWhenThePageExpires() {
		openResults(6.5244, 3.3792);
		click(R.id.op2);
		ListView brd = (ListView) view(R.id.brd_list);
		host.until(() -> count(brd) == 10);
		// The footer's hint text is what the user taps for more; one tap here takes the list from
		// 10 to 12 rows.
		View more = brd.findViewById(R.id.xlistview_footer_hint_textview);
		more.performClick();
		host.until(() -> count(brd) == 12);
		assertEquals("Greetings from Ibadan", row(brd, 11, R.id.tv_content).getText());

		// the server forgets the page: the next page answers -104 and the list starts again
		synchronized (server.state()) {
			// Clearing the stored pages under the state's lock makes the server forget the paging
			// position that the list still holds.
			server.state().module(Broadcasts.Data.class, Broadcasts.Data::new).pages.clear();
		}
		more.performClick();
		// After the restart the list holds the first 10 again. Running another 300 ms and counting
		// once more checks that no further page is appended.
		host.until(() -> count(brd) == 10);
		host.run(300);
		assertEquals(10, count(brd));
		assertEquals("Jollof rice contest on Saturday", row(brd, 0, R.id.tv_content).getText());
	}

	@Test
	public void aPlaceWithNobodyNearShowsTheEmptyLists() {
		// In the server's data no account or broadcast lies near 0, -30, so both lists stay empty.
		openResults(0, -30);
		host.until(() -> view(R.id.no_people_text).isShown());
		// The empty people result also shows the no_data toast.
		assertEquals(app.getString(R.string.no_data), toast());
		click(R.id.op2);
		host.until(() -> view(R.id.lin_no_data).isShown());
		assertEquals(0, count((ListView) view(R.id.brd_list)));
	}

	/**
	 * Passes the same lat and lng extras that the map's confirm button sets, as the first test
	 * checks.
	 */
	private void openResults(double lat, double lng) {
		host.launch(new Intent(app, FarFarAwarResultActivity.class).putExtra("lat", lat).putExtra("lng", lng));
	}

	/** The rows of a list, its refresh header and load-more footer left out. */
	private static int count(ListView list) {
		// Header and footer views are counted as adapter items, so with one of each, 12 items mean
		// 10 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int index) {
		// The row view is built straight from the adapter at the header offset; with no
		// convertView it is a new view, not the one on screen.
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	private static TextView row(ListView list, int index, int id) {
		// Assumes the child with that id is a TextView.
		return (TextView) row(list, index).findViewById(id);
	}
}
