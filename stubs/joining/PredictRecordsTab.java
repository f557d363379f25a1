// Stands in, for the build only, for the first commit's predictwin/PredictRecordsTab.java, which
// MyPointsFragment opens and which joins with its own issue (Predict & Win, part 2): delete this
// file when the real one leaves the pom's exclusion list. It lies outside its package folder so
// that the exclusion list, which names the real file's path, does not leave it out as well.
package com.telnovel.palmchat.ui.activity.predictwin;

import com.telnovel.palmchat.BaseFragmentActivity;

/** The points and prize records: an empty screen until the real one joins. */
public class PredictRecordsTab extends BaseFragmentActivity {
}
