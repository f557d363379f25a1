package com.telnovel.palmchat.ui.activity.chattingroom.model;

import java.util.ArrayList;

/**
 * One folder of the phone's pictures: its name, the cover picture, how many it holds and their paths.
 */
public class ImageFolderInfo {
	public String dir;
	public String path;
	public int pisNum;
	/**
	 * The path list starts empty and never null. pisNum is set apart from it, and nothing here
	 * keeps the two in step.
	 */
	public ArrayList<String> filePathes = new ArrayList<String>();
}
