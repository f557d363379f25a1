/*
 * A serializable data holder for one chat-room message. It keeps the sender's details, three
 * colour integers, client and server timestamps, the message kind, the direction, the send state
 * and display hints. Every field is read and written only through plain getters and setters, and
 * no method checks or derives a value, so callers must keep the fields consistent. For example,
 * they must make sure that msg_type holds one of the MSG_ constants.
 */
package com.telnovel.palmchat.ui.activity.chattingroom.model;

import java.io.Serializable;

public class ChattingRoomMessagesBean implements Serializable{
	
	/**
	 *  @描述: 聊天室message实体类
	 */
	private static final long serialVersionUID = -3617873695099833817L;
	/**
	 * Local row id, separate from room_id and from_uuid; it stays 0 until set_id is called.
	 */
	private int _id;
	private String room_id; 
	private String from_uuid; 
	private String from_name; 
	private String from_sex; 
	private int from_age; 
	private int r;
	private int g;
	private int b;
	private String msg; 
	private String command; 
	/**
	 * Both timestamps are kept as raw longs with no unit conversion here, and both default to 0
	 * until set.
	 */
	private long client_time; 
	private long server_time;
	private int msg_type; 
	private int send_type; 
	private int send_status;
	private int identity; 
	private String filename; 
	private boolean isBM; 
	private int layoutId; 
	private boolean position; 
	private boolean isUp;
	
	public int getLayoutId() {
		return layoutId;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
	
	/**
	 * Identity values start at 1, so a bean whose identity was never set reads 0 and matches none
	 * of these.
	 */
	public static final int IDENTITY_CREATOR = 1; 
	public static final int IDENTITY_ADMINISTRATOR = 2; 
	public static final int IDENTITY_COMMON = 3; 
	
	/**
	 * The kinds run from 0 to 9, and MSG_TEXT is 0, so an unset msg_type already compares equal to
	 * MSG_TEXT.
	 */
	public static final int MSG_TEXT = 0;
	public static final int MSG_IMAGE = 1; 
	public static final int MSG_VOICE = 2; 
	public static final int MSG_VIDEO = 3; 
	public static final int MSG_LOCATION = 4; 
	public static final int MSG_DEFAULT_EMOTION = 5; 
	public static final int MSG_FRIEND_REQUEST = 6; 
	public static final int MSG_CARD = 7; 
	public static final int MSG_MEMBER_JOIN = 8;
	public static final int MSG_PRIVATE_REQUEST = 9;
	
	/**
	 * An unset send_type is 0, the same value as MESSAGE_FROM.
	 */
	public static final int MESSAGE_FROM = 0; 
	public static final int MESSAGE_TO = 1; 
	
	/**
	 * 	state unsent = -1, success = 1, failed = -2
	 */
	public static final int STATUS_UNSENT = -1;
	/**
	 * An unset send_status is 0, which equals STATUS_SENDING rather than STATUS_UNSENT, so new
	 * beans should set it explicitly.
	 */
	public static final int STATUS_SENDING = 0;
	public static final int STATUS_SEND_SUCCESS = 1;
	public static final int STATUS_SEND_FAIL = -2;
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getRoom_id() {
		return room_id;
	}
	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}
	public String getFrom_uuid() {
		return from_uuid;
	}
	public void setFrom_uuid(String from_uuid) {
		this.from_uuid = from_uuid;
	}
	public String getFrom_name() {
		return from_name;
	}
	public void setFrom_name(String from_name) {
		this.from_name = from_name;
	}
	public String getFrom_sex() {
		return from_sex;
	}
	public void setFrom_sex(String from_sex) {
		this.from_sex = from_sex;
	}
	public int getFrom_age() {
		return from_age;
	}
	public void setFrom_age(int from_age) {
		this.from_age = from_age;
	}
	public int getR() {
		return r;
	}
	public void setR(int r) {
		this.r = r;
	}
	public int getG() {
		return g;
	}
	public void setG(int g) {
		this.g = g;
	}
	public int getB() {
		return b;
	}
	public void setB(int b) {
		this.b = b;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getCommand() {
		return command;
	}
	public void setCommand(String command) {
		this.command = command;
	}
	public long getClient_time() {
		return client_time;
	}
	public void setClient_time(long client_time) {
		this.client_time = client_time;
	}
	public long getServer_time() {
		return server_time;
	}
	public void setServer_time(long server_time) {
		this.server_time = server_time;
	}
	public int getMsg_type() {
		return msg_type;
	}
	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}
	public int getSend_type() {
		return send_type;
	}
	public void setSend_type(int send_type) {
		this.send_type = send_type;
	}
	public int getSend_status() {
		return send_status;
	}
	public void setSend_status(int send_status) {
		this.send_status = send_status;
	}
	public int getIdentity() {
		return identity;
	}
	public void setIdentity(int identity) {
		this.identity = identity;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public boolean isBM() {
		return isBM;
	}
	public void setBM(boolean isBM) {
		this.isBM = isBM;
	}
	public boolean isPosition() {
		return position;
	}
	public void setPosition(boolean position) {
		this.position = position;
	}
	public boolean isUp() {
		return isUp;
	}
	public void setUp(boolean isUp) {
		this.isUp = isUp;
	}
	/**
	 * Leaves every field at its Java default: 0 for numbers, null for strings and false for flags.
	 */
	public ChattingRoomMessagesBean(){
		
	}
	/**
	 * The first argument is stored in msg_type. Only msg and client_time are also filled; the rest
	 * keep their defaults, so send_status reads 0 and filename stays null.
	 */
	public ChattingRoomMessagesBean(int messageFrom,String msg,long clientTime){
		this.msg_type = messageFrom;
		this.msg = msg;
		this.client_time = clientTime;
	}
}
