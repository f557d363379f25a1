package com.telnovel.palmchat.ui.activity.social;

import com.core.AfResponseComm;

/**
 * One row of a HomeListAdapter: a person (mAfPeopleInfo) or a broadcast (mAfChapterInfo).
 */
public class HomeAdapterData {
	public AfResponseComm.AfPeopleInfo mAfPeopleInfo;
	/**
	 * Set for a broadcast row; a row without it is a person.
	 */
	public AfResponseComm.AfChapterInfo mAfChapterInfo;
}
