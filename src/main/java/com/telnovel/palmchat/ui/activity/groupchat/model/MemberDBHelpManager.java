/*
 * Reads and writes group member rows through the ContentResolver at GroupMember.CONTENT_URI, keyed
 * by the groud_id column plus either palmChatId or a match on the end of the phone number. Update,
 * delete and existence checks pick the palmChatId key when it is non-empty and otherwise match
 * rows whose phone ends with the given number, and insertMemberItemToDB runs isAlreadyExists with
 * that same rule before it writes. Cursor rows become MemberItem objects through getMemberData,
 * and MemberItem fields become ContentValues through putMemberData. An SQLException is printed and
 * yields null, an empty or partial list, false or -1. getMemberCount runs raw SQL through
 * DBManager, and getAllMembers reads the separate Member.CONTENT_URI.
 */
package com.telnovel.palmchat.ui.activity.groupchat.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.telnovel.palmchat.constant.DefaultValueConstant;
import com.telnovel.palmchat.db.DBManager;
import com.telnovel.palmchat.util.StringUtil;

import java.util.ArrayList;

public class MemberDBHelpManager {
	private Context mContext;
	/**
	 * Stays null when the constructor gets a null context, so a non-null context is a precondition
	 * for every method that reaches a query or write.
	 */
	private ContentResolver  mContentResolver;
	public MemberDBHelpManager(Context context) {
		mContext=context;
		if(mContext != null){
			mContentResolver = mContext.getContentResolver();
		}
	}
	
