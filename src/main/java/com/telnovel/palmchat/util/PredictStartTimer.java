/*
 * Shows a view for about five seconds and then hides it, by reposting itself on a shared static
 * Handler once a second. startTimer only builds the timer and stores it as the view's tag; the
 * caller must post it to timerHandler to start it. stopTimer uses that tag to cancel pending runs
 * and then notifies the listener.
 */
package com.telnovel.palmchat.util;

import android.os.Handler;
import android.view.View;

import com.telnovel.palmchat.log.PalmchatLogUtils;

public class PredictStartTimer implements Runnable {
    public static final Handler timerHandler = new Handler();
    final int countTimer = 5000;
    int privateTimer = 0;

    public interface StopPrecitStartTimer {
        void onStopPrecictTimer();
    }

    StopPrecitStartTimer stopprecitstarttimer;

    public PredictStartTimer(View textview, StopPrecitStartTimer stopprecitstarttimer) {
        this.viewShowFrame = textview;
        this.stopprecitstarttimer = stopprecitstarttimer;
    }

    public static PredictStartTimer startTimer(View textview, StopPrecitStartTimer stopprecitstarttimer) {
        PredictStartTimer newtimer = new PredictStartTimer(textview, stopprecitstarttimer);
        textview.setTag(newtimer);
        return newtimer;
    }

    private View viewShowFrame;

    @Override
    public void run() {
        // 每秒执行一次，直到计满countTimer
        PalmchatLogUtils.e("privateTimer", privateTimer + "->" + privateTimer);
        // Starting from 0, the runs at 0, 1, 2, 3 and 4 seconds each show the view and add 1000.
        // The sixth run sees 5000, resets the count so the timer can be posted again, and hides
        // the view.
        if (privateTimer < countTimer) {

            viewShowFrame.setVisibility(View.VISIBLE);
            privateTimer = privateTimer + 1000;
            timerHandler.postDelayed(this, 1000);

        } else {
            privateTimer = 0;
            stopTimer(viewShowFrame);
            viewShowFrame.setVisibility(View.GONE);
        }// end of if

    }// end of run

    public void stopTimer(View viewShowFrame) {

        // Removes whatever Runnable is stored in the view's tag, which is this timer only if it
        // was created by startTimer.
        timerHandler.removeCallbacks((Runnable) viewShowFrame.getTag());
        if (stopprecitstarttimer != null) {
            stopprecitstarttimer.onStopPrecictTimer();
        }

    }

}
