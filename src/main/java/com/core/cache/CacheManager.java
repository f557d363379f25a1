package com.core.cache;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.core.AfFriendInfo;
import com.core.AfGrpProfileInfo;
import com.core.AfLottery;
import com.core.AfProfileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The engine's in-memory cache: one's own profile, the user and group lists, and a few session values. */
public class CacheManager {

	private static CacheManager instance;

	/**
	 * Never null: setMyProfile puts an empty profile in place of null.
	 */
	private AfProfileInfo myProfile = new AfProfileInfo();
	private AfLottery.LotteryInit lotteryInit;
	private File curFile;
	private boolean showGuide;
	/** Users by list type: 0 friends, 1 strangers and the block list, 2 group members not otherwise known. */
	private final CacheList<AfFriendInfo> friends = new CacheList<AfFriendInfo>(), strangers = new CacheList<AfFriendInfo>(),
			members = new CacheList<AfFriendInfo>();
	private final CacheList<AfGrpProfileInfo> groups = new CacheList<AfGrpProfileInfo>();

	public static synchronized CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	/** One's own profile; an empty one until a profile is set. */
	public synchronized AfProfileInfo getMyProfile() {
		return myProfile;
	}

	public synchronized void setMyProfile(AfProfileInfo profile) {
		myProfile = profile != null ? profile : new AfProfileInfo();
	}

	/** The predict game's start values, or null when none were loaded. */
	public AfLottery.LotteryInit getLotteryInit() {
		return lotteryInit;
	}

	public void setLotteryInit(AfLottery.LotteryInit init) {
		lotteryInit = init;
	}

	/** The picture size class the store's images are fetched in: 1 up to hdpi, 2 xhdpi, 3 above. */
	public int getScreenType() {
		// System display metrics, not an activity's. For example 240 dpi gives 1, 320 gives 2 and
		// 480 gives 3.
		int dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
		return dpi <= DisplayMetrics.DENSITY_HIGH ? 1 : dpi <= DisplayMetrics.DENSITY_XHIGH ? 2 : 3;
	}

	public File getCurFile() {
		return curFile;
	}

	public void setCurFile(File file) {
		curFile = file;
	}

	public boolean isShowGuide() {
		return showGuide;
	}

	public void setShowGuide(boolean show) {
		showGuide = show;
	}

	/** type 0 friends, 1 strangers / block list, 2 group members not otherwise known. */
	public CacheList<AfFriendInfo> getFriendsCacheSortListEx(byte type) {
		// Any type other than 0 or 1, such as 2 or 5, gives the members list.
		return type == 0 ? friends : type == 1 ? strangers : members;
	}

	public CacheList<AfGrpProfileInfo> getGrpCacheSortList(byte type) {
		// type is ignored, since every group is in the one list.
		return groups;
	}

	/** A friend with this afid, or null. */
	public AfFriendInfo findAfFriendInfoByAfId(String afid) {
		// Searches friends only. Use searchAllFriendInfo to include strangers and members.
		return friends.find(afid);
	}

	/** A cached user (friend, stranger or group member) with this afid, or null. */
	public AfFriendInfo searchAllFriendInfo(String afid) {
		// Friends first, then strangers, then members, so the first list holding the afid wins.
		AfFriendInfo f = friends.find(afid);
		if (f == null) {
			f = strangers.find(afid);
		}
		return f != null ? f : members.find(afid);
	}

	/** A list of users or groups, one entry per afid, optionally kept sorted by name. */
	public static class CacheList<T> {
		private final List<T> list = new ArrayList<T>();

		private static String afid(Object o) {
			// Anything that is not an AfFriendInfo is cast to AfGrpProfileInfo, so only these two
			// types may be stored.
			return o instanceof AfFriendInfo ? ((AfFriendInfo) o).afId : ((AfGrpProfileInfo) o).afid;
		}

		private static String name(Object o) {
			String n = o instanceof AfFriendInfo ? ((AfFriendInfo) o).name : ((AfGrpProfileInfo) o).name;
			// A null name compares as "", so it sorts ahead of all others.
			return n == null ? "" : n;
		}

		/** A copy of the entries. */
		public synchronized List<T> getList() {
			return new ArrayList<T>(list);
		}

		synchronized T find(String afid) {
			for (T t : list) {
				// A null afid matches nothing, not even an entry whose own afid is null.
				if (afid != null && afid.equals(afid(t))) {
					return t;
				}
			}
			return null;
		}

		/** Replaces the entry with the same afid, or adds it; sorts by name when sort is set. */
		public synchronized void saveOrUpdate(T item, boolean sort, boolean notify) {
			// An item with a null afid is never found, so each save of it adds another entry.
			T old = find(afid(item));
			if (old != null) {
				// The replacement takes the old entry's position until a sort moves it.
				list.set(list.indexOf(old), item);
			} else {
				list.add(item);
			}
			if (sort) {
				// Case-insensitive name order. Collections.sort is stable, so equal names keep
				// their order.
				Collections.sort(list, (a, b) -> name(a).compareToIgnoreCase(name(b)));
			}
		}

		public synchronized void remove(T item, boolean sort, boolean notify) {
			// Matches by afid, so the entry removed need not be the same object as item.
			T old = find(afid(item));
			if (old != null) {
				list.remove(old);
			}
		}

		/** Replaces all entries (the engine's sync of the friends list). */
		public synchronized void replaceAll(List<T> items) {
			// items must not be null, since addAll would then throw after the list has been
			// cleared.
			list.clear();
			list.addAll(items);
		}
	}
}
