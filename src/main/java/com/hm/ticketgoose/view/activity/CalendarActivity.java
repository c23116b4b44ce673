/*
 * Shows a calendar widget for choosing a travel date. The presenter is set up with the launch
 * extras, reaches the widget through getCalendar, and calls goBack with the chosen date, which
 * returns it to the caller as RESULT_OK and closes the screen.
 */
package com.hm.ticketgoose.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.CalendarPresenter;
import com.hm.ticketgoose.presenter.ipresenter.ICalendarPresenter;
import com.hm.ticketgoose.view.iview.CalendarDialogView;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.widgets.CalendarView;
import com.hm.ticketgoose.view.widgets.ICalendarView;

import java.util.Date;

public class CalendarActivity extends IFragmentActivity implements CalendarDialogView {

    private CalendarView calendarView;
    private ICalendarPresenter calendarPresenter;
    private ICalendarView iCalendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        // The same widget is returned by getCalendar through its ICalendarView interface.
        calendarView = (CalendarView) findViewById(R.id.activity_calendar_ll_calendar);
        calendarPresenter = new CalendarPresenter(this);

        // Runs after calendarView is bound, since the presenter works with the widget through
        // getCalendar.
        calendarPresenter.onCreateCalendar(getIntent().getExtras());

    }

    @Override
    public ICalendarView getCalendar() {
        return calendarView;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void goBack(Date updatedTravelDate) {
        Intent intent = new Intent();
        // The date travels as epoch milliseconds under "traveldate", and the caller rebuilds it
        // with new Date(millis).
        intent.putExtra("traveldate", updatedTravelDate.getTime());
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void setWindowTitle(String title) {
        setTitle(title);
    }
}