	/**
	 * Returns the first row matching both group and palmChatId, or null when either argument is
	 * blank, no row matches, the provider returns no cursor or the query throws SQLException; the
	 * item's palmChatId is left unset because getMemberData does not read it.
	 */
	public MemberItem getMemberByPalmchatId(String groupId,String palmchatid){
		MemberItem item = null;
		if(StringUtil.isEmpty(groupId, true) || StringUtil.isEmpty(palmchatid, true)){
			return item;
		}
		Cursor cursor=null;
		try {
			String where = "groud_id = ? and palmChatId = ?";
			// A null projection returns all columns, so getMemberData can look each column up by
			// name.
			cursor = mContentResolver.query(GroupMember.CONTENT_URI, null, where, new String[]{groupId, palmchatid}, null);
			if(cursor == null ){
				return item;
			}
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				item = getMemberData(cursor);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally{
			if(cursor !=null){
				cursor.close();
			}
		}
		return item;
		
	}
	
	/**
	 * Matches on the end of the stored phone, so the first suffix match wins when several members'
	 * numbers end the same way.
	 */
	public MemberItem getMemberByPhone(String groupId,String cardPhone){
		MemberItem item = null;
		if(StringUtil.isEmpty(groupId, true) || StringUtil.isEmpty(cardPhone, true)){
			return item;
		}
		Cursor cursor = null;
		try {
			String where = "groud_id = ? and phone like ?";
			// The leading % makes this a suffix match, e.g. cardPhone "1234" matches stored phones
			// "5551234" and "0001234".
			cursor = mContentResolver.query(GroupMember.CONTENT_URI, null, where, new String[]{groupId, "%" + cardPhone}, null);
			if(cursor == null){
				return item;
			}
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				item = getMemberData(cursor);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally{
			if(cursor !=null){
				cursor.close();
			}
		}
		return item;
	}
	
	/**
	 * Copies groud_id, nick_name, is_master and phone from the row the cursor is on; the caller
	 * must have moved the cursor to a valid row, and palmChatId and userIamge stay unset.
	 */
	private MemberItem getMemberData(Cursor cursor){
		MemberItem item = new MemberItem();
		item.groupId = cursor.getString(cursor.getColumnIndex("groud_id"));
		item.nickName =  cursor.getString(cursor.getColumnIndex("nick_name"));
		item.isMaster =  cursor.getInt(cursor.getColumnIndex("is_master"));
		item.phone = cursor.getString(cursor.getColumnIndex("phone"));
		return item;
	}
	/**
	 * Returns one item per row in cursor order, or an empty list for a blank id or a null cursor;
	 * after an SQLException it returns the items collected so far.
	 */
	public ArrayList<MemberItem> getAllMemberItem(String groupId) {
		ArrayList<MemberItem> memberItemList = new ArrayList<MemberItem>();
		if(StringUtil.isEmpty(groupId, true)){
			return memberItemList;
		}
		Cursor cursor=null;
		try {
			String where = "groud_id = ?";
			cursor = mContentResolver.query(GroupMember.CONTENT_URI, null, where, new String[]{groupId}, null);
			if(cursor == null){
				return memberItemList;
			}
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				// getCount() > 0 guarantees that moveToFirst landed on a row, so the body can run
				// before the first moveToNext.
				do{
					MemberItem item = getMemberData(cursor);
					memberItemList.add(item);
				}while(cursor.moveToNext());
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally{
			if(cursor !=null){
				cursor.close();
			}
		}
		return memberItemList;
	}
	/**
	 * 获得groupid对应的群成员数
	 */
	public int getMemberCount(String groupId) {
		int count = 0;
		if(StringUtil.isEmpty(groupId, true)){
			return count;
		}
		// count(is_master) counts only rows with a non-null is_master, and sqlEscapeString quotes
		// the id and doubles inner quotes, e.g. a'b becomes 'a''b'.
		String sql = "select count(is_master) from table_groupmember where groud_id = "+DatabaseUtils.sqlEscapeString(groupId);
		Cursor cursor = null;
		try {
			cursor = DBManager.getInstance(mContext).query(sql);
			// A cursor with no rows leaves the count at 0.
			if(cursor == null || cursor.getCount() <=0){
				return count;
			}
			cursor.moveToFirst();
			count = cursor.getInt(0);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return count;
		
	}
	
	/**
	 * Writes four columns; palmChatId is not included, so insertMemberItemToDB adds it and updates
	 * leave it unchanged.
	 */
	private void putMemberData(ContentValues values,MemberItem item){
		values.put("groud_id", item.groupId);
		values.put("nick_name", item.nickName);
		values.put("is_master", item.isMaster);
		values.put("phone", item.phone);
	}
	
	
	/**
	 * Overwrites groud_id, nick_name, is_master and phone on every matching row and ignores a null
	 * item.
	 */
	public void updateMemberItemToDB(MemberItem item) {
		if(item != null){
			try {
				ContentValues values = new ContentValues();
				putMemberData(values,item);
				
				String where ="";
				String[] whereArgs;
				// A non-empty palmChatId is the key; otherwise the phone suffix is used, the same
				// rule as isAlreadyExists and the delete method.
				if(!StringUtil.isEmpty(item.palmChatId, true)){
					where = "groud_id = ? and palmChatId = ?";
					// String.valueOf turns a null groupId into the text "null", which then only
					// matches a row stored with that text.
					whereArgs = new String[]{String.valueOf(item.groupId), item.palmChatId};
				}else{
					where = "groud_id = ? and phone like ?";
					whereArgs = new String[]{String.valueOf(item.groupId), "%" + item.phone};
				}
				mContentResolver.update(GroupMember.CONTENT_URI, values, where, whereArgs);
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Inserts only when isAlreadyExists is false, and isAlreadyExists is also false for a blank
	 * groupId or when both keys are blank, so such items are inserted without a duplicate check.
	 * An SQLException thrown inside isAlreadyExists is caught here.
	 */
	public void insertMemberItemToDB(MemberItem item) {
		if(item != null){
			try {
				boolean isExists = isAlreadyExists(item.groupId,item.palmChatId,item.phone);
				if(!isExists){
					ContentValues values = new ContentValues();
					putMemberData(values,item);
					// the key that isAlreadyExists and the palmChatId lookups match on
					values.put("palmChatId", item.palmChatId);
					if(values.size() > 0){
						mContentResolver.insert(GroupMember.CONTENT_URI, values);
					}
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Callers must pass a non-empty palmChatId or phone: an empty phone gives the pattern "%",
	 * which matches every row of the group whose phone is not null.
	 */
	public void deleteMemberItemFromDB(String groupId,String palmChatId,String phone) {
		try {
			String where ="";
			String[] whereArgs;
			if(!StringUtil.isEmpty(palmChatId, true)){
				where = "groud_id = ? and palmChatId = ?";
				whereArgs = new String[]{String.valueOf(groupId), palmChatId};
			}else{
				where = "groud_id = ? and phone like ?";
				whereArgs = new String[]{String.valueOf(groupId), "%" + phone};
			}
			mContentResolver.delete(GroupMember.CONTENT_URI, where, whereArgs);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Removes every member row of one group.
	 */
	public void deleteMemberItemFromDB(String groupId) {
		try {
			String where = "groud_id = ?";
			mContentResolver.delete(GroupMember.CONTENT_URI, where, new String[]{String.valueOf(groupId)});
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns true when at least one row matches the same palmChatId-or-phone-suffix key used by
	 * update and delete; it has no catch, so an SQLException reaches the caller.
	 */
	public boolean isAlreadyExists(String groupId,String hotalkJid,String phone) {
		boolean flag = false;
		if(StringUtil.isEmpty(groupId, true) || (StringUtil.isEmpty(hotalkJid, true) && StringUtil.isEmpty(phone, true)) ){
			return flag;
		}
		String where = "";
		String[] whereArgs;
		if(!StringUtil.isEmpty(hotalkJid, true)){
			where = "groud_id = ? and palmChatId = ?";
			whereArgs = new String[]{groupId, hotalkJid};
		}else{
			where = "groud_id = ? and phone like ?";
			whereArgs = new String[]{groupId, "%" + phone};
		}
		Cursor cursor = mContentResolver.query(GroupMember.CONTENT_URI, null,
				where, whereArgs, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				flag = true;
			}
			cursor.close();
		}
		return flag;
	}
	
	/**
	 * A null selection deletes every row behind the URI, for all groups.
	 */
	public void cleanMember() {
		try {
			mContentResolver.delete(GroupMember.CONTENT_URI, null, null);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 批量删除groupid相同的群成员
	 * */
	public int deleteBatchMember(String[] groupIds) {
		// -1 marks a null or empty array or an SQLException; otherwise the result is the
		// provider's deleted-row count.
		int ret = -1;
		if(groupIds == null || groupIds.length <=0){
			return ret;
		}
		StringBuffer where = new StringBuffer();
		String[] whereArgs = new String[groupIds.length];
		where.append("groud_id = ?");
		// Index 0 is safe here because the length check above returned early for an empty array.
		whereArgs[0] = String.valueOf(groupIds[0]);
		// Adds one OR clause and one argument per further id, e.g. ["a","b","c"] gives "groud_id =
		// ? or groud_id = ? or groud_id = ?" with args a, b, c.
		for(int i=1 ; i< groupIds.length ;i++){
			where.append(" or groud_id = ?");
			whereArgs[i] = String.valueOf(groupIds[i]);
		}
		try {
			ret = mContentResolver.delete(GroupMember.CONTENT_URI, where.toString(),whereArgs);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Changes only nick_name on rows matching group and palmChatId and returns the updated-row
	 * count, or -1 for blank arguments or an SQLException.
	 */
	public	int updateMemberNameByHotalkJid(String groupId,String palmchatid,String nickName){
		int ret = -1;
		if(StringUtil.isEmpty(groupId, true) || StringUtil.isEmpty(palmchatid, true)){
			return ret;
		}
		try {
			ContentValues values = new ContentValues();
			values.put("nick_name", nickName);
			String where =  "groud_id = ? and palmChatId = ?";
			ret = mContentResolver.update(GroupMember.CONTENT_URI, values, where, new String[]{groupId, palmchatid});
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Same as the palmChatId rename, but selects rows by phone suffix, so it may rename several
	 * members whose numbers end alike.
	 */
	public int updateMemberNameByPhone(String groupId,String phone,String nickName){
		int ret = -1;
		if(StringUtil.isEmpty(groupId, true) || StringUtil.isEmpty(phone, true)){
			return ret;
		}
		try {
			ContentValues values = new ContentValues();
			values.put("nick_name", nickName);
			String arg = "groud_id = ? and phone like ?";
			ret = mContentResolver.update(GroupMember.CONTENT_URI, values, arg, new String[]{groupId, "%" + phone});
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 判断hotalkJid是否是群组群主
	 */
	public boolean isAdmin(String groupId,String hotalkJid){
		boolean isAdmin = false;
		if (StringUtil.isEmpty(groupId, true) || StringUtil.isEmpty(hotalkJid, true)) {
			return isAdmin;
		}
		Cursor cursor=null;
		try {
			String where = "palmChatId = ? and groud_id = ?";
			cursor = mContentResolver.query(GroupMember.CONTENT_URI, null, where, new String[]{hotalkJid, groupId}, null);
			if(cursor == null){
				return isAdmin;
			}
			// Only the first matching row is read, and the result is true only when its is_master
			// is exactly 1.
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				int isMaster = cursor.getInt(cursor.getColumnIndex("is_master"));
				if(1 == isMaster){
					isAdmin = true;
				}else{
					isAdmin = false;
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally{
			if(cursor !=null){
				cursor.close();
			}
		}
		return isAdmin;
	}
	
	/**
	 * 获取是群主的群,返回群id组
	 */
	public ArrayList<String> getAdmainGroupIds(){
		ArrayList<String> adminGroupIdList = new ArrayList<>();
		// The current user's id comes from DefaultValueConstant.PALMCHAT_ID; without it there is
		// nothing to match, so the list is empty.
		if(DefaultValueConstant.PALMCHAT_ID == null){
			return adminGroupIdList;
		}
		Cursor cursor=null;
		try {
			// Selects the rows where the current user is master, and each such row contributes its
			// groud_id.
			String where = "palmChatId = ? and is_master = '1'";
			cursor = mContentResolver.query(GroupMember.CONTENT_URI, null, where, new String[]{String.valueOf(DefaultValueConstant.PALMCHAT_ID)}, null);
			if(cursor == null){
				return adminGroupIdList;
			}
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				do{
					String groupId = cursor.getString(cursor.getColumnIndex("groud_id"));
					adminGroupIdList.add(groupId);
				}while(cursor.moveToNext());
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally{
			if(cursor !=null){
				cursor.close();
			}
		}
		return adminGroupIdList;
	}
	
	/**
	 * Reads Member.CONTENT_URI instead of the group member URI, takes palmChatId from the
	 * hotalk_id column, and leaves phone unset.
	 */
	public ArrayList<MemberItem> getAllMembers() {
		ArrayList<MemberItem> memberItemList = new ArrayList<MemberItem>();
		Cursor cursor=null;
		try {
			cursor = mContentResolver.query(Member.CONTENT_URI, null, null, null, null);
			if(cursor == null){
				return memberItemList;
			}
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				do{
					MemberItem item = new MemberItem();
					item.groupId = cursor.getString(cursor.getColumnIndex("groud_id"));
					item.palmChatId =  cursor.getString(cursor.getColumnIndex("hotalk_id"));
					// A blank hotalk_id is turned into null, so callers only have to test for
					// null.
					if(StringUtil.isEmpty(item.palmChatId, true)){
						item.palmChatId = null;
					}
					item.nickName =  cursor.getString(cursor.getColumnIndex("nick_name"));
					item.isMaster =  cursor.getInt(cursor.getColumnIndex("is_master"));
					memberItemList.add(item);
				}while(cursor.moveToNext());
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally{
			if(cursor !=null){
				cursor.close();
			}
		}
		return memberItemList;
	}

}
