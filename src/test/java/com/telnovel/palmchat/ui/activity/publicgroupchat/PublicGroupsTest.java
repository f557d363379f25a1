/*
 * Drives the public-group screens end to end under Robolectric. Each test signs in through the
 * shared AppTest helpers, launches a screen, waits with host.until for the server reply to fill a
 * list, and then reads rows or clicks views. The helpers unwrap list adapters, click rows at their
 * absolute position, and open the tag search or a group's member list with a fixed account, so
 * most tests follow the same launch-then-wait order. Some tests edit the server's group data
 * through Groups.data(server.state()) before or during a screen to force empty or expired results.
 */
package com.telnovel.palmchat.ui.activity.publicgroupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.ui.activity.friends.FriendsActivity;
import com.core.AfGrpProfileInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import standin.host.Host;
import standin.server.Groups;

public class PublicGroupsTest extends AppTest {

	/** The list's own rows (headers and footers left out). */
	private ListAdapter rows(int id) {
		// ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added,
		// which would shift counts and positions; unwrapping keeps index 0 as the first data row.
		ListAdapter a = ((ListView) view(id)).getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private void tapRow(int id, int position) {
		ListView list = (ListView) view(id);
		// performItemClick wants the absolute list position, so the header count is added: with
		// one header, data row 1 is list position 2. host.follow runs afterwards so the click's
		// effects are in place before the caller checks them.
		list.performItemClick(null, position + list.getHeaderViewsCount(), position);
		host.follow();
	}

	private String groupName(int id, int position) {
		// The rows of these lists are LabelGrouping items; any other item type makes this cast
		// throw ClassCastException.
		return ((LabelGrouping) rows(id).getItem(position)).getAfGrpProfileInfo().name;
	}

	@Test
	public void hubListsPopularAndNearbyGroupsAndPlusOpensCreate() {
		signIn("a10001", "secret1");
		launch(PublicGroupChatMain.class);
		// The wait needs exactly 20 popular rows and at least one nearby row before anything is
		// checked.
		host.until(() -> rows(R.id.popular_listview).getCount() == 20 && rows(R.id.nearby_listview).getCount() > 0);

		assertEquals("Lagos Movie Club", groupName(R.id.popular_listview, 0)); // the most members
		// nearest to the stored position (0,0) first, labelled with their place
		assertEquals("Ikeja, Lagos", ((LabelGrouping) rows(R.id.nearby_listview).getItem(0)).getLabel());
		// The tag strip must hold seven tag views; search() clicks into these same children by
		// index.
		assertEquals(7, ((ViewGroup) view(R.id.popular_tags)).getChildCount());
		click(R.id.op2);
		assertTrue(host.top() instanceof CreatePublicGroupActivity);
	}

	/** Opens the search from one of the hub's tags and waits for its first page. */
	private void search(int tag, int rows) {
		signIn("a10001", "secret1");
		launch(PublicGroupChatMain.class);
		// Waiting for all seven tags makes sure getChildAt(tag) exists before it is clicked.
		host.until(() -> ((ViewGroup) view(R.id.popular_tags)).getChildCount() == 7);
		((ViewGroup) view(R.id.popular_tags)).getChildAt(tag).performClick();
		host.follow();
		// rows is the expected size of the first page: 20 for a tag with more groups than one page
		// holds, otherwise that tag's full count.
		host.until(() -> rows(R.id.listview).getCount() == rows);
	}

	/**
	 * Clicking the footer's hint text asks for the next page without waiting for it, so callers
	 * then wait on the row count or a toast.
	 */
	private void loadMore() {
		((TextView) view(R.id.xlistview_footer_hint_textview)).performClick();
	}

	@Test
	public void tagSearchShowsTheGroupsOfThatTag() {
		// The tag at index 3 opens Football, which has one group, so the first page holds a single
		// row.
		search(3, 1);
		assertEquals("Football", ((TextView) view(R.id.title_text)).getText().toString());
		assertEquals("Super Eagles Fans", ((AfGrpProfileInfo) rows(R.id.listview).getItem(0)).name);
	}

	@Test
	public void searchLoadsEveryPage() {
		// With 24 groups the first page shows 20, and one more load adds the remaining 4.
		search(0, 20); // Movie: 24 groups
		loadMore();
		host.until(() -> rows(R.id.listview).getCount() == 24);
		for (int i = 0; i < 24; i++) {
			assertTrue(((AfGrpProfileInfo) rows(R.id.listview).getItem(i)).name.contains("Movie"));
		}
		// A load after the last page adds no rows and shows the no_data toast instead.
		loadMore(); // past the last page
		host.until(() -> toast() != null);
		assertEquals(app.getString(R.string.no_data), toast());
	}

	@Test
	public void anExpiredPageIdReloadsTheListFromItsStart() {
		search(0, 20);
		// Clearing the server's page records leaves the page id held by the screen unknown to the
		// server.
		Groups.data(server.state()).pages.clear();
		loadMore();
		// The screen answers by asking again from the start, which the server records as one new
		// page.
		host.until(() -> Groups.data(server.state()).pages.size() == 1);
		// Running a while longer gives a second reload time to show up if one were sent; the list
		// must still hold only the 20 rows of the first page, not 40.
		host.run(300);
		assertEquals(20, rows(R.id.listview).getCount()); // the first page again, once
		assertEquals("Lagos Movie Club", ((AfGrpProfileInfo) rows(R.id.listview).getItem(0)).name);
	}

	@Test
	public void searchScreenSearchesTheTypedTag() {
		signIn("a10001", "secret1");
		// When KEY_FROM holds the search-screen value, the screen opens with an empty list instead
		// of loading a tag.
		host.launch(new Intent(app, PublicGroupSearchActivity.class).putExtra(JsonConstant.KEY_FROM, PublicGroupSearchActivity.FROM_SEARCHaCTIVITY));
		assertEquals(0, rows(R.id.listview).getCount());
		type(R.id.search_et, "Football");
		click(R.id.img_search);
		host.until(() -> rows(R.id.listview).getCount() == 1);
		assertEquals("Super Eagles Fans", ((AfGrpProfileInfo) rows(R.id.listview).getItem(0)).name);

		// The second search must replace the single Football row, so the count goes to 20 rather
		// than 21, and the title follows the new tag.
		type(R.id.search_et, "Movie"); // a new search replaces the rows
		click(R.id.img_search);
		host.until(() -> rows(R.id.listview).getCount() == 20);
		assertEquals("Lagos Movie Club", ((AfGrpProfileInfo) rows(R.id.listview).getItem(0)).name);
		assertEquals("Movie", ((TextView) view(R.id.title_text)).getText().toString());
	}

	@Test
	public void tagPickerReturnsCategoryAndTag() {
		signIn("a10001", "secret1");
		launch(CreatePublicGroupActivity.class);
		click(R.id.create_tag_layout);
		// Three first-level categories are expected, and the done button stays hidden until a
		// second-level tag is chosen.
		host.until(() -> rows(R.id.firstTagList).getCount() == 3);
		assertEquals(View.GONE, view(R.id.op_text).getVisibility());
		tapRow(R.id.firstTagList, 1);
		// Row 1 of the first list is the Sports category, and its second list starts with Football
		// and Basketball.
		assertEquals(Arrays.asList("Football", "Basketball"), Arrays.asList(rows(R.id.secondTagList).getItem(0), rows(R.id.secondTagList).getItem(1)));
		tapRow(R.id.secondTagList, 0);
		click(R.id.op_text);

		assertTrue(host.top() instanceof CreatePublicGroupActivity);
		// The picker hands back both levels, and the create screen shows them joined as
		// category/tag.
		assertEquals("Sports/Football", ((TextView) view(R.id.create_tag)).getText().toString());
	}

	@Test
	public void anEmptyTagListLeavesNothingToPick() {
		signIn("a10001", "secret1");
		// Clearing the categories before launch makes the server send an empty tag list.
		Groups.data(server.state()).categories.clear();
		launch(PublicGroupTagActivity.class);
		// Waiting until no dialog is showing means the reply has been handled before the empty
		// list is checked.
		host.until(() -> Host.dialog() == null);
		assertEquals(0, rows(R.id.firstTagList).getCount());
	}

	@Test
	public void mapPageAddressIsPickedAndReturned() {
		launch(CreatePublicGroupActivity.class);
		click(R.id.create_location_layout);
		Activity map = host.top();
		org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) view(R.id.myWebView));
		// The page calls into the activity through the JavaScript interface registered as
		// myInterfaceName; the test calls those methods itself in place of the page.
		MapLocationActivity.WebAppInterface page = (MapLocationActivity.WebAppInterface) web.getJavascriptInterface("myInterfaceName");
		// initMapPos answers by loading setMapPos with the stored position, here (0,0).
		page.initMapPos();
		host.follow();
		assertEquals("javascript:setMapPos('0.0','0.0')", web.getLastLoadedUrl());

