/*
 * Fills the four text views of a trip marker row (travels name, price, bus type and available
 * seats) with the strings it is given, unchanged. Each setter finds its child by id on every call,
 * so the layout children must exist first. No currency prefix or other formatting is added.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.iview.ITripMarkerRowView;

public class TripMarkerRowView extends LinearLayout implements ITripMarkerRowView {

    /**
     * This constructor starts with no children, so child views must be added before any setter
     * runs, or the findViewById lookups return null.
     */
    public TripMarkerRowView(final Context context) {
        super(context);
    }

    public TripMarkerRowView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TripMarkerRowView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTravel(final String travels) {
        ((TextView) this.findViewById(R.id.inflater_trip_marker_tv_travel)).setText(travels);
    }

    @Override
    public void setPrice(final String price) {
        ((TextView) this.findViewById(R.id.inflater_trip_marker_tv_price)).setText(price);
    }

    @Override
    public void setBusType(final String busType) {
        ((TextView) this.findViewById(R.id.inflater_trip_marker_tv_type)).setText(busType);
    }

    @Override
    public void setASeats(final String aSeats) {
        ((TextView) this.findViewById(R.id.inflater_trip_marker_tv_seats)).setText(aSeats);
    }
}
