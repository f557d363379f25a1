package com.telnovel.palmchat;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps the open activities (and fragments) in the order they were created, so a screen can
 * close others that are still on the stack.
 */
public class MyActivityManager {

	/**
	 * Static, so there is one stack per process, whichever instance is used.
	 */
	private static final Stack<Activity> activityStack = new Stack<Activity>();
	private static final Stack<Fragment> fragmentStack = new Stack<Fragment>();
	private static MyActivityManager instance;

	public static synchronized MyActivityManager getScreenManager() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	/**
	 * A copy of the stack, so a caller may pop activities while it walks it.
	 */
	public static List<Activity> getActivityStack() {
		// Later pushes and removes do not change the returned list.
		return new ArrayList<Activity>(activityStack);
	}

	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** Finishes the activity and takes it off the stack. */
	public void popActivity(Activity activity) {
		if (activity != null) {
			// Taken off before finish, so the removeActivity in onDestroy finds nothing left to
			// remove.
			activityStack.remove(activity);
			// An activity already finishing is not asked to finish again.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public void removeActivity(Activity activity) {
		// Removes the first entry equal to the activity. Nothing happens when it is absent.
		activityStack.remove(activity);
	}

	public void pushFragment(Fragment fragment) {
		fragmentStack.add(fragment);
	}

	public void popFragment(Fragment fragment) {
		fragmentStack.remove(fragment);
	}
}
