/*
 * Shows nearby group chats as LabelGrouping rows arranged in labelled sections for a
 * LabelXListView, which keeps one header pinned at the top while scrolling. getView writes each
 * group's name, signature and member count, and shows an inline label only on the first row of a
 * section. On scroll, the first visible position goes to controlPinnedLabel. The adapter also
 * answers the list's pinned-header questions through getPinnedLabelState and configurePinnedLabel.
 * Section edges are found by comparing the labels of neighbouring rows, so rows with the same
 * label must sit together in the list.
 */
package com.telnovel.palmchat.ui.activity.publicgroupchat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovel.palmchat.R;
import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.ui.activity.chattingroom.widget.LabelXListView;
import com.core.AfGrpProfileInfo;

import java.util.List;

public class NearbyAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        LabelXListView.PinnedLabelAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * This is the caller's list itself, so notifyDataSetChanged(list, isLoadMore) clears and
     * appends into a list the caller also holds.
     */
    private List<LabelGrouping> mData;
    private static final String TAG = NearbyAdapter.class.getSimpleName();
    private Context mContext;

    public NearbyAdapter(Context pContext, List<LabelGrouping> labelGroupings) {
        this.mContext = pContext;
        this.mData = labelGroupings;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.nearby_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.lin_label = convertView
                    .findViewById(R.id.lin_label);
            viewHolder.label = (TextView) convertView.findViewById(R.id.txt_label);
            viewHolder.gc_name = (TextView) convertView.findViewById(R.id.txt_gc_name);
            viewHolder.gc_description = (TextView) convertView.findViewById(R.id.txt_gc_description);
            viewHolder.gc_maxcount = (TextView) convertView.findViewById(R.id.txt_gc_maxcount);
            viewHolder.gc_head = (ImageView) convertView.findViewById(R.id.img_gc_head);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.lin_label.setVisibility(View.VISIBLE);
        LabelGrouping itemEntity = (LabelGrouping) getItem(position);
        AfGrpProfileInfo afGrpProfileInfo = itemEntity.getAfGrpProfileInfo();
        if (afGrpProfileInfo != null) {
            viewHolder.gc_name.setText(afGrpProfileInfo.name);
            viewHolder.gc_description.setText(afGrpProfileInfo.sig);
            // Shown as count over max, e.g. 12 members of 50 gives "12/50".
            viewHolder.gc_maxcount.setText(afGrpProfileInfo.count + "/" + afGrpProfileInfo.max_count);
            viewHolder.gc_head.setImageResource(R.drawable.app_icon);
            // The label appears only where a section starts; for labels A, A, B it shows at
            // positions 0 and 2.
            if (needTitle(position)) {
                viewHolder.label.setText(itemEntity.getLabel());
                viewHolder.label.setVisibility(View.VISIBLE);
            } else {
                viewHolder.label.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end instead of throwing; negative positions are not checked here.
        return mData != null && position < getCount() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a LabelXListView gets pinned-label updates.
        if (view instanceof LabelXListView) {
            ((LabelXListView) view).controlPinnedLabel(firstVisibleItem);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public int getPinnedLabelState(int position) {
        // 0: gone, 1: visible, 2: pushed up
        if(getCount()==0 || position < 0 ) {
            return 0;
        } else {
            if (isMove(position)) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void configurePinnedLabel(View headerView, int position, int alpaha) {
        // Position must be inside the list, because past the end getItem returns null and getLabel
        // would throw.
        LabelGrouping itemEntity = (LabelGrouping) getItem(position);
        String headerValue = itemEntity.getLabel();

        Log.e(TAG, "header = " + headerValue);


        // An empty or null label leaves the header text unchanged.
        if (!TextUtils.isEmpty(headerValue)) {
            TextView headerTextView = (TextView) headerView.findViewById(R.id.txt_label);
            headerTextView.setText(headerValue);
        }
    }


    private class ViewHolder {
        View lin_label;
        TextView label;
        TextView gc_name;
        TextView gc_description;
        TextView gc_maxcount;
        ImageView gc_head;
    }

    /**
     * Position 0 always starts a section; missing rows or null labels never count as a section
     * edge.
     */
    private boolean needTitle(final int position) {
        if (position == 0) {
            return true;
        }

        if (position < 0) {
            return false;
        }

        LabelGrouping currentEntity = (LabelGrouping) getItem(position);
        LabelGrouping previousEntity = (LabelGrouping) getItem(position - 1);

        if (null == currentEntity || null == previousEntity) {
            return false;
        }

        String currentTitle = currentEntity.getLabel();
        String previousTitle = previousEntity.getLabel();

        if (null == previousTitle || null == currentTitle) {
            return false;
        }
        return !currentTitle.equals(previousTitle);
    }

    /**
     * With labels A, B, position 0 returns true; at the last row there is no next item, so it
     * returns false and the header stays in place.
     */
    private boolean isMove(int position) {
        boolean bFlag = false;
        LabelGrouping currentEntity = (LabelGrouping) getItem(position);
        LabelGrouping nextEntity = (LabelGrouping) getItem(position + 1);
        if (null == currentEntity || null == nextEntity) {
            return false;
        }
        String currentTitle = currentEntity.getLabel();
        String nextTitle = nextEntity.getLabel();
        PalmchatLogUtils.e("isMove", "position=" + position + ",currentTitle=" + currentTitle + ",nextTitle=" + nextTitle);
        if (null != currentTitle && null != nextTitle && !currentTitle.equals(nextTitle)) {
            bFlag = true;
        }
        return bFlag;
    }

    public void notifyDataSetChanged(List<LabelGrouping> list, boolean isLoadMore) {
        // false replaces all rows and true appends after the existing ones; in both cases the list
        // then redraws once.
        if (!isLoadMore) {
            mData.clear();
        }
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }
}