		// setPostion makes the activity ask the page to turn the coordinates into an address
		// through codeLatLng.
		page.setPostion(6.6, 3.35);
		host.follow();
		assertEquals("javascript:codeLatLng('6.6','3.35')", web.getLastLoadedUrl());
		// An empty address reply leaves only a no-data row, and tapping that row must not show the
		// done button.
		page.showAddr(new String[0], new double[0], new double[0]);
		host.follow();
		tapRow(R.id.location_list, 0); // the "no data" row
		assertEquals(View.GONE, view(R.id.op_text).getVisibility());

		// Searching with an empty field shows the input_place toast instead of calling the page.
		click(R.id.search_btn); // nothing typed
		assertEquals(app.getString(R.string.input_place), toast());
		type(R.id.search_edit, "Bo'dija");
		click(R.id.search_btn);
		// The typed single quote is escaped with a backslash, so the JavaScript string literal
		// stays whole.
		assertEquals("javascript:codeAddress('Bo\\'dija')", web.getLastLoadedUrl());

		page.showAddr(new String[] { "Bodija Market, Ibadan", "Bodija", "University of Ibadan Main Gate" },
				new double[] { 7.4145, 7.41, 7.4443 }, new double[] { 3.911, 3.91, 3.8996 });
		host.follow();
		// Three addresses arrive but only two rows are listed, so list row 1 is the third address,
		// the gate.
		assertEquals(2, rows(R.id.location_list).getCount()); // "Bodija" is in the first address
		tapRow(R.id.location_list, 1);
		click(R.id.op_text);

