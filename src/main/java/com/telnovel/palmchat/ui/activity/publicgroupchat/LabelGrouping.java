package com.telnovel.palmchat.ui.activity.publicgroupchat;

import com.core.AfGrpProfileInfo;

/**
 * One row of NearbyAdapter: a group and the label of the section it falls under.
 */
public class LabelGrouping {

	private AfGrpProfileInfo afGrpProfileInfo;
	/**
	 * Rows that share a label fall in one section. PopularFragment gives every row the same label.
	 */
	private String label;

	public LabelGrouping(AfGrpProfileInfo afGrpProfileInfo, String label) {
		this.afGrpProfileInfo = afGrpProfileInfo;
		this.label = label;
	}

	public AfGrpProfileInfo getAfGrpProfileInfo() {
		return afGrpProfileInfo;
	}

	public String getLabel() {
		return label;
	}
}
