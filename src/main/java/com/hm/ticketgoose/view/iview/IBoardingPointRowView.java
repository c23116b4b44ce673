/*
 * Row contract for a boarding point choice: the name text, and a radio button's checked state with
 * its click listener.
 */
package com.hm.ticketgoose.view.iview;

import android.view.View;

public interface IBoardingPointRowView {
    void setBoardingPointName(String name);

    void onSelectRadioButton(boolean checked, View.OnClickListener listener);
}
