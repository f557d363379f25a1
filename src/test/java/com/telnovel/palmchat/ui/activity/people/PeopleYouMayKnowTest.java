/*
 * Checks the suggested-people screen. open() signs in as a10001, launches the screen and waits for
 * a three-row list, and each test calls it first. The tests build row views straight from the
 * adapter and click views inside them. They then check the screen that opens, the toast, or the
 * requests and messages in the server's Groups data.
 */
package com.telnovel.palmchat.ui.activity.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.ui.activity.profile.ProfileActivity;
import com.core.AfFriendInfo;

import org.junit.Test;

import standin.server.Groups;

public class PeopleYouMayKnowTest extends AppTest {

	private ListView list;

	/**
	 * Passing no recycled view builds a fresh row from the adapter's data for that position. list
	 * must already have been set by open().
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private void open() {
		signIn("a10001", "secret1");
		launch(PeopleYouMayKnowActivity.class);
		// The assignment inside the condition looks the list up again on each poll, because the
		// foreground screen may not have inflated it yet.
		host.until(() -> (list = (ListView) host.foreground().findViewById(R.id.people_listview)) != null && list.getCount() == 3);
	}

	@Test
	public void suggestionsShowAndAnAvatarOpensTheProfile() {
		open();
		assertEquals("a10004", ((AfFriendInfo) list.getItemAtPosition(0)).afId); // a10002 is a friend already
		View emeka = row(1);
		assertEquals("Emeka Obi", ((TextView) emeka.findViewById(R.id.friend_name)).getText().toString());
		assertEquals("Lagos", ((TextView) emeka.findViewById(R.id.friend_region)).getText().toString());
		assertEquals(View.VISIBLE, emeka.findViewById(R.id.fb_img).getVisibility());
		assertEquals(app.getString(R.string.default_status), ((TextView) row(2).findViewById(R.id.friend_sign)).getText().toString());

		// The avatar click starts the profile screen. follow() brings it to the top before its
		// afId extra is read.
		emeka.findViewById(R.id.friend_photo).performClick();
		host.follow();
		assertTrue(host.top() instanceof ProfileActivity);
		assertEquals("a30001", host.top().getIntent().getStringExtra(JsonConstant.KEY_AFID));
	}

	@Test
	public void addSendsTheRequestMessageThenTheFriendRequest() {
		open();
		row(1).findViewById(R.id.friend_add_lookaround).performClick();
		host.until(() -> toast() != null);

		assertEquals(app.getString(R.string.add_friend_req), toast());
		Groups.Data d = Groups.data(server.state());
		assertTrue(d.requests.get("a10001").contains("a30001"));
		assertEquals("Ada Okafor wants to be your friend", d.messages.get(0).get("text").getAsString());
	}

	@Test
	public void aRefusedRequestSaysSo() {
		open();
		// Removing a30003 from the server's people before the click makes the add request fail, so
		// no request message may be stored.
		Groups.data(server.state()).people.removeIf(p -> p.get("afId").getAsString().equals("a30003"));
		row(2).findViewById(R.id.friend_add_lookaround).performClick();
		host.until(() -> toast() != null);

		assertEquals(app.getString(R.string.req_failed), toast());
		assertTrue(Groups.data(server.state()).messages.isEmpty());
	}
}
