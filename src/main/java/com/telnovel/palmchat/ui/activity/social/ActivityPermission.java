/*
 * Lets the user choose who may see their broadcasts and saves that choice. findViews inflates the
 * layout, wires both rows to onClick and then calls setSelected. setSelected reads the stored mode
 * from SharePreferenceUtils and marks one of two radio images. Each click writes a mode and
 * updates the images directly, without reading preferences again.
 */
package com.telnovel.palmchat.ui.activity.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.palmchat.BaseActivity;
import com.telnovel.palmchat.R;
import com.telnovel.palmchat.util.SharePreferenceUtils;

public class ActivityPermission extends BaseActivity implements View.OnClickListener{

	private RelativeLayout r_all_permission,r_connections;
	private ImageView img_all_permission,img_connections;

/**
 *broadcast permission mode, stored through SharePreferenceUtils#setBCPurview
*/
	public static final int BC_PURVIEW_ALL = 0;
	/**
	 * In setSelected both FOLLOW and FRIEND light the connections row, but clicking that row
	 * stores FOLLOW.
	 */
	public static final int BC_PURVIEW_FOLLOW = 1;
	public static final int BC_PURVIEW_FRIEND = 2;
	
	
	@Override
	public void findViews() {
		setContentView(R.layout.activity_permission);
		r_all_permission = (RelativeLayout)findViewById(R.id.r_all_permission);
		r_connections = (RelativeLayout)findViewById(R.id.r_connections);
		r_all_permission.setOnClickListener(this);
		r_connections.setOnClickListener(this);
		img_all_permission = (ImageView)findViewById(R.id.img_all_permission);
		img_connections = (ImageView)findViewById(R.id.img_connections);
		
		TextView tv_title = (TextView)findViewById(R.id.title_text);
		tv_title.setText(R.string.broadcast_permission_text_title);
		
		
		// Must run after the two image views are looked up above, since it sets their drawables.
		setSelected();
	}

	private void setSelected() {
		// A stored value other than 0, 1 or 2 falls to default, so both images keep what the
		// layout defines.
		int bc_permission_type = SharePreferenceUtils.getInstance(this).getBCPurview();
		
		switch (bc_permission_type) {
		case BC_PURVIEW_ALL:
			img_all_permission.setImageResource(R.drawable.radiobutton_press);
			img_connections.setImageResource(R.drawable.radiobutton_normal);
			break;
		case BC_PURVIEW_FOLLOW:
			img_connections.setImageResource(R.drawable.radiobutton_press);
			img_all_permission.setImageResource(R.drawable.radiobutton_normal);
			break;
		case BC_PURVIEW_FRIEND:
			img_connections.setImageResource(R.drawable.radiobutton_press);
			img_all_permission.setImageResource(R.drawable.radiobutton_normal);
			break;
		default:
			break;
		}
		
	}
	
	
	
	

	@Override
	public void init() {
		
	}

	@Override
	public void onClick(View v) {
		// The two row clicks are the only writes of the mode in this class. Each swaps the pressed
		// and normal drawables so exactly one row shows as selected.
		switch (v.getId()) {
		case R.id.r_all_permission:
			SharePreferenceUtils.getInstance(this).setBCPurview(BC_PURVIEW_ALL);
			img_all_permission.setImageResource(R.drawable.radiobutton_press);
			img_connections.setImageResource(R.drawable.radiobutton_normal);
			break;
		case R.id.r_connections:
			SharePreferenceUtils.getInstance(this).setBCPurview(BC_PURVIEW_FOLLOW);
			img_connections.setImageResource(R.drawable.radiobutton_press);
			img_all_permission.setImageResource(R.drawable.radiobutton_normal);
			break;

		default:
			break;
		}
	}

}
