/*
 * Contract for the calendar dialog, which titles the window, exposes the calendar widget and
 * closes with the picked date.
 */
package com.hm.ticketgoose.view.iview;

import com.hm.ticketgoose.view.widgets.ICalendarView;

import java.util.Date;

public interface CalendarDialogView extends IView {
    void setWindowTitle(String title);
    void goBack(Date date);
    ICalendarView getCalendar();
}
