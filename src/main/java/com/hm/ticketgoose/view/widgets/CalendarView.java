/*
 * Shows a month calendar: a grid of dates fed by a CalendarAdapter, a month title, and
 * previous/next controls. Child references are cached in onFinishInflate, so the view must be
 * inflated from XML before any setter is used. Enabling or disabling a navigation control also
 * sets the alpha of its first child's background, which dims it when disabled. Clickable state and
 * all click handling are set from outside, separately from enabled state.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CalendarAdapter;

public class CalendarView extends LinearLayout implements ICalendarView {


    private ExpandableHeightGridView gvExpandableHeight;
    private RelativeLayout rlNext, rlPrevious;


    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {

        gvExpandableHeight = (ExpandableHeightGridView) findViewById(R.id.inflater_calendar_gv_dates);
        rlNext = (RelativeLayout) findViewById(R.id.inflater_calendar_rl_next);
        rlPrevious = (RelativeLayout) findViewById(R.id.inflater_calendar_rl_previous);
    }

    @Override
    public void setGridAdapter(CalendarAdapter calendarAdapter) {
        gvExpandableHeight.setAdapter(calendarAdapter);
    }

    @Override
    public void setGridExpanded(boolean isGridExpanded) {

        gvExpandableHeight.setExpanded(isGridExpanded);

    }

    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.inflater_calendar_tv_month)).setText(title);
    }

    @Override
    public boolean isNextEnabled() {
        return rlNext.isEnabled();
    }

    @Override
    public void setNextEnabled(boolean isEnable) {
        rlNext.setEnabled(isEnable);

        // The control's first child must exist and have a background, or the alpha step below
        // throws NullPointerException.
        View mLayout = rlNext.getChildAt(0);
        int textDrawable;
        if (isEnable) {
            textDrawable = 255;
        } else {
            // 150 of 255 is about 59% opacity; 255 restores full opacity.
            textDrawable = 150;
        }

        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other views using the same drawable resource.
        mLayout.getBackground().mutate().setAlpha(textDrawable);
    }

    @Override
    public void setNextClickable(boolean isClickable) {
        // Independent of setNextEnabled: neither the enabled state nor the alpha changes here.
        rlNext.setClickable(isClickable);
    }

    @Override
    public boolean isPrevEnabled() {
        return rlPrevious.isEnabled();
    }

    @Override
    public void setPreviousEnabled(boolean isEnable) {
        rlPrevious.setEnabled(isEnable);

        View mLayout = rlPrevious.getChildAt(0);
        int textDrawable;
        if (isEnable) {
            textDrawable = 255;
        } else {
            textDrawable = 150;
        }

        // Same dimming as the next control: alpha 150 when disabled, 255 when enabled.
        mLayout.getBackground().mutate().setAlpha(textDrawable);
    }

    @Override
    public void setPreviousClickable(boolean isClickable) {
        rlPrevious.setClickable(isClickable);
    }

    @Override
    public void setPreviousClickListener(OnClickListener onClickListener) {

        rlPrevious.setOnClickListener(onClickListener);
    }

    @Override
    public void setNextClickListener(OnClickListener onClickListener) {

        rlNext.setOnClickListener(onClickListener);
    }

    @Override
    public void setGridItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {

        gvExpandableHeight.setOnItemClickListener(onItemClickListener);
    }
}
