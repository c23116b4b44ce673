/*
 * Callback for scroll changes of the custom horizontal scroll view, passing the view and its new x
 * and y.
 */
package com.hm.ticketgoose.view.iview;

import com.hm.ticketgoose.view.widgets.CustomHorizontalScrollView;

public interface HScrollViewListener {
    void onScrollChanged(CustomHorizontalScrollView scrollView,
                         int x, int y);
}
