/*
 * Builds each custom view outside any screen, except the dialog, which needs a launched
 * TabHomeActivity. Each view is checked through the framework calls that a layout or a caller
 * would make. laidOut gives the scroll views a fixed frame over tall content, and finishScroll
 * runs a smooth scroll to its end before the position is read. The pager test joins an indicator
 * to a three-page ViewPager, and the dialog test records the code each button reports.
 */
package com.telnovel.palmchat.ui.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.telnovel.palmchat.AppTest;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.ui.activity.TabHomeActivity;
import com.telnovel.palmchat.util.ImageUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The custom views that no screen uses yet, each as a layout or a caller would use it. */
public class CustomViewsTest extends AppTest {

	/** Lays the scroll view out at 480x800 over content 3000 px tall. */
	private static <T extends ScrollView> T laidOut(T scroll) {
		// Content taller than the frame leaves 3000 - 800 = 2200 px of scroll range; without it
		// ScrollView would clamp every scroll to 0.
		View content = new View(scroll.getContext());
		content.setMinimumHeight(3000);
		scroll.addView(content, new ViewGroup.LayoutParams(480, 3000));
		// Both measure and layout must run, or the view has no height to work out its scroll range
		// from.
		scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 480, 800);
		return scroll;
	}

	private static void finishScroll(ScrollView scroll) {
		// Advancing the main looper by a second lets any running scroll finish, and computeScroll
		// then moves scrollY to the scroller's position.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		scroll.computeScroll();
	}

	@Test
	public void showMoreScrollsTo250dpAndIgnoresTouchUntilHidden() {
		ScrollViewExtend scroll = laidOut(new ScrollViewExtend(app, null));
		scroll.setShowMore(true);
		finishScroll(scroll);
		// The expected offset is 250 dp converted to pixels with dip2px at the test density.
		assertEquals(ImageUtil.dip2px(app, 250), scroll.getScrollY());
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
		// While showMore is on, the view neither handles nor intercepts the press.
		assertFalse(scroll.onTouchEvent(down));
		assertFalse(scroll.onInterceptTouchEvent(down));

		scroll.setShowMore(false);
		finishScroll(scroll);
		assertEquals(0, scroll.getScrollY());
		assertTrue(scroll.onTouchEvent(down));
	}

	@Test
	public void myScrollViewTellsItsListenerEachScroll() {
		MyScrollView scroll = laidOut(new MyScrollView(app, null));
		List<String> seen = new ArrayList<>();
		// The listener records whether it got this very view, plus the new and old y; each
		// scrollTo gives exactly one call.
		scroll.setScrollViewListener((view, x, y, oldx, oldy) -> seen.add((view == scroll) + " " + y + " from " + oldy));
		scroll.scrollTo(0, 120);
		scroll.scrollTo(0, 40);
		assertEquals(List.of("true 120 from 0", "true 40 from 120"), seen);
	}

	@Test
	public void pageIndicatorMovesThePagerAndPassesOnItsEvents() {
		ViewPager pager = new ViewPager(app);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		PageIndicator indicator = new UnderlinePageIndicator(app, null);
		List<Integer> selected = new ArrayList<>();
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected.add(position);
			}
		});
		// Giving an initial item moves the pager to page 2. The listener set earlier hears that
		// move and then the later one to page 1, in order.
		indicator.setViewPager(pager, 2);
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(List.of(2, 1), selected);
	}

	@Test
	public void signUpDialogReportsItsButtonThenCloses() {
		Activity screen = launch(TabHomeActivity.class);
		List<Integer> picked = new ArrayList<>();
		// Mode 0 labels the shared button as email and mode 1 as phone number. The reported code
		// follows the label, so the presses give BTN_EMAIL and then BTN_PHONE_NUMBER.
		for (int mode = 0; mode < 2; mode++) {
			SignUpDialog dialog = new SignUpDialog(screen, mode);
			dialog.setItemClick(picked::add);
			dialog.show();
			Button option = (Button) dialog.findViewById(R.id.btn_phoneNumber);
			assertEquals(screen.getString(mode == 0 ? R.string.email : R.string.phone_number), option.getText());
			option.performClick();
			assertFalse(dialog.isShowing());
		}
		SignUpDialog dialog = new SignUpDialog(screen, 0);
		dialog.setItemClick(picked::add);
		dialog.show();
		// Cancel also reports its code before the dialog closes, so all three presses reach the
		// callback.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(List.of(SignUpDialog.BTN_EMAIL, SignUpDialog.BTN_PHONE_NUMBER, SignUpDialog.BTN_CANCEL), picked);
	}
}
