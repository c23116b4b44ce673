package com.hm.ticketgoose.spotlight.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * An interface used to abstract the view methods required for showing a spotlight.
 */
public interface Target {

    /**
     * @return A Rect object containing position information of the view.
     */
    Rect getRect();

    /**
     * @return A Point object containing the center x and y of the view.
     */
    Point getPoint();

    /**
     * @return The width of the current view.
     */
    int getViewWidth();

    /**
     * @return The height of the current view.
     */
    int getViewHeight();

    /**
     * @return The top most pixel of the current view as an integer value.
     */
    int getViewTop();

    /**
     * @return The bottom most pixel of the current view as an integer value.
     */
    int getViewBottom();

    /**
     * @return The left most pixel of the current view as an integer value.
     */
    int getViewLeft();

    /**
     * @return The right most pixel of the current view as an integer value.
     */
    int getViewRight();

    /**
     * @return A reference to the view object.
     */
    View getView();
}
