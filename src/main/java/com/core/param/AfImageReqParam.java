package com.core.param;

/** What AfHttpMediaDownload fetches: a chat image by its link (low_res 0 = the full image). */
public class AfImageReqParam {
	public String afid;
	public String file_link;
	public int file_length;
	/**
	 * Any non-zero value asks for less than the full image.
	 */
	public int low_res;
}
