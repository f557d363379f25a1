/*
 * Tests the group member store: members are added per group, found by id or phone, counted,
 * checked for admin, renamed and deleted. Before each test the static singletons of DBManager and
 * MemberManager are cleared so a new store opens, and three members across two groups are seeded.
 * Adding a member who is already stored, by the same id or by a matching phone, keeps the first
 * record.
 */
package com.telnovel.palmchat.ui.activity.groupchat.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.db.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

public class MemberManagerTest extends AppTest {

	private MemberManager members;

	@Before
	public void freshStore() {
		// Without nulling these statics the singleton would keep the database and context from an
		// earlier test.
		ReflectionHelpers.setStaticField(DBManager.class, "mInstance", null);
		ReflectionHelpers.setStaticField(MemberManager.class, "instance", null);
		ReflectionHelpers.setStaticField(MemberManager.class, "mContext", null);
		members = MemberManager.getInstance(app);
		members.addMember(member("g1", "a10001", null, "Ada", 1));
		members.addMember(member("g1", null, "+2348031234567", "Bola", 0));
		members.addMember(member("g2", "a10003", null, "Chidi", 0));
	}

	private static MemberItem member(String group, String palmChatId, String phone, String name, int master) {
		MemberItem m = new MemberItem();
		m.groupId = group;
		m.palmChatId = palmChatId;
		m.phone = phone;
		m.nickName = name;
		m.isMaster = master;
		return m;
	}

	@Test
	public void storedMembersAreFoundCountedAndNotStoredTwice() {
		members.addMember(member("g1", "a10001", null, "Ada again", 1));
		// This phone lacks the leading + of the stored one, and a later lookup uses only its last
		// ten digits; the test expects both to match the stored member.
		members.addMember(member("g1", null, "2348031234567", "Bola again", 0));

		assertEquals(2, members.getMemberCount("g1"));
		assertEquals(1, members.getMemberCount("g2"));
		assertEquals("Ada", members.getMemberByPalmchatId("g1", "a10001").nickName);
		assertEquals("Bola", members.getMemberByPhone("g1", "8031234567").nickName);
		assertNull(members.getMemberByPalmchatId("g2", "a10001"));
		assertTrue(members.isAdmin("g1", "a10001"));
		assertFalse(members.isAdmin("g2", "a10003"));

		ArrayList<MemberItem> all = members.getAllMembers();
		assertEquals(3, all.size());
		// getAllMembers returns the members in the order they were seeded: the phone-only member
		// second and the g2 member third.
		assertEquals("a10003", all.get(2).palmChatId);
		assertNull(all.get(1).palmChatId);
	}

	@Test
	public void membersAreRenamedAndDeleted() {
		assertEquals(1, members.updateMemberNameByHotalkJid("g1", "a10001", "Ada O."));
		assertEquals("Ada O.", members.getMemberByPalmchatId("g1", "a10001").nickName);

		// "1234567" is the tail of the stored phone, and deleting by it removes the phone-only
		// member from g1.
		members.deleteMember("g1", null, "1234567");
		assertEquals(1, members.getMemberCount("g1"));
		members.deleteMember("g1", "a10001", null);
		assertEquals(0, members.getAllMemberItem("g1").size());

		// The batch delete over both groups returns 1 here, when g1 is already empty and g2 holds
		// one member.
		assertEquals(1, members.deleteBatchMember(new String[] { "g1", "g2" }));
		assertEquals(0, members.getMemberCount("g2"));
	}
}
