// Stands in for the server's chat-room service: who is in which room, and leaving one.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** AfHttpChatroomGetMemberList (the people in the caller's room) and AfHttpChatroomExit (the caller leaves it). */
public class ChatRooms implements StandInServer.Module {

	/** The code when the caller is in no room. */
	public static final int ROOM_NOT_EXISTS = -62;

	/** A room: its cid, name and the afids of the people in it. */
	public static class Room {
		public String cid;
		public String name;
		public List<String> members = new ArrayList<String>();
	}

	/** The rooms, seeded from chatrooms.json. */
	public static class Rooms {
		public List<Room> rooms = new ArrayList<Room>();

		/** The room the person is in, or null. */
		public Room of(String afid) {
			for (Room r : rooms) {
				if (r.members.contains(afid)) {
					return r;
				}
			}
			return null;
		}
	}

	/** The stand-in's rooms. */
	public static Rooms rooms(State state) {
		return state.module(Rooms.class, () -> State.data("chatrooms.json", Rooms.class));
	}

	@Override
	public void register(StandInServer server) {
		server.handle("AfHttpChatroomGetMemberList", this::memberList);
		server.handle("AfHttpChatroomExit", this::exit);
	}

	/** The people in the caller's room (none when the caller is in no room). */
	private StandInServer.Reply memberList(StandInServer.Call call) {
		JsonArray list = new JsonArray();
		Room room = rooms(call.state).of(call.account.afId);
		if (room != null) {
			for (String afid : room.members) {
				State.Account a = call.state.accounts.get(afid);
				JsonObject m = new JsonObject();
				m.addProperty("afid", afid);
				if (a != null) {
					m.addProperty("name", a.name);
					m.addProperty("head_img_path", a.head_img_path);
					m.addProperty("sex", a.sex);
					m.addProperty("age", a.age);
					m.addProperty("signature", a.signature);
				}
				list.add(m);
			}
		}
		return StandInServer.Reply.ok(list);
	}

	/** Takes the caller out of their room. */
	private StandInServer.Reply exit(StandInServer.Call call) {
		Room room = rooms(call.state).of(call.account.afId);
		if (room == null) {
			return StandInServer.Reply.code(ROOM_NOT_EXISTS);
		}
		room.members.remove(call.account.afId);
		return StandInServer.Reply.ok(null);
	}
}
