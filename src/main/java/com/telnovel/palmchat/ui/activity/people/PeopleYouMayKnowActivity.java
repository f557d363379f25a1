/*
 * Shows a screen with the sliding-menu content layout and, in onCreate, fills its content
 * container with a new PeopleYouMayKnowOneFragment.
 */
package com.telnovel.palmchat.ui.activity.people;

import android.os.Bundle;

import com.telnovel.palmchat.BaseFragmentActivity;
import com.telnovel.palmchat.R;

public class PeopleYouMayKnowActivity extends BaseFragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidingmenu_content);
		PeopleYouMayKnowOneFragment peopleYouMayKnowOneFragment = new PeopleYouMayKnowOneFragment();
		replaceFragment(R.id.slidingmenu_content,peopleYouMayKnowOneFragment);
	}
}
