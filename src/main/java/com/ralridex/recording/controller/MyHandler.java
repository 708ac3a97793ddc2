/*
 * Counts recording seconds on a Handler. A Runnable reposts itself every second and adds to and
 * shows the count only while SetISRecord(true) is in effect. removeCallbacks stops the loop and
 * zeroes the count. The no-argument Handler binds to the calling thread's looper, so countTime
 * needs a looper thread.
 */
package com.ralridex.recording.controller;

import android.os.Handler;
import android.widget.TextView;

import com.ralridex.recording.utils.Utils;

public class MyHandler {
    private boolean ISRecordtime;
    private Handler handlerrecord;
    private int time = 0;
    private Runnable runnable;

    /**
     * 录音时间
     */
    public void countTime(TextView duration) {
        handlerrecord = new Handler();
        runnable = new Runnable() {
            public void run() {
                if (ISRecordtime) {
                    time++;
                    duration.setText(Utils.getTime(time));
                }
                // It reposts even while counting is off, so toggling the flag pauses the count
                // without stopping the loop.
                handlerrecord.postDelayed(runnable, 1000);
            }
        };
        handlerrecord.post(runnable);
    }

    public void removeCallbacks() {
        time = 0;
        handlerrecord.removeCallbacks(runnable);
    }

    public void SetISRecord(boolean ISRecord) {
        ISRecordtime = ISRecord;
    }
}
