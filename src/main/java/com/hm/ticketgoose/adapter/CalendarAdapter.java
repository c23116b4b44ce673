/*
 * Lays out one month as a grid of yyyy-MM-dd strings in the static dayString, starting on the
 * Sunday on or before the 1st, and renders each cell. refreshDays builds the grid from the month
 * calendar. getView blanks days from other months, colours the remaining days against a reference
 * date and an upper limit, and highlights the app's selected date. setSelected keeps track of the
 * one highlighted cell so that the previous one can be reset. isEnabled uses the blanked entries
 * to decide which cells can be tapped.
 */
package com.hm.ticketgoose.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends BaseAdapter implements Constants {
    int calMaxP;
    int maxP;
    int leftDays;
    int mnthlength;
    int maxWeeknumber;
    int lastWeekDay;
    int firstDay;
    public GregorianCalendar pmonth; // calendar instance for previous month
    /**
     * calendar instance for previous month for getting complete view
     */
    public GregorianCalendar pmonthmaxset;
    /**
     * The list is static, so every adapter shares it, and each new adapter replaces it with an
     * empty list.
     */
    public static List<String> dayString;
    private final DateFormat df;
    private View previousView;
    private TextView lastSelectedDate;

    private final Context mContext;

    private Calendar month;

    private ArrayList<String> items;
    private String itemvalue;
    private Date returnDate;
    /**
     * The default of -1 keeps today as the reference date. Only RETURN_TYPE passed to
     * setReturnDate switches it to returnDate.
     */
    private int dateType = -1;
    public static final int RETURN_TYPE = 11;

    public CalendarAdapter(final Context context, final GregorianCalendar monthCalendar) {
        dayString = new ArrayList<String>();
        // This changes the default locale for the whole process, not just this adapter.
        Locale.setDefault(Locale.US);
        month = monthCalendar;
        mContext = context;
        // Moving to the 1st is required because refreshDays reads firstDay from the calendar's
        // current day.
        month.set(Calendar.DAY_OF_MONTH, 1);

        this.items = new ArrayList<String>();
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        refreshDays();
    }

    /**
     * Single-character entries are zero-padded, so "5" becomes "05". The caller's own list is
     * changed in place and kept, so refreshDays later clears that same list.
     */
    public void setItems(final ArrayList<String> items) {
        for (int i = 0; i != items.size(); i++) {
            if (items.get(i).length() == 1) {
                items.set(i, "0" + items.get(i));
            }
        }
        this.items = items;
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(final int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = convertView;

        // convertView is not reused; every call inflates a new row.
        v = ((Activity) mContext).getLayoutInflater().inflate(R.layout.inflater_calendar_date_row, null);

        final TextView dateView = (TextView) v.findViewById(R.id.date);

        // separates daystring into parts.
        final String[] separatedTime = dayString.get(position).split("-");

        // In the checks below, cells from the previous month have a day above 1 at an index before
        // firstDay, and cells from the next month have a day below 7 past index 28. For example,
        // with firstDay 4 the cells at indexes 0 to 2 hold 28 to 30 and are blanked, while index 3
        // holds day 1 and is kept.
        if (separatedTime.length > 2) {
            // takes last part of date. ie; 2 from 2012-12-02.
            String gridValue = separatedTime[2].replaceFirst("^0*", "");
            // checks whether the day is in current month or not.
            if ((Integer.parseInt(gridValue) > 1) && (position < firstDay)
                    || ((Integer.parseInt(gridValue) < 7) && (position > 28))) {
                // days outside the current month are blanked and disabled.
                dayString.set(position, "");
                // Writing "" into dayString makes isEnabled false for this cell and stops it from
                // ever matching the selected date.
                dateView.setTag("");

            } else {
                // current month's day: reference date green, selectable days black, others white.
                dateView.setText(gridValue);

                Date dateTag = Utils.getTodayDate();
                if (dateType == RETURN_TYPE) {
                    dateTag = returnDate;
                }
                String compareDat = dayString.get(position);
                Date dateToCompare = Utils.getDateFromDateString(compareDat, "yyyy-MM-dd");
                Date lastDate = TicketGoose.getTicketGoose().getLastDate();
                int idColor = R.color.black;
                if (dateTag.equals(dateToCompare)) {
                    idColor = R.color.verdun_green;
                    dateView.setTag(null);
                } else if (dateTag.after(dateToCompare)
                        || ((lastDate != null) && lastDate.before(dateToCompare))) {
                    idColor = R.color.white_ff;
                    dateView.setTag("");
                } else {
                    dateView.setTag(null);
                }
                dateView.setTextColor(mContext.getResources().getColor(idColor));
            }
        } else {
            // A cell already blanked splits into a single part, so later getView calls keep it
            // blank.
            dayString.set(position, "");
            dateView.setTag("");
        }

        // The selected date is compared as a yyyy-MM-dd string against the cell's grid entry.
        if (dayString.get(position).equals(TicketGoose.getTicketGoose().getSelectedDate()))
        {
            setSelected(v, dateView);

        } else {
            v.setBackgroundResource(R.drawable.calendar_unsel);
        }

        return v;
    }

    /**
     * Only one previous view is tracked. It gets the unselected background, and its text turns
     * green whatever colour it had before.
     */
    public void setSelected(final View view, final TextView view1) {
        {
            if (previousView != null) {
                previousView.setBackgroundResource(R.drawable.calendar_unsel);
            }
            if (lastSelectedDate != null) {
                lastSelectedDate.setTextColor(mContext.getResources().getColor(R.color.verdun_green));
            }
            previousView = view;
            lastSelectedDate = view1;
            view1.setTextColor(Color.WHITE);

            view.setBackgroundResource(R.drawable.calendar_sel);
        }

    }

    public void refreshDays() {
        // clear items
        items.clear();
        dayString.clear();
        Locale.setDefault(Locale.US);
        pmonth = (GregorianCalendar) month.clone();
        // The calendar is on the 1st, so this is the weekday of the 1st, where 1 is Sunday and 7
        // is Saturday.
        firstDay = month.get(Calendar.DAY_OF_WEEK);

        maxWeeknumber = month.getActualMaximum(Calendar.WEEK_OF_MONTH);
        // The grid holds whole weeks; a month that spans 5 weeks gives 35 cells.
        mnthlength = maxWeeknumber * 7;
        maxP = getMaxP();
        // For example, a previous month of 30 days with firstDay 4 gives 27, so the grid starts on
        // the 28th. With firstDay 1 it gives maxP, and maxP + 1 rolls over to the 1st of the
        // current month.
        calMaxP = maxP - (firstDay - 1);
        pmonthmaxset = (GregorianCalendar) pmonth.clone();
        pmonthmaxset.set(Calendar.DAY_OF_MONTH, calMaxP + 1);

        for (int n = 0; n < mnthlength; n++) {

            itemvalue = df.format(pmonthmaxset.getTime());
            // Adding one day rolls across month and year ends, so the trailing cells continue into
            // the next month.
            pmonthmaxset.add(Calendar.DATE, 1);
            dayString.add(itemvalue);

        }
    }

    private int getMaxP() {
        int maxP;
        // January has no earlier month in the same year, so the calendar is moved to December of
        // the previous year.
        if (month.get(Calendar.MONTH) == month.getActualMinimum(Calendar.MONTH)) {
            pmonth.set((month.get(Calendar.YEAR) - 1), month.getActualMaximum(Calendar.MONTH), 1);
        } else {
            pmonth.set(Calendar.MONTH, month.get(Calendar.MONTH) - 1);
        }
        maxP = pmonth.getActualMaximum(Calendar.DAY_OF_MONTH);

        return maxP;
    }

    @Override
    public boolean isEnabled(final int position) {
        // A cell stays enabled until getView blanks it, so this only reflects cells that have
        // already been rendered.
        return (dayString.get(position).length() > 0 ? true : false);
    }

    public void setReturnDate(final Date date, final int dateTyp) {
        returnDate = date;
        dateType = dateTyp;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list consult isEnabled for each cell.
        return false;
    }
}
