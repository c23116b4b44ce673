package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;
import android.view.MotionEvent;

/**
 * Declares create and resume hooks, a map plotting call taking a position, and a touch handler.
 */
public interface IContactUsPresenter {
    void onCreateContactUs(Bundle savedInstanceState);

    void onResumeContactUs();

    void plotPointsOnMap(int position);
    /**
     * Takes the MotionEvent, a position and a request code, and returns a boolean to the caller.
     */
    boolean onTouchHorizontalScroll(MotionEvent event, int position, int ACTIVITY_CHOOSE_FROM_GALLERY_REQUEST_CODE);
}
