/*
 * Shows one cab booking. Each setter writes a single field (operator name, route, date, boarding
 * point or booking id) into its own text view found by id, and setCabStatus shows or hides a
 * status label. The setters are independent, so they can be called in any order once the row's
 * children exist.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.iview.ICabBookingRowView;

public class CabBookingRowView extends LinearLayout implements ICabBookingRowView {
    public CabBookingRowView(Context context) {
        super(context);
    }

    public CabBookingRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CabBookingRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTravelsName(String travelsName) {
        ((TextView) findViewById(R.id.cabbooking_txt_transports)).setText(travelsName);
    }

    @Override
    public void setPlace(String place) {
        ((TextView) findViewById(R.id.cabbooking_txt_route)).setText(place);
    }

    @Override
    public void setTravelDate(String date) {
        ((TextView) findViewById(R.id.cabbooking_txt_date)).setText(date);
    }

    @Override
    public void setBoardingPoint(String boardingPoint) {
        ((TextView) findViewById(R.id.cabbooking_txt_boardingname)).setText(boardingPoint);
    }

    @Override
    public void setBookingId(String bookingId) {
        ((TextView) findViewById(R.id.cabbooking_txt_pnrnumber)).setText(bookingId);
    }

    @Override
    public void setCabStatus(boolean isCabAvilable) {

        TextView cabStatus = (TextView) findViewById(R.id.cabbooking_txt_status);
        if (isCabAvilable) {

            cabStatus.setVisibility(VISIBLE);
        } else {

            // GONE, unlike INVISIBLE, frees the label's space, so neighbouring views move up when
            // no cab is available.
            cabStatus.setVisibility(GONE);
        }
    }
}
