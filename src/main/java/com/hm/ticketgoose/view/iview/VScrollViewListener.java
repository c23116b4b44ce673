/*
 * Listener called when a CustomScrollView scrolls, with the new and previous x and y offsets.
 */
package com.hm.ticketgoose.view.iview;

import com.hm.ticketgoose.view.widgets.CustomScrollView;

public interface VScrollViewListener {

    void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);

}
