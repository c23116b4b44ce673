package com.hm.ticketgoose.view.widgets;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops any click that arrives within 250 ms of the last accepted click. The first click always
 * passes because mLastClickTime starts at 0.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    // The time interval for which successive clicks are considered together.
    private static final long MIN_CLICK_INTERVAL = 250;

    private long mLastClickTime;

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;

        // Ignore the click if the view is clicked within the specified time interval.
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return;
        }

        // Only accepted clicks reset the timer. Taps at 0, 200 and 400 ms: 200 is dropped and 400
        // is accepted.
        mLastClickTime = currentClickTime;
        onSingleClick(v);
    }

    // To be overridden as click handler.
    public abstract void onSingleClick(View v);
}
