/*
 * Gives the whole process one shared entry point for group member storage. getInstance returns a
 * single MemberManager and keeps the application context from the first call that finds none
 * stored. Each operation builds a MemberDBHelpManager from that context on first use and forwards
 * its arguments and result unchanged, including the null, empty-list, false and -1 failure values.
 * getInstance must run before any instance method, because the helper is built from the static
 * context it sets.
 */
package com.telnovel.palmchat.ui.activity.groupchat.model;

import android.content.Context;

import java.util.ArrayList;

public class MemberManager {
	private static MemberManager instance = null;
	/**
	 * Holds the application context, not the caller's, so a static reference does not keep an
	 * Activity alive; contexts passed to later calls are ignored once this is set.
	 */
	private static Context mContext = null;
	/**
	 * Built on first use and then reused by every method.
	 */
	private MemberDBHelpManager MemberDBHelpManager;

	private MemberManager() {
	}

	/**
	 * The first call must pass a non-null context, since getApplicationContext is called on it
	 * while mContext is still null.
	 */
	public static MemberManager getInstance(Context context) {
		if (instance == null) {
			instance = new MemberManager();
		}
		if (mContext == null)
			mContext = context.getApplicationContext();
		return instance;
	}


	/**
	 * Returns the same list as getAllMemberItem for the given group id.
	 */
	public ArrayList<MemberItem> findItemBygroupHotalkId(String groupPalmChatId) {
		ArrayList<MemberItem> AllParticipantsList = new ArrayList<MemberItem>();
		// The helper cannot be built in the constructor, because getInstance creates the instance
		// before it assigns mContext.
		if (MemberDBHelpManager == null) {
			MemberDBHelpManager = new MemberDBHelpManager(mContext);
		}
		return MemberDBHelpManager.getAllMemberItem(groupPalmChatId);
	}


	public MemberItem getMemberByPalmchatId(String groupId,String palmChatId) {
		if (MemberDBHelpManager == null) {
			MemberDBHelpManager = new MemberDBHelpManager(mContext);
		}
		return MemberDBHelpManager.getMemberByPalmchatId(groupId, palmChatId);
	}
	
	public MemberItem getMemberByPhone(String groupId,String phone) {
		if (MemberDBHelpManager == null) {
			MemberDBHelpManager = new MemberDBHelpManager(mContext);
		}
		return MemberDBHelpManager.getMemberByPhone(groupId, phone);
	}
	
	/**
	 * Duplicate members are skipped by the helper's existence check.
	 */
	public void addMember(MemberItem memberItem) {
		if (MemberDBHelpManager == null) {
			MemberDBHelpManager = new MemberDBHelpManager(mContext);
		}
		MemberDBHelpManager.insertMemberItemToDB(memberItem);
	}

	/**
	 * hotalkId is used as the key when non-empty; otherwise phone is matched as a suffix.
	 */
	public void deleteMember(String groupId,String hotalkId,String phone) {
		if (MemberDBHelpManager == null) {
			MemberDBHelpManager = new MemberDBHelpManager(mContext);
		}
		MemberDBHelpManager.deleteMemberItemFromDB(groupId,hotalkId,phone);
	}


	public void deleteMembers( String groupId) {
		if (MemberDBHelpManager == null) {
			MemberDBHelpManager = new MemberDBHelpManager(mContext);
		}
		MemberDBHelpManager.deleteMemberItemFromDB(groupId);
	}
	
	public ArrayList<MemberItem> getAllMemberItem(String groupId) {
		if (MemberDBHelpManager == null) {
			MemberDBHelpManager = new MemberDBHelpManager(mContext);
		}
		return MemberDBHelpManager.getAllMemberItem(groupId);
	}
	
	public int getMemberCount(String groupId) {
		if (MemberDBHelpManager == null) {
			MemberDBHelpManager = new MemberDBHelpManager(mContext);
		}
		return MemberDBHelpManager.getMemberCount(groupId);
	}

	public void cleanMember() {
		if (MemberDBHelpManager == null) {
			MemberDBHelpManager = new MemberDBHelpManager(mContext);
		}
		MemberDBHelpManager.cleanMember();
	}
	
	/**
	 * Returns -1 for a null or empty array or a failed delete.
	 */
	public int deleteBatchMember(String[] groupIds) {
		if (MemberDBHelpManager == null) {
			MemberDBHelpManager = new MemberDBHelpManager(mContext);
		}
		return MemberDBHelpManager.deleteBatchMember(groupIds);
	}
	
	public int updateMemberNameByHotalkJid(String groupId, String hotalkJid, String nickName){
		if (MemberDBHelpManager == null) {
			MemberDBHelpManager = new MemberDBHelpManager(mContext);
		}
		return MemberDBHelpManager.updateMemberNameByHotalkJid(groupId, hotalkJid, nickName);
	}
	
	public int updateMemberNameByPhone(String groupId, String phone, String nickName){
		if (MemberDBHelpManager == null) {
			MemberDBHelpManager = new MemberDBHelpManager(mContext);
		}
		return MemberDBHelpManager.updateMemberNameByPhone(groupId, phone, nickName);
	}
	
	/**
	 * 判断hotalkJid是否是群组群主
	 */
	public boolean isAdmin(String groupId,String hotalkJid){
		if (MemberDBHelpManager == null) {
			MemberDBHelpManager = new MemberDBHelpManager(mContext);
		}
		return MemberDBHelpManager.isAdmin(groupId, hotalkJid);
	}
	
	/**
	 * Returns the ids of groups in which the current user is master.
	 */
	public ArrayList<String> getAdmainGroupIds() {
		if (MemberDBHelpManager == null) {
			MemberDBHelpManager = new MemberDBHelpManager(mContext);
		}
		return MemberDBHelpManager.getAdmainGroupIds();
	}

	public ArrayList<MemberItem> getAllMembers() {
		if (MemberDBHelpManager == null) {
			MemberDBHelpManager = new MemberDBHelpManager(mContext);
		}
		return MemberDBHelpManager.getAllMembers();
	}
}
