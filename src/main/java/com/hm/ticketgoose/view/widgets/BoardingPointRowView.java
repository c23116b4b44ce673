/*
 * Shows one selectable boarding point: the same name goes to a checkbox and to a separate text
 * view, and the caller sets the checkbox's checked state and click handler. Views are looked up by
 * id on every call.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.iview.IBoardingPointRowView;

public class BoardingPointRowView extends LinearLayout implements IBoardingPointRowView {

    public BoardingPointRowView(Context context) {
        super(context);
    }

    public BoardingPointRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoardingPointRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setBoardingPointName(String boardingPointName) {

        ((CheckBox) findViewById(R.id.inflater_toggle_accept)).setText(boardingPointName);
        ((TextView) findViewById(R.id.inflater_txt_boarding_point)).setText("" + boardingPointName);
    }

    @Override
    public void onSelectRadioButton(boolean isSelected, OnClickListener listener) {
        CheckBox checkedTextView = (CheckBox) findViewById(R.id.inflater_toggle_accept);
        checkedTextView.setChecked(isSelected);
        checkedTextView.setOnClickListener(listener);
    }

}
