/*
 * Routes Android Messages to groups of Handlers keyed by integer module IDs, and separately fans
 * out contact-change callbacks to registered listeners. Handlers live in a static map from ID to
 * list: registerHandler appends, unregisterHandler removes and drops the key once its list
 * empties, and the notifyMessage overloads send one Message to each non-null handler under an ID,
 * returning at once if none is registered. The callback list belongs to the singleton from
 * getInstance and is guarded by locking on the list itself. refreshLocalContactByFriend runs
 * notifyUI, which calls each listener in registration order on the caller's thread.
 */
package com.telnovel.palmchat.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class HandlerManager {

	private static Context mContext;
	private final static String TAG = "HandlerManager";

	/**
	 * Registration does not check for duplicates, so a Handler registered twice under one ID sits
	 * in the list twice and receives every notification twice.
	 */
	public static HashMap<Integer, ArrayList<Handler>> systemHandler = new HashMap<Integer, ArrayList<Handler>>();
	/**
	 * 好友模块
	 */
	public static final int handler_Friend = 1;
	/**
	 * 群聊模块
	 */
	public static final int handler_GroupChat = 2;
	/**
	 * 群成员模块
	 */
	public static final int handler_Member = 3;
	/**
	 * 邀请好友界面
	 */
	public static final int handler_InviteFriend = 4;
	/**
	 * 查找好友模块
	 */
	public static int handler_Search_Friend = 5;
	/**
	 * 群管理模块
	 */
	public static final int handler_GroupManager = 20;
	/**
	 * 编辑我所属的群信息
	 */
	public static final int handler_EditMyGroup = 29;

	/**
	 * 根据信息搜索用户
	 */
	public static final int handlerSearchByInfo = 31;

	public interface ContactChangeCallback {
		public void contactChange();
	}

	private static HandlerManager instance;

	private ArrayList<ContactChangeCallback> contactChangeCallback = new ArrayList<HandlerManager.ContactChangeCallback>();

	private HandlerManager() {

	}

	/**
	 * The first call creates the instance; the application context is stored the first time a
	 * non-null context arrives, and later contexts are ignored.
	 */
	public static synchronized HandlerManager getInstance(Context context) {
		if (instance == null) {
			instance = new HandlerManager();
		}
		if (mContext == null && context != null) {
			mContext = context.getApplicationContext();
		}
		return instance;
	}

	/**
	 * 注册Handler
	 * 
	 * @param handlerId
	 *            (例如 类型为HandlerManager.handler_Friend的模块、由于其下面可能会有多个Handler需要处理
	 *            因此需要进行ArrayList作存储 )
	 * @param handler
	 */
	public static void registerHandler(int handlerId, Handler handler) {

		if (systemHandler == null) {
			systemHandler = new HashMap<Integer, ArrayList<Handler>>();
		}

		// Reuses the list already stored for this ID, or starts a new one when the ID has none
		// yet.
		ArrayList<Handler> arrayHandler = systemHandler.get(handlerId);
		if (arrayHandler == null) {
			arrayHandler = new ArrayList<Handler>();
		}

		arrayHandler.add(handler);

		// Only a newly created list needs storing; for an existing list this puts back the same
		// reference.
		systemHandler.put(handlerId, arrayHandler);
	}

	/**
	 * 注销Handler
	 * 
	 * @param handlerId
	 *            (例如 类型为HandlerManager.handler_Friend的模块、由于其下面可能会有多个Handler需要处理
	 *            因此需要进行ArrayList作存储 )
	 * @param handler
	 */
	public static void unregisterHandler(int handlerId, Handler handler) {
		if (systemHandler == null) {
			systemHandler = new HashMap<Integer, ArrayList<Handler>>();
		}
		ArrayList<Handler> arrayHandler = systemHandler.get(handlerId);

		if (arrayHandler != null) {
			// Only the first matching occurrence is removed, so a Handler registered twice stays
			// once until unregistered again.
			arrayHandler.remove(handler);
			// Dropping the empty list lets notifyMessage return early for this ID instead of
			// iterating nothing.
			if (arrayHandler.size() <= 0) {
				systemHandler.remove(handlerId);
			}
		}
	}

	/**
	 * 消息通知
	 * 
	 * @param handlerId
	 * @param msg
	 */
	public static void notifyMessage(int handlerId, Message msg) {

		if (systemHandler == null) {
			systemHandler = new HashMap<Integer, ArrayList<Handler>>();
		}
		ArrayList<Handler> handlerList = systemHandler.get(handlerId);
		if (handlerList == null) {
			return;
		}
		// Each Handler gets its own copy of msg, since one Message can be queued only once.
		for (Handler handler : handlerList) {
			if (handler != null) {
				try {
					handler.sendMessage(Message.obtain(msg));
				} catch (Exception e) {
					Log.e(TAG, e.toString());
				}
			}

		}
	}
	
	/**
	 * 消息通知
	 * 
	 * @param handlerId
	 * @param msgType
	 * @param obj
	 */
	public static void notifyMessage(int handlerId, int msgType,Object obj) {

		if (systemHandler == null) {
			systemHandler = new HashMap<Integer, ArrayList<Handler>>();
		}
		ArrayList<Handler> handlerList = systemHandler.get(handlerId);
		if (handlerList == null) {
			return;
		}
		for (Handler handler : handlerList) {
			if (handler != null) {
				// obtainMessage builds a fresh Message per handler with what set to msgType and
				// obj set to obj, targeting that handler.
				handler.sendMessage(handler.obtainMessage(msgType, obj));
			}
		}
	}

	/**
	 * 通知所有联系人变化监听者
	 * 
	 * @return 总是返回true
	 */
	public boolean refreshLocalContactByFriend() {
		notifyUI();
		return true;
	}

	public void registerListener(ContactChangeCallback contactChangeCallback) {
		synchronized (this.contactChangeCallback) {
			// Repeated registration of the same listener is ignored, so each listener runs once
			// per notification.
			if (!this.contactChangeCallback.contains(contactChangeCallback)) {
				this.contactChangeCallback.add(contactChangeCallback);
			}
		}
	}

	public void unregisterListener(ContactChangeCallback contactChangeCallback) {
		synchronized (this.contactChangeCallback) {
			try {
				this.contactChangeCallback.remove(contactChangeCallback);
			} catch (UnsupportedOperationException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The instance lock and the list lock are both held while every callback runs, so callbacks
	 * execute while both locks are held.
	 */
	private synchronized void notifyUI() {

		if (contactChangeCallback != null) {
			synchronized (contactChangeCallback) {
				for (ContactChangeCallback callback : contactChangeCallback) {
					if (callback != null) {
						callback.contactChange();
					}

				}
			}

		}
	}
}
