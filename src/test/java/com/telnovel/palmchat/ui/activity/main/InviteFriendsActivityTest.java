/*
 * Tests the invite list, an expandable list with people on the app, taken from the stranger table,
 * in group 0 and phone contacts in group 1. Setup seeds one contact, signs in, stores two
 * strangers not yet added and opens the screen. Adding a stranger sends a friend request and drops
 * the row on success, and keeps the row when the request is refused. Inviting a contact opens an
 * SMS draft with the typed name and the user's numeric id. The last test checks that a reused row
 * view resets its button for the group it lands in.
 */
package com.telnovel.palmchat.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ExpandableListView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.main.adapter.HomeListAdapter;
import com.telnovel.palmchat.util.MessagesUtils;
import com.core.AfFriendInfo;
import com.core.cache.CacheManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import standin.host.PhoneData;
import standin.server.Groups;

/** The invite list: add a person on the app as a friend (32), or invite a phone contact by SMS. */
public class InviteFriendsActivityTest extends AppTest {

	private ExpandableListView list;

	@Before
	public void openTheList() {
		// The contact rows are cleared first so this contact is the only one in group 1.
		PhoneData.rows(ContactsContract.CommonDataKinds.Phone.CONTENT_URI).clear();
		PhoneData.rows(ContactsContract.CommonDataKinds.Phone.CONTENT_URI).add(Map.of("display_name", "Efe", "data1", "08037770000"));
		signIn("a10001", "secret1");
		stranger("a10004", false);
		// Two strangers give group 0 two rows, indexed by the tests in this order: a10004 at 0,
		// a99999 at 1.
		stranger("a99999", false);
		launch(InviteFriendsActivity.class);
		list = (ExpandableListView) view(R.id.invite_list);
	}

	private static AfFriendInfo stranger(String afid, boolean added) {
		AfFriendInfo f = new AfFriendInfo();
		f.afId = afid;
		f.name = "Name " + afid;
		f.isAddFriend = added;
		MessagesUtils.addStranger2Db(f);
		return f;
	}

	private View child(int group, int child) {
		// Asks the adapter for a fresh row with no view to reuse, so it works for rows the list
		// has not laid out.
		return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
	}

	@Test
	public void addingSendsAFriendRequestAndDropsTheRow() {
		child(0, 0).findViewById(R.id.add_btn).performClick();
		host.until(() -> toast() != null);

		JsonObject m = Groups.data(server.state()).messages.get(0);
		// from, to and type are joined into one string so a single assertion covers all three.
		assertEquals("a10001 a10004 3", m.get("from").getAsString() + " " + m.get("to").getAsString() + " " + m.get("type").getAsInt());
		assertEquals("Ada Okafor wants to be your friend", m.get("text").getAsString());
		assertEquals(app.getString(R.string.add_friend_req), toast());
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
		// After the add succeeds, the cached list read with kind 1 starts with the other stranger.
		assertEquals("a99999", CacheManager.getInstance().getFriendsCacheSortListEx((byte) 1).getList().get(0).afId);
	}

	@Test
	public void aRefusedRequestKeepsTheRow() {
		// The second stranger's request is expected to be refused, so group 0 keeps both children.
		child(0, 1).findViewById(R.id.add_btn).performClick();
		host.until(() -> toast() != null);

		assertEquals(app.getString(R.string.req_failed), toast());
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
	}

	@Test
	public void aContactIsInvitedBySmsWithNameAndPalmId() {
		// The foreground screen is kept because getNextStartedActivity must be read from the
		// activity that starts the SMS intent.
		Activity screen = host.foreground();
		child(1, 0).findViewById(R.id.add_btn).performClick();
		type(R.id.dialog_edit, "Ada");
		view(R.id.btn_right).performClick();

		Intent sms = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:08037770000", sms.getDataString());
		String body = sms.getStringExtra("sms_body");
		// body is the failure message, so a mismatch shows the whole text. The id is expected
		// without its letter prefix and with no masking asterisks.
		assertTrue(body, body.contains("Ada") && body.endsWith(" 10001") && !body.contains("*"));
	}

	@Test
	public void aRecycledRowTakesTheButtonOfItsGroup() {
		// Storing a10004 again as added, then passing the cached list to setBlockList, makes row 0
		// of group 0 an added person whose button is hidden.
		stranger("a10004", true);
		HomeListAdapter adapter = (HomeListAdapter) list.getExpandableListAdapter();
		adapter.setBlockList(CacheManager.getInstance().getFriendsCacheSortListEx((byte) 1).getList());
		View row = adapter.getChildView(0, 0, false, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.add_btn).getVisibility());

		// The previous row is passed in as the view to reuse. Its button must become visible again
		// with the SMS background in group 1, and with the add background back in group 0, so
		// neither hidden state nor background may carry over from the earlier group.
		row = adapter.getChildView(1, 0, false, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.add_btn).getVisibility());
		assertEquals(R.drawable.invite_friend_sendsms, shadowOf(row.findViewById(R.id.add_btn).getBackground()).getCreatedFromResId());
		row = adapter.getChildView(0, 1, false, row, list);
		assertEquals(R.drawable.invite_friend_add, shadowOf(row.findViewById(R.id.add_btn).getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, row.findViewById(R.id.add_btn).getVisibility());
	}
}
