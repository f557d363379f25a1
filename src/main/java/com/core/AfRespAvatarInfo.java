package com.core;

/** The reply of AfHttpHeadUpload: the new head image's afid, serial and host. */
public class AfRespAvatarInfo {
	/**
	 * All three stay null until the upload reply sets them.
	 */
	public String afid;
	public String serial;
	public String host;
}
