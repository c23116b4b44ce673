/*
 * Minimal contract for any screen that exposes a calendar widget.
 */
package com.hm.ticketgoose.view.iview;

import com.hm.ticketgoose.view.widgets.ICalendarView;

public interface CalendarView {
    ICalendarView getCalendar();
}
