/*
 * Contract for the cancellation policy screen, which shows the instruction lines through a string
 * adapter.
 */
package com.hm.ticketgoose.view.iview;

import com.hm.ticketgoose.adapter.CommonAdapter;

public interface CancelPolicyView extends IView {
    void setAdapterToListView(CommonAdapter<String> instructionsAdapter);
}
