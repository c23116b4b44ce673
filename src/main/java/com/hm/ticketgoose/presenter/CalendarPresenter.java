/*
 * Runs a month-grid date picker dialog. onCreateCalendar reads from the bundle which screen opened
 * it and the incoming dates, and normalises them to the "EEE, d MMM yyyy" pattern that
 * setCalendarData parses. showCalendar then titles the window, builds the adapter around the month
 * field and wires the arrow and day listeners. month is shared state: the arrow handlers move it,
 * the arrow checks compare it with today or the departure date and with the app's last date, and
 * refreshCalendar redraws from it. A tapped day on or after today is handed back through the view.
 */
package com.hm.ticketgoose.presenter;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CalendarAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.presenter.ipresenter.ICalendarPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.CalendarDialogView;
import com.hm.ticketgoose.view.widgets.ICalendarView;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarPresenter implements Constants, ICalendarPresenter {

	private CalendarDialogView calendarDView;
	private ICalendarView iCalendarView;
	private String dateSelected;

	/**
	 * Screen the calendar was opened from, -1 until known
	 */
	private int type = -1;
	/**
	 * For a return pick, holds the departure date in "EEE, d MMM yyyy" form; the previous arrow
	 * cannot page before it.
	 */
	private String travelDate;
	private int dateType = -1;
	
	public static final int HOME_SCREEN = 1;
	public static final int BULK_BOOKING = 2;
	public static final int FAVORITES = 3;
	public static final int RETURN_TYPE = 11;
	public GregorianCalendar month, itemmonth;// calendar instances.
	private CalendarAdapter adapter;// adapter instance
	
	public CalendarPresenter(CalendarDialogView cView) {

		this.calendarDView = cView;

	}

	/*
	 * On Create Calendar
	 */
	@Override
	public void onCreateCalendar(Bundle savedInstanceState) {
		if (null != savedInstanceState) {

			type = savedInstanceState.getInt("calendarfrom");
			switch (type) {
			case HOME_SCREEN:
				// The home-screen date is used as given, so it must already arrive in "EEE, d MMM
				// yyyy" form, the pattern setCalendarData parses.
				dateSelected = savedInstanceState.getString("selecteddate");
				break;
			case BULK_BOOKING:
				dateSelected = savedInstanceState.getString("selecteddate");
				dateType=savedInstanceState.getInt("returntype");
				
				if(dateType==RETURN_TYPE){
					
				// A departure date given as dd/MM/yyyy is reformatted; when none is given, today
				// is used in its place.
				travelDate=savedInstanceState.getString("traveldate");
				
				if(null!=travelDate){
					travelDate = Utils
							.getDateStringFromMS(Utils.getDateFromDateString(
									travelDate, "dd/MM/yyyy").getTime(),
									"EEE, d MMM yyyy");	
				}else{
					travelDate=Utils.getDateStringFromMS(
							Utils.getTodayDate().getTime(),"EEE, d MMM yyyy");
				}
				}
				if (null != dateSelected) {
					dateSelected = Utils.getDateStringFromMS(
							Utils.getDateFromDateString(dateSelected,
									"dd/MM/yyyy").getTime(),
									"EEE, d MMM yyyy");

				} else {
					dateSelected = Utils.getDateStringFromMS(Utils
							.getTodayDate().getTime(),"EEE, d MMM yyyy");
				
				// On a return pick with no date chosen, the selection starts at the departure date
				// instead of today.
				if(dateType==RETURN_TYPE){
					dateSelected=travelDate;
				}
				
				}
				break;

			case FAVORITES:
				dateSelected = Utils
						.getDateStringFromMS(
								Utils.getTodayDate().getTime(),"EEE, d MMM yyyy");
				break;
			}

		}
		showCalendar();
	}

	/*
	 * the calendar to be shown
	 */
	private void showCalendar() {
		calendarDView.setWindowTitle(dateSelected);
		iCalendarView = calendarDView.getCalendar();
		setCalendarData();
	}

	private void setCalendarData() {
		// This sets the default locale for the whole process, not only for this dialog, before any
		// date text below is parsed or formatted.
		Locale.setDefault(Locale.US);
		month = (GregorianCalendar) GregorianCalendar.getInstance();
		month.clear();
		// Converting the string date to current date,
		// so the month is selected in calendar
		Date dSelectedDate = Utils
				.getDateFromDateString(dateSelected, "EEE, d MMM yyyy");
		// Date.getYear counts from 1900, hence the added 1900; Date.getMonth is zero-based like
		// Calendar.MONTH, so it passes through unchanged.
		month.set(dSelectedDate.getYear() + 1900, dSelectedDate.getMonth(),
				dSelectedDate.getDate());

		itemmonth = (GregorianCalendar) month.clone();
		// create an adapter to describe how the days are displayed
		adapter = new CalendarAdapter(calendarDView.getActivity(), month);
		
		if(dateType==RETURN_TYPE){
			
			if(null!=travelDate){
				// Converting the string date to current date
				Date ddepartureDate = Utils.getDateFromDateString(travelDate,
						"EEE, d MMM yyyy");
				adapter.setReturnDate(ddepartureDate,dateType);
			}	
			
		}
		
		// set current month and year into titile of month
		iCalendarView.setGridAdapter(adapter);
		iCalendarView.setGridExpanded(true);

		iCalendarView.setTitle(DateFormat.format("MMMM yyyy", month));

		// Need to set Previous arrow and next arow
		setCalendarArrow();

		iCalendarView.setPreviousClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Moving back leaves the month just shown ahead of the user, so the next arrow is
				// enabled again first.
				if (!iCalendarView.isNextEnabled()) {
					iCalendarView.setNextEnabled(true);
					iCalendarView.setNextClickable(true);
				}
				setPreviousMonth();
				if (dateType == RETURN_TYPE && travelDate != null) {
					// Previous is disabled once the new month value is no later than the departure
					// date on a return pick, or no later than today otherwise.
					if (!month.getTime().after(
							Utils.getDateFromDateString(travelDate,
									"EEE, d MMM yyyy"))) {
						iCalendarView.setPreviousEnabled(false);
						iCalendarView.setPreviousClickable(false);
					}

				} else {
					Date currentDate = Utils.getTodayDate();
					if (!month.getTime().after(currentDate)) {
						iCalendarView.setPreviousEnabled(false);
						iCalendarView.setPreviousClickable(false);
					}
				}
				refreshCalendar();
			}
		});
		iCalendarView.setNextClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!iCalendarView.isPrevEnabled()) {
					iCalendarView.setPreviousEnabled(true);
					iCalendarView.setPreviousClickable(true);
				}
				setNextMonth();

				Date lastDate = TicketGoose.getTicketGoose().getLastDate();
				// A clone one month ahead is tested: when it lies after the app's last date, next
				// is disabled, so the month now shown is the last one reachable.
				Date nextDate = getNextMonth((GregorianCalendar) month.clone(),
						1).getTime();
				if (nextDate.after(lastDate)) {
					iCalendarView.setNextEnabled(false);
					iCalendarView.setNextClickable(false);
				}

				refreshCalendar();

			}
		});

		iCalendarView.setGridItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// Only cells with no tag are handled; dayString gives the cell's date as
				// yyyy-MM-dd, and dates before today are ignored.
				if (v.getTag() == null) {

					String selectedGridDate = CalendarAdapter.dayString
							.get(position);
					// create a Date object from selectedGridDate

					Date currentDate = Utils.getTodayDate();
					Date parsedGridDate = Utils.getDateFromDateString(
							selectedGridDate, "yyyy-MM-dd");

					if (currentDate.equals(parsedGridDate)
							|| currentDate.before(parsedGridDate)) {
						((CalendarAdapter) parent.getAdapter()).setSelected(v,
								(TextView) v.findViewById(R.id.date));

						((CalendarAdapter) parent.getAdapter()).setSelected(v,
								(TextView) v.findViewById(R.id.date));

						hideCalendar(parsedGridDate);

					}
				}

			}
		});

	}

	private void checkDay(Date tempDate, Date secTempDate) {
	}

	/*
	 * hide the calendar
	 */

	private void hideCalendar(Date parsedGridDate) {

		// Every type except bulk booking also stores the picked date in the app singleton as
		// yyyy-MM-dd.
		if (type != BULK_BOOKING) {
			TicketGoose.getTicketGoose().setSelectedDate(
					Utils.getDateStringFromMS(parsedGridDate.getTime(),
							"yyyy-MM-dd"));
		}
		calendarDView.goBack(parsedGridDate);

	}

	/*
	 * Enables the Previous and next arrows for the shown month
	 */

	private void setCalendarArrow() {

		// To check the month is after the current month, if it is true
		// Previous button will be visible

		boolean isAfterCurrentMonth = false;

		// These are the same bounds the arrow handlers use: previous is enabled only when month is
		// after the departure date on a return pick, or after today otherwise.
		if (dateType == RETURN_TYPE && travelDate != null) {
			isAfterCurrentMonth = month.getTime().after(
					Utils.getDateFromDateString(travelDate, "EEE, d MMM yyyy"));
		} else {
			isAfterCurrentMonth = month.getTime().after(
					Utils.getTodayDate());
		}

		iCalendarView
				.setPreviousEnabled((isAfterCurrentMonth) ? (true) : (false));
		iCalendarView
				.setPreviousClickable((isAfterCurrentMonth) ? (true) : (false));

		boolean isBeforelastDate = false;
		// To check the month is before the last month, if it is true
		// In Arrow will be visible

		// Cloning the month, as the original month must not change
		Date nextDate = getNextMonth((GregorianCalendar) month.clone(), 1)
				.getTime();

		// Next is enabled when the following month is not after the app's last date.
		isBeforelastDate = !nextDate.after(TicketGoose.getTicketGoose()
				.getLastDate());

		iCalendarView
				.setNextEnabled((isBeforelastDate) ? (true) : (false));
		iCalendarView
				.setNextClickable((isBeforelastDate) ? (true) : (false));

	}

	private void setPreviousMonth() {
		// In January the calendar moves to December of the previous year, day 1. In other months
		// only the month field drops by one and the day is kept.
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMinimum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) - 1),
					month.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			month.set(GregorianCalendar.MONTH,
					month.get(GregorianCalendar.MONTH) - 1);
		}

	}

	private void setNextMonth() {
		// In December the calendar moves to January of the next year, day 1; otherwise the month
		// field rises by one.
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMaximum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) + 1),
					month.getActualMinimum(GregorianCalendar.MONTH), 1);
		} else {
			month.set(GregorianCalendar.MONTH,
					month.get(GregorianCalendar.MONTH) + 1);
		}

	}

	/**
	 * Changes and returns the calendar passed in, so callers pass a clone to leave month
	 * untouched. From December, incrementCount is added to the year and also used as the day, so 1
	 * gives January 1 of the next year. In other months only the month field moves by
	 * incrementCount.
	 */
	private GregorianCalendar getNextMonth(GregorianCalendar month,
			int incrementCount) {
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMaximum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) + incrementCount),
					month.getActualMinimum(GregorianCalendar.MONTH),
					incrementCount);
		} else {
			month.set(GregorianCalendar.MONTH,
					(month.get(GregorianCalendar.MONTH)) + incrementCount);
		}
		return month;
	}

	
	private void refreshCalendar() {
		// The adapter rebuilds its days before the grid is notified, and the title is then read
		// again from the month just moved to.
		adapter.refreshDays();
		adapter.notifyDataSetChanged();
		iCalendarView.setTitle(DateFormat.format("MMMM yyyy", month));
	}
	
}