		// The map screen's result carries the chosen row's coordinates, and the create screen
		// shows that row's address once it is back on top.
		Intent result = shadowOf(map).getResultIntent();
		assertEquals(7.4443, result.getDoubleExtra("key_public_group_location_lat", 0), 0);
		assertEquals(3.8996, result.getDoubleExtra("key_public_group_location_lng", 0), 0);
		assertEquals("University of Ibadan Main Gate", ((TextView) view(R.id.create_location)).getText().toString());
	}

	@Test
	public void groupPhotoIsPickedFromTheGrid() {
		launch(CreatePublicGroupActivity.class);
		click(R.id.create_photo_layout);
		Activity photos = host.top();
		android.widget.GridView grid = (android.widget.GridView) view(R.id.gridview_system);
		// Grid position 2 must put the pic_store03 drawable id in the result extra, and the pick
		// returns to the create screen.
		grid.performItemClick(null, 2, 2);
		host.follow();
		assertEquals(R.drawable.pic_store03, shadowOf(photos).getResultIntent().getIntExtra("key_public_group_photo", 0));
		assertTrue(host.top() instanceof CreatePublicGroupActivity);
	}

	/** Opens group g1001's members through its group screen. */
	private ListView members(String afid, String password) {
		signIn(afid, password);
		// The group is opened by its id, and its title appearing shows that the profile reply
		// arrived before the members entry is clicked.
		launch(EditPublicGroupActivity.class, "key_public_group_id", "g1001");
		host.until(() -> "Lagos Movie Club".equals(((TextView) view(R.id.title_text)).getText().toString()));
		click(R.id.edit_members_layout);
		// Group g1001 must have five members; the tests rely on row 0 being the master and on two
		// boys and three girls.
		host.until(() -> rows(R.id.public_member_listview).getCount() == 5);
		return (ListView) view(R.id.public_member_listview);
	}

	private void longPress(ListView list, int position) {
		// The long-click listener is called directly with a null view, so the handler has to work
		// from the position alone.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}

	@Test
	public void masterSeesMembersRemovesOneAndPicksFriendsToAdd() {
		ListView list = members("a10001", "secret1");
		assertEquals("2", ((TextView) view(R.id.boy_count)).getText().toString());
		assertEquals("3", ((TextView) view(R.id.girl_count)).getText().toString());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("28", ((TextView) row.findViewById(R.id.text_age)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.editgroup_member_master).getVisibility());

		longPress(list, 0); // the master's own row
		assertNull(Host.dialog());
		// On any other member a dialog appears, and btn_right confirms it: one boy is removed, so
		// the list drops to 4 rows, the boy count drops to 1, and the dialog closes.
		longPress(list, 1);
		click(R.id.btn_right);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("1", ((TextView) view(R.id.boy_count)).getText().toString());
		assertNull(Host.dialog());

		// op1 opens the friend picker, and picking friend row 1 returns that friend's id in the
		// palmchat_id list.
		click(R.id.op1);
		Activity friends = host.top();
		assertTrue(friends instanceof FriendsActivity);
		tapRow(R.id.friends_listview, 1);
		click(R.id.op_text);
		assertEquals(Arrays.asList("a10003"), shadowOf(friends).getResultIntent().getStringArrayListExtra("palmchat_id"));
	}

	@Test
	public void closingTheMembersScreenEndsItsThread() throws InterruptedException {
		// The activity is built directly with Robolectric so its lifecycle can be driven to
		// destroy; looperThread is a private field read by reflection.
		ActivityController<PublicGroupMembersActivity> screen = Robolectric.buildActivity(PublicGroupMembersActivity.class,
				new Intent(app, PublicGroupMembersActivity.class).putExtra("key_public_group_id", "g1001")).setup();
		Thread worker = ReflectionHelpers.getField(screen.get(), "looperThread");
		// Waiting until the thread's looper field is set makes sure its loop is running before the
		// screen is destroyed, so the test checks that destroying ends the loop.
		host.until(() -> ReflectionHelpers.getField(worker, "looper") != null);
		screen.pause().stop().destroy();
		// join waits up to 2 seconds, and a thread still alive after that fails the test.
		worker.join(2000);
		assertFalse(worker.isAlive());
	}

	@Test
	public void aMemberWhoIsNoMasterCannotRemove() {
		// The second account is not the master, so a long press on a member opens no dialog and
		// all five rows stay.
		ListView list = members("a10002", "secret2");
		longPress(list, 2);
		assertNull(Host.dialog());
		assertEquals(5, list.getAdapter().getCount());
	}
}
