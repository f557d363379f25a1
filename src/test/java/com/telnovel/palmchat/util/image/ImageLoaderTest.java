package com.telnovel.palmchat.util.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.chats.Chatting;
import com.core.AfFriendInfo;
import com.core.AfGrpProfileInfo;
import com.core.cache.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

public class ImageLoaderTest extends AppTest {

	private static Bitmap bitmap() {
		return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
	}

	/** The loaded bitmap the view shows (not its default picture), or null. */
	private static Bitmap shown(ImageView view) {
		// A drawable inflated from a resource reports that resource's id, and one built from a
		// bitmap reports -1, so the default picture counts as nothing shown.
		return view.getBackground() instanceof BitmapDrawable && shadowOf(view.getBackground()).getCreatedFromResId() == -1
				? ((BitmapDrawable) view.getBackground()).getBitmap() : null;
	}

	@Before
	public void newLoader() {
		// The loader is a singleton; clearing its static field makes getInstance build a new one,
		// so no cached image or pending work leaks from one test into the next.
		ReflectionHelpers.setStaticField(ImageLoader.class, "instance", null);
	}

	@Test
	public void aStoreImageIsDownloadedByTheWorkerSavedAndShown() {
		Activity screen = launch(Chatting.class);
		ImageView view = new ImageView(screen);
		StoreImageInfo banner = new StoreImageInfo("store/banner/week.png");
		// Removing any saved copy makes the image come from the server rather than from disk.
		new File(banner.savePath).delete();
		ImageLoader.getInstance().displayImage(view, banner);
		assertTrue(host.until(() -> shown(view) != null));
		assertEquals(160, shown(view).getWidth());
		assertEquals(server.state().files.get("store/banner/week.png").length, new File(banner.savePath).length());

		// a file the server does not hold is given up: the default stays
		ImageView other = new ImageView(screen);
		ImageLoader.getInstance().displayImage(other, new StoreImageInfo("store/banner/none.png"));
		// There is no condition to wait for, so the looper runs a fixed half second to let the
		// worker try and give up.
		host.run(500);
		assertNull(shown(other));
		assertEquals(R.drawable.picture_normel, shadowOf(other.getBackground()).getCreatedFromResId());

		// an image put in the loader's cache is what it shows, until it is removed
		Bitmap put = bitmap();
		ImageLoader.getInstance().putImage("store/banner/put.png", put);
		ImageView cached = new ImageView(screen);
		ImageLoader.getInstance().displayImage(cached, new StoreImageInfo("store/banner/put.png"));
		assertSame(put, shown(cached));
		ImageLoader.getInstance().removeImage("store/banner/put.png");
		ImageLoader.getInstance().displayImage(cached, new StoreImageInfo("store/banner/put.png"));
		// The check comes straight after the call, so once the image is removed, the default is
		// set at once instead of the old bitmap.
		assertEquals(R.drawable.picture_normel, shadowOf(cached.getBackground()).getCreatedFromResId());
	}

	@Test
	public void aGroupWithoutMemberNamesIsFetchedCachedAndItsAvatarsShown() {
		signIn("a10004", "secret4");
		ArrayList<ImageView> heads = new ArrayList<ImageView>();
		for (int i = 0; i < 3; i++) {
			heads.add(new ImageView(host.top()));
		}
		AfGrpProfileInfo group = new AfGrpProfileInfo();
		group.afid = "g20001";
		for (String afid : new String[] { "a10001", "a10002", "a10003" }) {
			AfGrpProfileInfo.AfGrpProfileItemInfo member = new AfGrpProfileInfo.AfGrpProfileItemInfo();
			member.afid = afid;
			group.members.add(member);
		}
		ImageLoader.getInstance().displayImage(heads, group);
		// Only the third head is awaited; the asserts that follow also read the first two heads,
		// the member name the server filled in, and the caches.
		assertTrue(host.until(() -> heads.get(2).getDrawable() != null));
		assertEquals("Ada Okafor", group.members.get(0).name);
		assertEquals(R.drawable.head_female, shadowOf(heads.get(0).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.head_male, shadowOf(heads.get(1).getDrawable()).getCreatedFromResId());
		assertEquals("Lagos Friends", CacheManager.getInstance().getGrpCacheSortList((byte) 3).getList().get(0).name);
		AfFriendInfo member = CacheManager.getInstance().searchAllFriendInfo("a10003");
		assertEquals(2, member.type);
		assertEquals("Chidi Eze", member.name);
	}

	@Test
	public void theMemoryCacheDropsTheLeastRecentlyUsedAndCountsRemovals() {
		long one = bitmap().getByteCount();
		// The budget holds two bitmaps. After a and b, removing b must give back its bytes. With c
		// added the cache holds a and c, reading a makes c the least recently used, and adding d
		// drops c and keeps a. Had the removal not been counted, adding c would have dropped a
		// instead.
		MemoryCache cache = new MemoryCache(2 * one);
		Bitmap a = bitmap(), b = bitmap();
		cache.put("a", a);
		cache.put("b", b);
		cache.remove("b");
		cache.put("c", bitmap());
		assertSame(a, cache.get("a"));
		cache.put("d", bitmap());
		assertNull(cache.get("c"));
		assertSame(a, cache.get("a"));
		assertNotNull(cache.get("d"));
	}
}
