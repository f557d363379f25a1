/*
 * Tracks scroll state for a ListView, marking the shared ListViewAddOn as slipping while the list
 * moves and not slipping once it is idle. A fling starts a watcher thread that polls the first
 * visible position every 200 ms until it stops changing, then, on the list's handler, invokes
 * AbsListView's private reportScrollStateChange with SCROLL_STATE_IDLE, so the idle state is
 * delivered and clears the flag. For a RightHomeListView, onScroll turns the first and last
 * visible flat positions into group and child indices and passes them on.
 */
package com.telnovel.palmchat.util.image;

import android.os.Handler;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.telnovel.palmchat.log.PalmchatLogUtils;
import com.telnovel.palmchat.ui.customview.RightHomeListView;

import java.lang.reflect.Method;

public class ImageOnScrollListener implements AbsListView.OnScrollListener {
    final static private String TAG = "ImageOnScrollListener";
    private ListViewAddOn   addOn;
    private ListView        listView;

    /**
     * Parameter types for the reflective lookup of reportScrollStateChange(int).
     */
    private final static Class[] INT_CLASS = new Class[] { int.class };


    public ImageOnScrollListener(ListView listView,ListViewAddOn addOn ) {
        this.listView=  listView;
        this.addOn  =   addOn;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        // Idle and any unrecognised state both clear the slip flag.
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        default:
            
            addOn.setSlipState(false);
            BaseAdapter adp = null;
            // With headers or footers, getAdapter returns the HeaderViewListAdapter wrapper, so
            // the real adapter is taken from getWrappedAdapter.
            if((listView.getHeaderViewsCount() > 0)||(listView.getFooterViewsCount() > 0)){
                HeaderViewListAdapter ad1 = (HeaderViewListAdapter)listView.getAdapter();
                adp = (BaseAdapter) ad1.getWrappedAdapter();
            }
            else {              
                adp = (BaseAdapter) listView.getAdapter();
            }
            break;

        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            addOn.setSlipState(true);
            // Disabled transcript mode keeps the list from jumping to the bottom on data changes
            // while the user scrolls.
            listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
            // watch the fling and report idle once the list stops moving
            if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_FLING){
                new Thread(this.getWatcherRunnable()).start();
            }
            break;
        }
        PalmchatLogUtils.e(TAG, "addOn,isSlipState=" + addOn.isSlipping());
    }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            if(view instanceof RightHomeListView ){
                long flatPosition = ((RightHomeListView)view).getExpandableListPosition(firstVisibleItem);
                int groupPosition = ExpandableListView.getPackedPositionGroup(flatPosition);
                        int childPosition = ExpandableListView.getPackedPositionChild(flatPosition);
                // Last visible flat position, e.g. first item 4 with 6 visible gives 4 + 6 - 1 =
                // 9.
                long flatPosition2=((RightHomeListView) view).getExpandableListPosition(firstVisibleItem+visibleItemCount-1);
                int lastGroup = ExpandableListView.getPackedPositionGroup(flatPosition2);
                int lastChild= ExpandableListView.getPackedPositionChild(flatPosition2);
                ((RightHomeListView)view).onHomeListViewScroll(groupPosition, childPosition, lastGroup, lastChild);
            }
        }


    private Runnable getWatcherRunnable(){
        return new Runnable(){
            @Override
            public void run(){
                int currFirstPos=ImageOnScrollListener.this.listView.getFirstVisiblePosition();
                int oldFirstPos;
                // An interruption jumps to the loop test with both positions still equal, so it
                // ends the wait early.
                do{
                    oldFirstPos=currFirstPos;
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e1) {
                        continue;
                    }
                    currFirstPos=ImageOnScrollListener.this.listView.getFirstVisiblePosition();
                }while(currFirstPos!=oldFirstPos);
                Handler handler=ImageOnScrollListener.this.listView.getHandler();
                // A detached list has no handler; no idle report is made and the slip flag stays
                // set until the next state change.
                if(handler!=null){
                    handler.post(new Runnable(){
                        @Override
                        public void run(){
                            try{
                                // If the reflective call fails, the error is only logged and the
                                // list stays marked as slipping.
                                Method method=AbsListView.class.getDeclaredMethod("reportScrollStateChange", ImageOnScrollListener.INT_CLASS);
                                method.setAccessible(true);
                                method.invoke(ImageOnScrollListener.this.listView,AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                            }catch(Exception e){
                                PalmchatLogUtils.e(TAG,"Failed to change scroll state" + e.toString());
                            }
                        }
                    });
                }
            }
        };
    }
}
