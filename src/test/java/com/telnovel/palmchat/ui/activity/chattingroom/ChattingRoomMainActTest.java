/*
 * Tests the member drawer of chat room 1001 and the leave action. The drawer lists the members
 * with the current user and friends tagged, opens the right profile on a tap and shows a retry
 * panel when the room is empty. Leaving removes the user from the server room, deletes only that
 * room's stored messages of kind 1051 and sets the static exit flag on MessagesUtils; a failed
 * leave changes none of these. Helpers reach into the engine's database and the server state
 * directly, both to seed data and to check it.
 */
package com.telnovel.palmchat.ui.activity.chattingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.ListView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.constant.JsonConstant;
import com.telnovel.palmchat.ui.activity.profile.MyProfileActivity;
import com.telnovel.palmchat.ui.activity.profile.ProfileActivity;
import com.telnovel.palmchat.util.MessagesUtils;
import com.core.AfProfileInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import standin.server.ChatRooms;

public class ChattingRoomMainActTest extends AppTest {

	private Activity room;

	@Before
	public void notLeftYet() {
		// The exit flag is static and outlives a test, so it is reset before each one to keep a
		// leave in one test from showing up in the next.
		ReflectionHelpers.setStaticField(MessagesUtils.class, "chatroomExit", false);
	}

	/** Signs in, enters room 1001 from the Explore list's intent and opens the member drawer. */
	private void openDrawer(String afid, String password) {
		signIn(afid, password);
		room = launch(ChattingRoomMainAct.class, ChattingRoomMainAct.KEY_CID, "1001");
		click(R.id.chatroom_members);
		// The wait ends on either outcome, a filled list or the no-member panel, because the
		// empty-room tests expect the panel.
		host.until(() -> members() > 0 || view(R.id.no_member_layout).isShown());
	}

	/** The rows of the member list, without its pull-down header and load-more footer. */
	private int members() {
		// The adapter of a ListView with headers and footers counts those views too, so they are
		// subtracted. For example, 5 adapter items with one header and one footer give 3 members.
		return list().getAdapter().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount();
	}

	private ListView list() {
		return (ListView) view(R.id.listview_chatting_room_person_list);
	}

	private List<String> roomMembers() {
		// The state object is locked while reading. The returned list is the room's own member
		// list, so the empty-room test adds to it directly.
		synchronized (server.state()) {
			return ChatRooms.rooms(server.state()).rooms.get(0).members;
		}
	}

	/** The engine's stored messages of kind 1051 for the room. */
	private long storedMessages(String cid) {
		// The engine's SQLiteOpenHelper is read from its private db field, so counts come straight
		// from the msg table.
		SQLiteOpenHelper db = ReflectionHelpers.getField(app.mAfCorePalmchat, "db");
		return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "msg", "kind = 1051 AND cid = ?",
				new String[] { cid });
	}

	private void storeMessage(int id, String cid) {
		SQLiteOpenHelper db = ReflectionHelpers.getField(app.mAfCorePalmchat, "db");
		db.getWritableDatabase().execSQL("INSERT INTO msg (kind, id, cid, status) VALUES (1051, ?, ?, 0)",
				new Object[] { id, cid });
	}

	private void tapRow(int index) {
		// Positions are shifted by one past the pull-down header, so index 0 is the first member.
		// The click runs on the foreground screen's UI thread, and follow lets the started profile
		// screen come up.
		host.foreground().runOnUiThread(() -> list().performItemClick(list().getChildAt(index + 1), index + 1, 0));
		host.follow();
	}

	private void leave() {
		click(R.id.btn_leave);
		click(R.id.btn_right);
		// Waits for either a finished screen, on success, or a toast, on failure, so one helper
		// serves both leave tests.
		host.until(() -> room.isFinishing() || toast() != null);
	}

	@Test
	public void drawerListsTheRoomMarksFriendsAndSelfAndOpensProfiles() {
		openDrawer("a10001", "secret1");

		assertEquals(3, members());
		List<String> texts = host.texts();
		assertTrue(texts.containsAll(Arrays.asList("Ada Okafor", "Bola Adeyemi", "Dupe Bello")));
		assertTrue(texts.contains(app.getString(R.string.chatroom_me)));
		assertEquals(1, Collections.frequency(texts, app.getString(R.string.chatroom_friend)));

		// Row 2 is the third member, an account that is neither the user nor the user's own
		// profile, so the general profile screen opens.
		tapRow(2);
		assertTrue(host.top() instanceof ProfileActivity);
		AfProfileInfo shown = (AfProfileInfo) host.top().getIntent().getSerializableExtra(JsonConstant.KEY_PROFILE);
		assertEquals("a10004", shown.afId);
		assertTrue(host.texts().contains("Dupe Bello"));

		host.top().finish();
		host.follow();
		tapRow(0);
		assertTrue(host.top() instanceof MyProfileActivity);
		assertEquals("a10001", host.top().getIntent().getStringExtra(JsonConstant.KEY_AFID));
	}

	@Test
	public void emptyRoomShowsNoMemberAndTryAgainAsksAgain() {
		openDrawer("a10003", "secret3");
		assertTrue(view(R.id.no_member_layout).isShown());
		assertFalse(list().isShown());

		// Adding the user to the server's member list before retrying makes the next fetch return
		// four members.
		roomMembers().add("a10003");
		click(R.id.member_try_again);
		assertTrue(host.until(() -> list().isShown() && members() == 4));
		assertFalse(view(R.id.no_member_layout).isShown());

		click(R.id.back_button);
		assertFalse(list().isShown());
		assertTrue(view(R.id.chatroom_members).isShown());
	}

	@Test
	public void leavingClearsTheRoomsMessagesAndCloses() {
		openDrawer("a10001", "secret1");
		storeMessage(1, "1001");
		// A message in another room is stored too, to show that leaving deletes only the left
		// room's messages.
		storeMessage(2, "1002");

		leave();

		assertTrue(room.isFinishing());
		assertFalse(roomMembers().contains("a10001"));
		assertEquals(0, storedMessages("1001"));
		assertEquals(1, storedMessages("1002"));
		assertTrue((Boolean) ReflectionHelpers.getStaticField(MessagesUtils.class, "chatroomExit"));
	}

	@Test
	public void failedLeaveKeepsTheRoomOpen() {
		// With this account the leave is expected to fail with the room-not-exists toast.
		openDrawer("a10003", "secret3");
		storeMessage(1, "1001");

		leave();

		assertEquals(app.getString(R.string.room_not_exists), toast());
		assertSame(room, host.top());
		assertEquals(1, storedMessages("1001"));
		assertFalse((Boolean) ReflectionHelpers.getStaticField(MessagesUtils.class, "chatroomExit"));
	}
}
