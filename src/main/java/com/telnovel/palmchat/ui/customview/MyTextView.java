/*
 * Extends TextView so every touch is fed to a GestureDetector that calls back into the view
 * itself, and each gesture callback is written to the log. onShowPress sets isLongClick once a
 * press is held. onTouchEvent then consumes the next ACTION_UP and clears the flag instead of
 * passing that event to TextView. setText also picks the gravity from the text length.
 */
package com.telnovel.palmchat.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

public class MyTextView extends TextView implements GestureDetector.OnGestureListener{
    
    private GestureDetector detector;
    
    public MyTextView(Context context) {
        super(context);
        // Each constructor creates the detector, because onTouchEvent calls it without a null
        // check.
        detector = new GestureDetector(this);
    }
    
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(this);
    }
    
    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        detector = new GestureDetector(this);
    }
    
    /**
     * Set by onShowPress, which the detector fires on a timer while a press stays down; cleared
     * only by onTouchEvent on an ACTION_UP.
     */
    private boolean isLongClick = false;
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's return value is ignored, so no gesture callback can consume an event. The
        // result comes only from the flag check below or from TextView.
        detector.onTouchEvent(event);
        printAction("onTouchEvent", event);
        
        // swallow the ACTION_UP that ends a press so no click is fired
        if (event.getAction() == MotionEvent.ACTION_UP && isLongClick){
            isLongClick = false;
        }else{
            // Every event except a flagged ACTION_UP takes TextView's normal path, so taps, long
            // clicks and selection behave as in a plain TextView.
            return super.onTouchEvent(event);
        }
        return true;
    }
    
    
    @Override  
    public boolean onDown(MotionEvent e) {  
        Log.e("-----", "---: on Down");  
        printAction("onDown", e);  
      
        // Returning false only changes the detector's result, which onTouchEvent discards.
        return false;  
    }  
      
  
    @Override  
    public void onShowPress(MotionEvent e) {  
        Log.e("-----", "---: on ShowPress ");  
        printAction("onShowPress", e);  
        isLongClick = true;
    }  
      
  
    @Override  
    public boolean onSingleTapUp(MotionEvent e) {  
        Log.e("-----", "---: on SingleTapUp");  
        printAction("onSingleTapUp", e);  
        return false;  
    }  
  
  
    @Override  
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,  
            float distanceY) {  
        Log.e("-----", "---: on Scroll");  
        return false;  
    }  
  
  
    @Override  
    public void onLongPress(MotionEvent e) {  
        Log.e("-----", "---: on Long");  
        printAction("onLongPress", e);  
        
    }  
  
  
    @Override  
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
            float velocityY) {  
        Log.e("-----", "---: on fling");  
        return false;  
    }  
      
    /**
     * getAction() keeps pointer index bits, so multi-touch actions, ACTION_CANCEL and any other
     * value fall to default and log the raw integer.
     */
    void printAction(String funcName, MotionEvent e) {  
        switch (e.getAction()) {  
          
        case MotionEvent.ACTION_DOWN:  
            Log.e("-----", "---: " + funcName +  " ACTION_DOWN");  
            break;  
          
        case MotionEvent.ACTION_MOVE:  
            Log.e("-----", "---: " + funcName +  " ACTION_MOVE");  
            break;  
              
        case MotionEvent.ACTION_UP:  
            Log.e("-----", "---: " + funcName +  " ACTION_UP");  
            break;  
              
        default:  
            Log.e("-----", "---: " + funcName +  " " + e.getAction());  
            break;  
        }  
    }

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// Null or empty text leaves the gravity unchanged. One character, such as "A", is centred
		// both ways; "AB" or anything longer is left-aligned and vertically centred.
		if (TextUtils.isEmpty(text) == false) {
			if (text.length()<2) {
				 setGravity(Gravity.CENTER);
			}else{
				 setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}
		}
	}  
}
