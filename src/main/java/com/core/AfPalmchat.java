/*
 * Runs every server call through one pipeline: each AfHttp* server call builds a Req holding its
 * method name, reply flag, arguments and result type, and send resolves the URL, registers the Req
 * in pending under a fresh handle, then runs it on the network pool when called from the main
 * thread or inline otherwise. Req.run base64-encodes any upload, calls exchange, maps the result
 * to a saved file, a wrapper object or the requested type, and delivers AfOnResult only if the
 * handle is still pending, which is how AfHttpCancel takes effect. The local calls read and write
 * EngineDb and the CacheManager's own profile and friends list.
 */
package com.core;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.core.cache.CacheManager;
import com.core.listener.AfHttpProgressListener;
import com.core.listener.AfHttpResultListener;
import com.core.param.AfImageReqParam;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnovel.palmchat.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The engine. Each AfHttp* call POSTs {"login": <the session's AfLoginInfo>, "args": {...}} to
 * <server address><method name> and returns a handle; the reply {"code", "http_code", "result"}
 * reaches AfOnResult on the main thread (or, for a call made off it, on the calling thread before
 * the call returns), with the result mapped onto the type the caller reads. A failed exchange
 * gives code 4096 and no result. The server address is the "server" preferences' "address",
 * else the string server_address.
 */
public class AfPalmchat {

	/** The code of a failed exchange (the callers' "network unavailable"). */
	public static final int NETWORK_UNAVAILABLE = 4096;
	/**
	 * Reported when an upload file cannot be read; no request is sent in that case.
	 */
	private static final int PARAMS_ERROR = -3;

	/**
	 * Daemon threads, so in-flight calls never keep the JVM from exiting; the cached pool adds a
	 * thread whenever every existing one is busy.
	 */
	private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "af-http");
		t.setDaemon(true);
		return t;
	});

	private final Context context;
	private final EngineDb db;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Gson gson = new Gson();
	/**
	 * Nulls are serialized so every argument name appears in the request even when its value is
	 * null; replies are parsed with the plain gson above.
	 */
	private final Gson requestGson = new GsonBuilder().serializeNulls().create();
	/**
	 * Handles start at 1 and rise by one per Req, across all calls of this engine.
	 */
	private final AtomicInteger handles = new AtomicInteger();
	/**
	 * Holds each Req from send until its result is delivered or it is cancelled; network threads
	 * and the main thread both touch it, hence the concurrent map.
	 */
	private final Map<Integer, Req> pending = new ConcurrentHashMap<Integer, Req>();
	/**
	 * Each Req copies this value when built, so changing the login later does not alter a call
	 * already made; volatile makes a set from one thread visible to calls built on another.
	 */
	private volatile AfLoginInfo login;

	public AfPalmchat(Context context) {
		// The application context outlives activities; the passed context is the fallback when it
		// is null.
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
		db = new EngineDb(this.context);
	}

	// ---- session and local calls ----

	/** Sets the session's login (null clears it); a set login makes the own profile the one saved for it, or a new one. */
	public void AfSetLoginInfo(AfLoginInfo info) {
		login = info;
		if (info == null) {
			return;
		}
		CacheManager cache = CacheManager.getInstance();
		// Logging in with no afid, or as an afid other than the cached own profile's, empties the
		// cached friends list so the previous account's friends are not shown.
		if (info.afid == null || !info.afid.equals(cache.getMyProfile().afId)) {
			cache.getFriendsCacheSortListEx((byte) 0).replaceAll(Arrays.<AfFriendInfo>asList());
		}
		// String.valueOf turns a null afid into the text "null", so the query still binds a value.
		String json = db.get("SELECT json FROM profile WHERE afid = ?", String.valueOf(info.afid));
		AfProfileInfo profile = json != null ? gson.fromJson(json, AfProfileInfo.class) : null;
		// With no stored profile, a fresh one carries only the afid and password from the login.
		if (profile == null) {
			profile = new AfProfileInfo();
			profile.afId = info.afid;
			profile.password = info.password;
		}
		cache.setMyProfile(profile);
	}

	/** Saves a profile (type 2 = one's own) locally; 0 on success, -1 on failure. */
	public int AfDbProfileSaveOrUpdate(int type, AfProfileInfo profile) {
		// Without an afid there is no key to store the row under.
		if (profile == null || profile.afId == null) {
			return -1;
		}
		ContentValues v = new ContentValues();
		v.put("afid", profile.afId);
		v.put("type", type);
		v.put("json", gson.toJson(profile));
		return db.put("profile", v);
	}

	/** The group's notification setting (0 when none is stored). */
	public int AfDbSettingGetTips(String grpAfid) {
		String tips = db.get("SELECT tips FROM grp_setting WHERE afid = ?", String.valueOf(grpAfid));
		// Integer.parseInt throws NumberFormatException if the stored text is not a number.
		return tips == null ? 0 : Integer.parseInt(tips);
	}

	/** Stores the path of an attachment's downloaded full-size image; 0 on success. */
	public int AfDbAttachImageSetLargePath(int attachId, String path) {
		ContentValues v = new ContentValues();
		v.put("id", attachId);
		v.put("large_path", path);
		return db.put("attach_image", v);
	}

	/** Sets a single-chat message's status (1 = large image stored); 0 on success. */
	public int AfDbMsgSetStatus(int msgId, int status) {
		return setMsgStatus(EngineDb.MSG_SINGLE, msgId, status);
	}

	/** Sets a group message's status; 0 on success. */
	public int AfDbGrpMsgSetStatus(int msgId, int status) {
		return setMsgStatus(EngineDb.MSG_GROUP, msgId, status);
	}

	private int setMsgStatus(int kind, int msgId, int status) {
		ContentValues v = new ContentValues();
		v.put("kind", kind);
		v.put("id", msgId);
		v.put("status", status);
		// Reads the message's current cid and writes it back along with the status; it is null
		// when no such message is stored.
		v.put("cid", db.get("SELECT cid FROM msg WHERE kind = ? AND id = ?", String.valueOf(kind), String.valueOf(msgId)));
		return db.put("msg", v);
	}

	/** Deletes the stored messages of one conversation of a kind (1051 = chat room); the number deleted. */
	public int AfDbMsgClear(int kind, String cid) {
		return db.delete("msg", "kind = ? AND cid = ?", String.valueOf(kind), String.valueOf(cid));
	}

	/** Whether this broadcast is recorded as liked. */
	public boolean AfBcLikeFlagCheck(String mid) {
		// Only a stored value of exactly "1" counts as liked; a missing row gives null and so
		// false.
		return "1".equals(db.get("SELECT liked FROM like_flag WHERE mid = ?", String.valueOf(mid)));
	}

	/** MD5 (hex) of a URL with its scheme and host part removed, so a file key survives a server move. */
	public String getMD5_removeIpAddress(String url) {
		String key = url == null ? "" : url.replaceFirst("^([A-Za-z][A-Za-z0-9+.-]*:)?//[^/?#]*", "");
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))) {
				// %02x pads each byte to two lowercase hex digits, giving 32 characters in all.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// Checked exceptions from the digest lookup are rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	/** Drops a pending call: its reply and progress are never delivered. */
	public void AfHttpCancel(int handle) {
		// A reply or progress already posted to the main thread checks pending when it runs, so it
		// is dropped too; the network request itself keeps running to its end.
		pending.remove(handle);
	}

	// ---- server calls (flag: the reply's flag; the JSON argument names follow each call) ----

	public int AfHttpAccountOpr(int op, String account, String cc, String mode, Object param, Object user_data, int value, AfHttpResultListener l) {
		// The op value doubles as the reply flag; param is accepted but not sent.
		return send(new Req("AfHttpAccountOpr", op, user_data, l, String.class).arg("op", op).arg("account", account).arg("cc", cc)
				.arg("mode", mode).arg("value", value));
	}

	public int AfHttpUpdateInfo(AfProfileInfo profile, int type, AfHttpResultListener l) {
		// Fixed flag 75 and no user data; the other overload takes the flag from the caller and
		// always sends type 0.
		return send(new Req("AfHttpUpdateInfo", 75, null, l, AfProfileInfo.class).arg("profile", profile).arg("type", type));
	}

	public int AfHttpUpdateInfo(AfProfileInfo profile, int flag, Object user_data, AfHttpResultListener l) {
		return send(new Req("AfHttpUpdateInfo", flag, user_data, l, AfProfileInfo.class).arg("profile", profile).arg("type", 0));
	}

	public int AfHttpUpdateDatingInfo(int flag, AfDatingInfo dating, Object user_data, AfHttpResultListener l) {
		return send(new Req("AfHttpUpdateDatingInfo", flag, user_data, l, AfDatingInfo.class).arg("flag", flag).arg("dating", dating));
	}

	/** Uploads the file's bytes (base64, "data") as the head image. */
	public int AfHttpHeadUpload(String filePath, String fileName, String fileType, Object user_data, AfHttpResultListener l,
			AfHttpProgressListener p) {
		Req r = new Req("AfHttpHeadUpload", 155, user_data, l, AfRespAvatarInfo.class).arg("fileName", fileName).arg("fileType", fileType);
		r.progress = p;
		// The file is not read here: Req.run reads and base64-encodes it on the worker, and a
		// non-null uploadPath also makes exchange report progress while sending.
		r.uploadPath = filePath;
		return send(r);
	}

	/** The profile of afids[0]; a successful own profile also loads one's friends list into the cache. */
	public int AfHttpGetInfo(String[] afids, int flag, Object param, Object user_data, AfHttpResultListener l) {
		Req r = new Req("AfHttpGetInfo", flag, user_data, l, AfProfileInfo.class).arg("afids", afids);
		// Compares against the login this Req captured, so the friends sync follows the account
		// the call is sent as; a missing login or empty afids means no sync.
		r.syncFriends = r.login != null && afids != null && afids.length > 0 && afids[0] != null && afids[0].equals(r.login.afid);
		return send(r);
	}

	public int AfHttpSendMsg(String to, long time, String text, byte type, Object user_data, AfHttpResultListener l) {
		return send(new Req("AfHttpSendMsg", 32, user_data, l, Object.class).arg("to", to).arg("time", time).arg("text", text).arg("type", type));
	}

	public int AfHttpFriendOpr(String list, String afid, byte op, byte arg1, byte arg2, Object param, Object user_data, AfHttpResultListener l) {
		return send(new Req("AfHttpFriendOpr", 28, user_data, l, Object.class).arg("list", list).arg("afid", afid).arg("op", op)
				.arg("arg1", arg1).arg("arg2", arg2));
	}

	public int AfHttpGrpOpr(Object param, String name, String afid, int op, boolean withMembers, Object user_data, AfHttpResultListener l) {
		return send(new Req("AfHttpGrpOpr", op, user_data, l, AfGrpProfileInfo.class).arg("name", name).arg("afid", afid).arg("op", op)
				.arg("withMembers", withMembers));
	}

	public int AfHttpGetPublicGroupMember(String groupId, AfHttpResultListener l) {
		return send(new Req("AfHttpGetPublicGroupMember", 64, null, l, AfGrpProfileInfo.class).arg("groupId", groupId));
	}

	public int AfHttpGetPublicGrpList_ByTag(int pageId, int start, int limit, String category, String tag, AfHttpResultListener l) {
		return send(new Req("AfHttpGetPublicGrpList_ByTag", 63, null, l, AfPublicGroup.class).arg("pageId", pageId).arg("start", start)
				.arg("limit", limit).arg("category", category).arg("tag", tag));
	}

	public int AfHttpPublicGrpTagsList(AfHttpResultListener l) {
		// An array class, so the result reaches the listener as a Category array.
		return send(new Req("AfHttpPublicGrpTagsList", 60, null, l, AfPublicGroup.Category[].class));
	}

	public int AfHttpChatroomGetMemberList(String afid, Object user_data, AfHttpResultListener l) {
		return send(new Req("AfHttpChatroomGetMemberList", 131, user_data, l, AfChatroomMemberInfo[].class).arg("afid", afid));
	}

	public int AfHttpChatroomExit(Object user_data, AfHttpResultListener l) {
		return send(new Req("AfHttpChatroomExit", 133, user_data, l, Object.class));
	}

	/** Result: an AfPeoplesChaptersList, handed over as AfResponseComm.obj. */
	public int AfHttpBcgetPeoplesChaptersByGPS(byte type, int pageId, int start, int limit, double lng, double lat, boolean opt1,
			boolean opt2, Object user_data, AfHttpResultListener l) {
		// A null type with comm() set makes map build the AfResponseComm wrapper instead of a
		// plain parse.
		return send(new Req("AfHttpBcgetPeoplesChaptersByGPS", 113, user_data, l, null).comm().arg("type", type).arg("pageId", pageId)
				.arg("start", start).arg("limit", limit).arg("lng", lng).arg("lat", lat).arg("opt1", opt1).arg("opt2", opt2));
	}

	/** Result: an AfPeoplesChaptersList, handed over as AfResponseComm.obj. */
	public int AfHttpBcgetChaptersByGPS(int pageId, int start, int limit, double lng, double lat, Object user_data, AfHttpResultListener l) {
		return send(new Req("AfHttpBcgetChaptersByGPS", 107, user_data, l, null).comm().arg("pageId", pageId).arg("start", start)
				.arg("limit", limit).arg("lng", lng).arg("lat", lat));
	}

	public int AfHttpBcNearbyGPSPeoplesPAccounts(byte type, int pageId, int start, int limit, double lng, double lat, boolean opt1,
			boolean opt2, Object user_data, AfHttpResultListener l) {
		return send(new Req("AfHttpBcNearbyGPSPeoplesPAccounts", 105, user_data, l, AfNearByGpsInfo.NearbyPublicAccount[].class)
				.arg("type", type).arg("pageId", pageId).arg("start", start).arg("limit", limit).arg("lng", lng).arg("lat", lat)
				.arg("opt1", opt1).arg("opt2", opt2));
	}

	public int AfHttpGetPredictActionList(int flag, int type, String afid, int start, int limit, AfHttpResultListener l) {
		return send(new Req("AfHttpGetPredictActionList", flag, null, l, AfLottery.class).arg("type", type).arg("afid", afid)
				.arg("start", start).arg("limit", limit));
	}

	public int AfHttpTurnLottery(String afid, AfHttpResultListener l) {
		return send(new Req("AfHttpTurnLottery", 184, null, l, AfLottery.class).arg("afid", afid));
	}

	public int AfHttpPredictGetPoints(String afid, AfHttpResultListener l) {
		return send(new Req("AfHttpPredictGetPoints", 189, null, l, AfLottery.class).arg("afid", afid));
	}

	public int AfHttpGetAnnouncement(String afid, int start, int limit, AfHttpResultListener l) {
		return send(new Req("AfHttpGetAnnouncement", 192, null, l, AfLottery.class).arg("afid", afid).arg("start", start).arg("limit", limit));
	}

	public int AfHttpPredictPrepareBet(String afid, String actionId, String itemId, long points, AfHttpResultListener l) {
		return send(new Req("AfHttpPredictPrepareBet", 187, null, l, AfLottery.class).arg("afid", afid).arg("actionId", actionId)
				.arg("itemId", itemId).arg("points", points));
	}

	public int AfHttpPredictSureBet(String afid, String actionId, String itemId, AfHttpResultListener l) {
		return send(new Req("AfHttpPredictSureBet", 188, null, l, AfLottery.class).arg("afid", afid).arg("actionId", actionId)
				.arg("itemId", itemId));
	}

	public int AfHttpPredictRanking(String afid, int start, int limit, String period, AfHttpResultListener l) {
		return send(new Req("AfHttpPredictRanking", 191, null, l, AfLottery.class).arg("afid", afid).arg("start", start).arg("limit", limit)
				.arg("period", period));
	}

	public int AfHttpPredictGiftList(String afid, int start, int limit, int giftType, AfHttpResultListener l) {
		return send(new Req("AfHttpPredictGiftList", 196, null, l, AfPrizeInfo.class).arg("afid", afid).arg("start", start).arg("limit", limit)
				.arg("giftType", giftType));
	}

	public int AfHttpPredictGiftAds(String afid, int start, int limit, AfHttpResultListener l) {
		return send(new Req("AfHttpPredictGiftAds", 195, null, l, AfPrizeInfo.class).arg("afid", afid).arg("start", start).arg("limit", limit));
	}

	public int AfHttpPredictGiftsExchangeList(String afid, int start, int limit, int type, AfHttpResultListener l) {
		return send(new Req("AfHttpPredictGiftsExchangeList", 199, null, l, AfPrizeInfo.class).arg("afid", afid).arg("start", start)
				.arg("limit", limit).arg("type", type));
	}

	public int AfHttpPredictBetHistory(String afid, int start, int limit, AfHttpResultListener l) {
		return send(new Req("AfHttpPredictBetHistory", 190, null, l, AfLottery.class).arg("afid", afid).arg("start", start).arg("limit", limit));
	}

	/** Result: AfLottery.pointsDetailList, a page of what moved the points, newest first. */
	public int AfHttpPredictPointsRecords(String afid, int start, int limit, AfHttpResultListener l) {
		return send(new Req("AfHttpPredictPointsRecords", 194, null, l, AfLottery.class).arg("afid", afid).arg("start", start)
				.arg("limit", limit));
	}

	public int AfHttpPredictSetAddress(String afid, int giftId, String country, String province, String city, String consignee, String phone,
			String firstName, String lastName, String address, String landmark, AfHttpResultListener l) {
		return send(new Req("AfHttpPredictSetAddress", 200, null, l, Object.class).arg("afid", afid).arg("giftId", giftId)
				.arg("country", country).arg("province", province).arg("city", city).arg("consignee", consignee).arg("phone", phone)
				.arg("firstName", firstName).arg("lastName", lastName).arg("address", address).arg("landmark", landmark));
	}

	public int AfHttpPredictFeedback(String afid, String msg, AfHttpResultListener l) {
		return send(new Req("AfHttpPredictFeedback", 193, null, l, Object.class).arg("afid", afid).arg("msg", msg));
	}

	/** Result: the coin count (a Long). */
	public int AfHttpPredictGetCoins(String afid, AfHttpResultListener l) {
		return send(new Req("AfHttpPredictGetCoins", 206, null, l, Long.class).arg("afid", afid));
	}

	public int AfHttpPaymentRecharge(int flag, String afid, String cardNo, String cardPwd, int coins, String sn, String frontUrl,
			String product, AfHttpResultListener l) {
		return send(new Req("AfHttpPaymentRecharge", flag, null, l, AfPrizeInfo.class).arg("flag", flag).arg("afid", afid)
				.arg("cardNo", cardNo).arg("cardPwd", cardPwd).arg("coins", coins).arg("sn", sn).arg("frontUrl", frontUrl)
				.arg("product", product));
	}

	public int AfHttpPaymentGetSMS(String afid, String frontUrl, AfHttpResultListener l) {
		return send(new Req("AfHttpPaymentGetSMS", 204, null, l, AfPrizeInfo.class).arg("afid", afid).arg("frontUrl", frontUrl));
	}

	/** Result: the order id (a String). */
	public int AfHttpPaymentGetPagaOrderId(String afid, String frontUrl, String coins, String arg4, String arg5, String currencyType,
			String title, String channel, String arg9, AfHttpResultListener l) {
		return send(new Req("AfHttpPaymentGetPagaOrderId", 205, null, l, String.class).arg("afid", afid).arg("frontUrl", frontUrl)
				.arg("coins", coins).arg("arg4", arg4).arg("arg5", arg5).arg("currencyType", currencyType).arg("title", title)
				.arg("channel", channel).arg("arg9", arg9));
	}

	/** Result: an AfPaymentGTRecharge, handed over as AfPaystoreCommon.obj. */
	public int AfHttpPaymentGTRecharge(String cardNo, String cardPwd, int type, Object user_data, AfHttpResultListener l) {
		// A null type with store() set makes map put the parsed object into AfPaystoreCommon.obj.
		return send(new Req("AfHttpPaymentGTRecharge", 162, user_data, l, null).store(AfPaystoreCommon.AfPaymentGTRecharge.class)
				.arg("cardNo", cardNo).arg("cardPwd", cardPwd).arg("type", type));
	}

	/** Result: an AfPaymentSmsGetsn, handed over as AfPaystoreCommon.obj. */
	public int AfHttpPaymentSmsGetsn(Object user_data, AfHttpResultListener l) {
		return send(new Req("AfHttpPaymentSmsGetsn", 166, user_data, l, null).store(AfPaystoreCommon.AfPaymentSmsGetsn.class));
	}

	/** Result: the coins credited (an Integer). */
	public int AfHttpPaymentSmsRecharge(String sn, Object user_data, AfHttpResultListener l) {
		return send(new Req("AfHttpPaymentSmsRecharge", 167, user_data, l, Integer.class).arg("sn", sn));
	}

	public int AfHttpPaymentQueryTransRecord(int start, int limit, Object user_data, AfHttpResultListener l) {
		return send(new Req("AfHttpPaymentQueryTransRecord", 163, user_data, l, AfPaymentTransRecord.class).arg("start", start)
				.arg("limit", limit));
	}

	/** Downloads a chat image (result from the server: base64); the reply's result is the local path it was saved to. */
	public int AfHttpMediaDownload(AfImageReqParam param, Object user_data, AfHttpResultListener l, AfHttpProgressListener p) {
		Req r = new Req("AfHttpMediaDownload", 156, user_data, l, null).arg("afid", param.afid).arg("file_link", param.file_link)
				.arg("file_length", param.file_length).arg("low_res", param.low_res);
		r.progress = p;
		// The file name is the server-independent hash of the link, "_" and low_res, so the low
		// and full resolution copies of one link get separate files under the media cache folder.
		r.savePath = new File(new File(context.getCacheDir(), "media"), getMD5_removeIpAddress(param.file_link) + "_" + param.low_res)
				.getPath();
		return send(r);
	}

	/** Downloads a store file (result from the server: base64) to savePath; the reply's result is savePath. */
	public int AfHttpStoreDownload(String url, Object param, int pictureType, String savePath, boolean option, Object user_data,
			AfHttpResultListener l, AfHttpProgressListener p) {
		Req r = new Req("AfHttpStoreDownload", 174, user_data, l, null).arg("url", url).arg("picture_type", pictureType).arg("option", option);
		r.progress = p;
		r.savePath = savePath;
		return send(r);
	}

	// ---- the exchange ----

	/** The server address, read from the setting at each call; it ends with "/". */
	private String address() {
		// Read on every send, so changing the preference redirects later calls without a restart.
		String a = context.getSharedPreferences("server", Context.MODE_PRIVATE).getString("address", null);
		if (a == null || a.isEmpty()) {
			a = context.getString(R.string.server_address);
		}
		return a.endsWith("/") ? a : a + "/";
	}

	private int send(Req r) {
		r.url = address() + r.method;
		// Registered before running, because run removes the entry when delivering and a missing
		// entry suppresses the reply.
		pending.put(r.handle, r);
		// On the main thread the call goes to the pool and the handle returns at once; elsewhere
		// run blocks, and the listener has already been called when the handle is returned.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.async = true;
			NETWORK.execute(r);
		} else {
			r.run();
		}
		return r.handle;
	}

	/** Runs on the main thread for an asynchronous call, at once for a synchronous one. */
	private void post(Req r, Runnable task) {
		if (r.async) {
			main.post(task);
		} else {
			task.run();
		}
	}

	/** One server call. */
	private final class Req implements Runnable {
		/**
		 * Taken when the Req is built, so handles are unique and increasing across all calls.
		 */
		final int handle = handles.incrementAndGet();
		final String method;
		final int flag;
		final Object userData;
		final AfHttpResultListener listener;
		/**
		 * Captured at construction so the whole exchange, including a friends sync, uses one
		 * login.
		 */
		final AfLoginInfo login = AfPalmchat.this.login;
		final JsonObject args = new JsonObject();
		/**
		 * type is used only when no wrapper and no savePath are set; wrapper and inner are set by
		 * comm or store.
		 */
		Type type;
		Class<?> wrapper, inner;
		AfHttpProgressListener progress;
		String uploadPath, savePath, url;
		boolean async, syncFriends;

		Req(String method, int flag, Object userData, AfHttpResultListener listener, Type type) {
			this.method = method;
			this.flag = flag;
			this.userData = userData;
			this.listener = listener;
			this.type = type;
		}

		Req arg(String name, Object value) {
			// Values go through requestGson, so nulls appear as JSON null.
			args.add(name, requestGson.toJsonTree(value));
			return this;
		}

		/** The result is an AfPeoplesChaptersList put in AfResponseComm.obj. */
		Req comm() {
			wrapper = AfResponseComm.class;
			inner = AfResponseComm.AfPeoplesChaptersList.class;
			return this;
		}

		/** The result is the given type put in AfPaystoreCommon.obj. */
		Req store(Class<?> type) {
			wrapper = AfPaystoreCommon.class;
			inner = type;
			return this;
		}

		@Override
		public void run() {
			// Starts as 4096 and is replaced by the reply's code only once the exchange, mapping
			// and any friends sync succeed, so any exception leaves the network-unavailable code
			// and a null result.
			int code = NETWORK_UNAVAILABLE, httpCode = 0;
			Object result = null;
			try {
				if (uploadPath != null) {
					args.addProperty("data", Base64.encodeToString(Files.readAllBytes(new File(uploadPath).toPath()), Base64.NO_WRAP));
				}
			} catch (IOException | RuntimeException e) {
				// An unreadable file ends the call with -3 before any request is made.
				code = PARAMS_ERROR;
				uploadPath = null;
			}
			if (code != PARAMS_ERROR) {
				try {
					JsonObject reply = exchange(url, login, args, this);
					// exchange fills http_code from the HTTP status when the body has none; a
					// missing code field makes get return null, and the resulting exception takes
					// the 4096 path.
					httpCode = reply.get("http_code").getAsInt();
					int replyCode = reply.get("code").getAsInt();
					JsonElement json = reply.get("result");
					// For a download the base64 result is written to disk only on a zero code, so
					// an error reply never overwrites the file; other calls map any non-null
					// result.
					if (json != null && !json.isJsonNull() && (savePath == null || replyCode == 0)) {
						result = map(json);
					}
					// A second POST to AfHttpGetFriendList at the same base address, without
					// progress, replaces the cached friends list; a failure here discards the
					// profile result as well and reports 4096.
					if (replyCode == 0 && syncFriends) {
						JsonElement friends = exchange(url.substring(0, url.lastIndexOf('/') + 1) + "AfHttpGetFriendList", login, new JsonObject(),
								null).get("result");
						AfFriendInfo[] list = friends == null || friends.isJsonNull() ? new AfFriendInfo[0]
								: gson.fromJson(friends, AfFriendInfo[].class);
						CacheManager.getInstance().getFriendsCacheSortListEx((byte) 0).replaceAll(Arrays.asList(list));
					}
					code = replyCode;
				} catch (Exception e) {
					result = null;
				}
			}
			final int c = code, h = httpCode;
			final Object res = result;
			post(this, () -> {
				// remove both checks and clears the entry, so a cancelled call gets nothing and
				// each handle is delivered at most once.
				if (pending.remove(handle) != null && listener != null) {
					listener.AfOnResult(handle, flag, c, h, res, userData);
				}
			});
		}

		private Object map(JsonElement json) throws IOException {
			if (savePath != null) {
				File file = new File(savePath);
				// mkdirs creates the media cache folder on first use.
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				try (OutputStream out = new FileOutputStream(file)) {
					// Base64.DEFAULT accepts line breaks in the text; an existing file is
					// overwritten whole.
					out.write(Base64.decode(json.getAsString(), Base64.DEFAULT));
				}
				return savePath;
			}
			if (wrapper == AfResponseComm.class) {
				AfResponseComm comm = new AfResponseComm();
				comm.obj = gson.fromJson(json, inner);
				return comm;
			}
			if (wrapper == AfPaystoreCommon.class) {
				AfPaystoreCommon store = new AfPaystoreCommon();
				store.obj = gson.fromJson(json, inner);
				return store;
			}
			// Every Req built with a null type has comm, store or savePath set, so this line
			// always has a type to parse into.
			return gson.fromJson(json, type);
		}

		/** Tells the progress listener, once per changed percentage, unless the call was cancelled. */
		void progress(long done, long total) {
			// E.g. 3000 of 12000 bytes gives 25; an unknown or zero total reports 100.
			final int percent = total <= 0 ? 100 : (int) Math.min(100, done * 100 / total);
			post(this, () -> {
				if (pending.containsKey(handle)) {
					// progress is non-null here, because exchange passes this Req to copy only
					// when a progress listener is set.
					progress.AfOnProgress(handle, flag, percent, userData);
				}
			});
		}
	}

	/** POSTs the request and reads the reply {"code", "http_code", "result"}; progress goes to r (up for an upload, else down). */
	private JsonObject exchange(String url, AfLoginInfo login, JsonObject args, Req r) throws IOException {
		JsonObject request = new JsonObject();
		// The login is sent as a JSON object with every field, null ones included.
		request.add("login", requestGson.toJsonTree(login));
		request.add("args", args);
		byte[] body = requestGson.toJson(request).getBytes(StandardCharsets.UTF_8);
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Connecting times out after 10 s and each read after 60 s; either becomes an
			// IOException and so code 4096.
			c.setConnectTimeout(10000);
			c.setReadTimeout(60000);
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			// A fixed length streams the body without buffering it again and sends it with a
			// Content-Length.
			c.setFixedLengthStreamingMode(body.length);
			// An upload reports progress while writing the request body, any other call with a
			// listener while reading the reply; r is null for the friends sync.
			boolean up = r != null && r.progress != null && r.uploadPath != null;
			boolean down = r != null && r.progress != null && r.uploadPath == null;
			try (OutputStream out = c.getOutputStream()) {
				copy(new ByteArrayInputStream(body), out, body.length, up ? r : null);
			}
			// Any status other than 200 is an IOException, which Req.run reports as 4096.
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + c.getResponseCode());
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				// getContentLength is -1 when the server sends no length, and copy then reports 0
				// until the end.
				copy(in, reply, c.getContentLength(), down ? r : null);
			}
			// A body that is not a JSON object throws, which also ends the call as 4096.
			JsonObject json = JsonParser.parseString(new String(reply.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
			if (!json.has("http_code")) {
				json.addProperty("http_code", c.getResponseCode());
			}
			return json;
		} finally {
			c.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out, long total, Req r) throws IOException {
		byte[] buf = new byte[8192];
		long done = 0;
		int last = -1;
		// The initial report is 0, and last is set to match so the loop posts only on a higher
		// percentage.
		if (r != null) {
			r.progress(0, total);
			last = 0;
		}
		for (int n; (n = in.read(buf)) != -1; ) {
			out.write(buf, 0, n);
			done += n;
			// Percentages below 100 are posted as they rise and 100 is left to the final call,
			// e.g. with 20000 bytes the first 8192 give 40 and 16384 give 81.
			int percent = total <= 0 ? 0 : (int) (done * 100 / total);
			if (r != null && percent > last && percent < 100) {
				r.progress(done, total);
				last = percent;
			}
		}
		if (r != null) {
			// Always ends at 100, even with an unknown total, since progress maps a non-positive
			// total to 100.
			r.progress(total, total);
		}
	}
}
