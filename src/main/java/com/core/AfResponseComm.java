package com.core;

import java.util.ArrayList;

/** A broadcast reply; obj is an AfPeoplesChaptersList (flags 107, 113). */
public class AfResponseComm {
	/**
	 * Test the class with instanceof before casting. Flags 107 and 113 give an
	 * AfPeoplesChaptersList.
	 */
	public Object obj;

	public static class AfPeoplesChaptersList {
		public ArrayList<AfPeopleInfo> list_peoples;
		public ArrayList<AfChapterInfo> list_chapters;
	}

	/** A broadcast (also an EventBus event: eventBus_action 104 = remove). */
	public static class AfChapterInfo {
		public String mid;
		/** The author, the text and where it was sent from. */
		public String afid;
		public String name;
		public String content;
		public double lat;
		public double lng;
		public int pos;
		public boolean isLike;
		/**
		 * Read by EventBus subscribers. Any value other than 104 is not a removal.
		 */
		public int eventBus_action;
	}

	public static class AfPeopleInfo {
		public String afid;
		public String name;
		public byte sex;
		public double lat;
		public double lng;
		public int pos;
	}

	/** A file attached to a broadcast (type 1/3 image, 2/4 voice). */
	public static class AfMFileInfo {
		/**
		 * Images are 1 or 3 and voice is 2 or 4, so a check for one kind must test both of its
		 * values.
		 */
		public int type;
		public String local_img_path;
		public String local_thumb_path;
		public int recordTime;
		public boolean voicePlaying;
		public boolean is_add;
	}
}
