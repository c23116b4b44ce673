/*
 * Contract for a calendar view with a title, previous and next controls whose click listeners,
 * clickable state and enabled state are set separately, and a date grid fed by a CalendarAdapter
 * with its own item click listener and an expanded flag.
 */
package com.hm.ticketgoose.view.widgets;

import android.view.View;
import android.widget.AdapterView;

import com.hm.ticketgoose.adapter.CalendarAdapter;

public interface ICalendarView {

    public void setTitle(final CharSequence title);

    public void setPreviousClickListener(final View.OnClickListener onClickListener);

    public void setNextClickListener(final View.OnClickListener onClickListener);

    public void setPreviousClickable(final boolean isPreviousClickable);

    public boolean isNextEnabled();

    public void setNextEnabled(final boolean isNextEnabled);

    public boolean isPrevEnabled();

    public void setPreviousEnabled(final boolean isPrevEnabled);

    public void setNextClickable(final boolean isNextClickable);

    public void setGridAdapter(final CalendarAdapter adapter);

    public void setGridItemClickListener(final AdapterView.OnItemClickListener onItemClickListener);

    public void setGridExpanded(final boolean isGridExpanded);
}
