/*
 * Fills one trip row in a list through the ITripListRowView interface: each setter finds a child
 * view by id in the inflated row layout and changes its text, color, visibility, drawable or click
 * listener. No child references are cached, so every call runs findViewById again, and the row's
 * layout children must exist before any setter is called. Some calls depend on each other: setFare
 * writes the price text that enableDisableOffer later reads back and re-wraps in a size span, so
 * the fare should be set first. The staff, bus and punctuality icons are looked up at runtime by
 * drawable name.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.ITripListRowView;

public class TripListRowView extends RelativeLayout implements ITripListRowView {

    /**
     * Resource type passed to getIdentifier, so names are resolved only among drawables.
     */
    private static final String DRAWABLE = "drawable";

    /**
     * Only the XML-inflation constructors exist, so this row is created from a layout file rather
     * than in code.
     */
    public TripListRowView(final Context context, final AttributeSet attrs) {
	super(context, attrs);
    }

    public TripListRowView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
	super(context, attrs, defStyleAttr);
    }

    @Override
    public void showAddFavourite(final OnClickListener lsnr, final boolean togVal) {
	// The checkbox is shown only once this runs. Its starting checked state comes from togVal, and
	// clicks go to the caller's listener, which must read the new checked state itself.
	final CheckBox cbFavourite = (CheckBox) this.findViewById(R.id.inflater_trip_row_ctv_favourite);
	cbFavourite.setVisibility(VISIBLE);
	cbFavourite.setChecked(togVal);
	cbFavourite.setOnClickListener(lsnr);
    }

    @Override
    public void hideAvailable() {
	// The seat count and its label both use GONE, so they give up their space in the layout.
	this.findViewById(R.id.inflater_trip_row_tv_seats).setVisibility(GONE);
	this.findViewById(R.id.inflater_trip_row_tv_avail_label).setVisibility(GONE);
    }

    @Override
    public void setBackground(final int rid) {
	// rid is a resource id, so passing 0 clears the background.
	this.setBackgroundResource(rid);
    }

    @Override
    public void setTravelsName(final String travelsName) {
	((TextView) this.findViewById(R.id.inflater_trip_row_tv_travels)).setText(travelsName);
    }

    @Override
    public void setTravelColor(final int color) {
	((TextView) this.findViewById(R.id.inflater_trip_row_tv_travels)).setTextColor(color);
    }

    @Override
    public void setBusType(final String busType) {
	final TextView busTitleTV = ((TextView) this.findViewById(R.id.inflater_trip_row_tv_bus_type));
	busTitleTV.setText(busType);
	Utils.setTextLine(busTitleTV);
    }

    @Override
    public void setFare(final String fare, final boolean isFareOffParty) {
	final TextView priceTV = ((TextView) this.findViewById(R.id.inflater_trip_row_tv_price));
	// With the flag set, the price is drawn at 10 sp in black and struck through. Nothing in this
	// class clears the strike-through flag or the 10 sp size, so they stay on this view once set.
	if (isFareOffParty) {
	    priceTV.setTextSize(10);
	    priceTV.setTextColor(getResources().getColor(R.color.black));
	    priceTV.setPaintFlags(priceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}
	// A rupee sign and a space go before the fare, so "450" shows as "₹ 450".
	priceTV.setText("\u20B9 " + fare);
    }

    @Override
    public void setFareColor(final int color) {
	((TextView) this.findViewById(R.id.inflater_trip_row_tv_price)).setTextColor(color);
    }

    @Override
    public void setDepartureTime(final String departureTime) {
	((TextView) this.findViewById(R.id.inflater_trip_row_tv_departure_time)).setText(departureTime);
    }

    @Override
    public void setArrivalTime(final String arrivalTime) {
	((TextView) this.findViewById(R.id.inflater_trip_row_tv_arrival_time)).setText(arrivalTime);
    }

    @Override
    public void setMobileTicketEnabled(final boolean mTicketEnabled) {
	((ImageView) this.findViewById(R.id.inflater_trip_row_img_mobile_ticket)).setEnabled(mTicketEnabled);
    }

    @Override
    public void setTrackingEnabled(final boolean trackingEnabled) {
	((ImageView) this.findViewById(R.id.inflater_trip_row_img_tracking)).setEnabled(trackingEnabled);
    }

    @Override
    public void setAvailableSeats(final String aSeats) {
	((TextView) this.findViewById(R.id.inflater_trip_row_tv_seats)).setText(aSeats);
    }

    @Override
    public void setAvailableSeatsColor(final int color) {
	((TextView) this.findViewById(R.id.inflater_trip_row_tv_seats)).setTextColor(color);
    }

    @Override
    public void setAvailableLabel(final String label) {
	((TextView) this.findViewById(R.id.inflater_trip_row_tv_avail_label)).setText(label);
    }

    @Override
    public void setAvailableLabelColor(final int color) {
	((TextView) this.findViewById(R.id.inflater_trip_row_tv_avail_label)).setTextColor(color);
    }

    @Override
    public void setAvailableRightDrawable(final int rdrawbleid) {
	final TextView seatsTV = ((TextView) this.findViewById(R.id.inflater_trip_row_tv_seats));
	// The icon goes to the right of the seat count at its intrinsic size. The zeros clear the
	// other three sides, and passing 0 for rdrawbleid removes the right icon too.
	seatsTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, rdrawbleid, 0);
    }

    @Override
    public void updateRating(final float rating, final Drawable ratDrawable) {
	final RatingBar ratingBar = (RatingBar) this.findViewById(R.id.inflater_trip_row_rb_rating);
	ratingBar.setRating(rating);
	// The progress drawable is replaced on every call, so the caller decides how the stars look
	// for each row.
	ratingBar.setProgressDrawable(ratDrawable);
    }

    @Override
    public void updateStaffBg(final String stafftype) {
	((ImageView) this.findViewById(R.id.inflater_trip_row_img_passenger)).setBackgroundResource(getResourceIdFromString(stafftype));
    }

    @Override
    public void updateBusBg(final String bustype) {
	((ImageView) this.findViewById(R.id.inflater_trip_row_img_bus)).setBackgroundResource(getResourceIdFromString(bustype));
    }

    @Override
    public void updatePunctualBg(final String puntype) {
	((ImageView) this.findViewById(R.id.inflater_trip_row_img_time)).setBackgroundResource(getResourceIdFromString(puntype));
    }

    private int getResourceIdFromString(final String drawable) {
	// Looks the name up as a drawable in the app's own package. getIdentifier returns 0 when no
	// such drawable exists, and the background is then cleared by setBackgroundResource(0).
	return getResources().getIdentifier(drawable, DRAWABLE, getContext().getPackageName());
    }

    @Override
    public void invisibleRatings() {
	// INVISIBLE rather than GONE keeps the space of the rating bar and the three icons, so the
	// rest of the row does not shift.
	this.findViewById(R.id.inflater_trip_row_rb_rating).setVisibility(View.INVISIBLE);
	this.findViewById(R.id.inflater_trip_row_img_passenger).setVisibility(View.INVISIBLE);
	this.findViewById(R.id.inflater_trip_row_img_bus).setVisibility(View.INVISIBLE);
	this.findViewById(R.id.inflater_trip_row_img_time).setVisibility(View.INVISIBLE);

    }

    @Override
    public void visibleRatings() {
	this.findViewById(R.id.inflater_trip_row_rb_rating).setVisibility(View.VISIBLE);
	this.findViewById(R.id.inflater_trip_row_img_passenger).setVisibility(View.VISIBLE);
	this.findViewById(R.id.inflater_trip_row_img_bus).setVisibility(View.VISIBLE);
	this.findViewById(R.id.inflater_trip_row_img_time).setVisibility(View.VISIBLE);
    }

    @Override
    public void visibleFromTO(OnClickListener listener) {
	// Origin and destination share one listener, which can tell them apart by the clicked view's
	// id.
	TextView boardingview = (TextView) this.findViewById(R.id.activity_trip_origin);
	TextView droppingview = (TextView) this.findViewById(R.id.activity_trip_destination);
	boardingview.setVisibility(View.VISIBLE);
	droppingview.setVisibility(View.VISIBLE);
	boardingview.setOnClickListener(listener);
	droppingview.setOnClickListener(listener);
    }

    @Override
    public void inVisibleFromTO() {
	TextView boardingview = (TextView) this.findViewById(R.id.activity_trip_origin);
	TextView droppingview = (TextView) this.findViewById(R.id.activity_trip_destination);
	// GONE here, unlike the ratings, so the hidden place texts take no space.
	boardingview.setVisibility(View.GONE);
	droppingview.setVisibility(View.GONE);
    }

    @Override
    public void boardingText(String text) {
	TextView boardingview = (TextView) this.findViewById(R.id.activity_trip_origin);
	boardingview.setText(text);
    }

    @Override
    public void destinationText(String text) {
	TextView droppingview = (TextView) this.findViewById(R.id.activity_trip_destination);
	droppingview.setText(text);
    }

    @Override
    public void setOfferFare(final String fare, final boolean isFareOffParty) {
	final TextView priceTV = ((TextView) this.findViewById(R.id.inflater_trip_offer_price));
	// With the flag set, the offer price is hidden and also struck through. If enableDisableOffer
	// later makes it visible, it shows struck.
	if (isFareOffParty) {
	    priceTV.setVisibility(View.GONE);
	    priceTV.setPaintFlags(priceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	priceTV.setText("\u20B9 " + fare);

    }

    /**
     * Writes to the same view and with the same rupee prefix as setOfferWithRsType, so whichever
     * runs last decides the text.
     */
    @Override
    public void setOfferWithType(String offer) {
        ((TextView) this.findViewById(R.id.inflater_trip_row_offer_det)).setText("\u20B9 "+offer);
    }
    @Override
    public void setOfferWithRsType(String offer) {
        ((TextView) this.findViewById(R.id.inflater_trip_row_offer_det)).setText("\u20B9 "+offer);
    }

    @Override
    public void setPromoOfferValue(String offer) {
        TextView promooffer=((TextView) this.findViewById(R.id.inflater_trip_promo_offer_price));
        // A null or empty offer hides the view. The text is set in both branches, so a hidden null
        // offer holds "₹ null".
        if(offer!=null && offer.length()>0) {
            promooffer.setVisibility(View.VISIBLE);
        }else{
            promooffer.setVisibility(View.GONE);
        }
        promooffer.setText("\u20B9 "+offer);
    }

    @Override
    public void setPromoOfferDeal(String type, float amount,String  dealname) {
        TextView promooffer_dealamt=((TextView) this.findViewById(R.id.inflater_trip_row_promo_offer_deal));
        promooffer_dealamt.setVisibility(View.VISIBLE);

        // The cast truncates toward zero, so 12.9 becomes 12.
        int value=(int) amount;
        // "FLAT" in any letter case puts a rupee amount after the deal name, e.g. "SAVE ₹ 50". Any
        // other type, including null, is shown as a percentage, e.g. "SAVE 10 %".
        if(type!=null &&type.equalsIgnoreCase("FLAT")){
            promooffer_dealamt.setText(dealname+" \u20B9 "+value);
        }else{
            promooffer_dealamt.setText(dealname+" "+value+" %");
        }

    }

    @Override
    public void setTracking(String value) {
        TextView tracking =((TextView) this.findViewById(R.id.bus_Track));
        // Only the exact string "Y" shows the tracking label, and "N" or any other value hides it.
        // value must not be null, since equals is called on it.
        if(value.equals("N")){
            tracking.setVisibility(View.GONE);

        }else if(value.equals("Y")){
            tracking.setVisibility(View.VISIBLE);
        }else{
            tracking.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHours(int value) {
        // Zero or negative minutes leave the view untouched, so it keeps its earlier visibility
        // and text.
        if(value>0){
            TextView tracking =((TextView) this.findViewById(R.id.departure_Hours));
            tracking.setVisibility(View.VISIBLE);
            // The minutes are split into hours and remainder: 135 gives "2h 15m". Minutes are not
            // zero-padded, so 125 gives "2h 5m".
            int HH=(int) (value/60);
            int MM=(int) (value%60);
            // Console output only; it does not change the displayed text.
            System.out.printf("%d:%02d", HH, MM);
            System.out.println(HH + MM);
            tracking.setText(String.valueOf(HH)+"h "+String.valueOf(MM)+"m");
        }

    }

    @Override
    public void setratings(String value) {

            TextView tracking =((TextView) this.findViewById(R.id.ratingview));
            tracking.setText(value);

    }

    @Override
    public void updateRating_back_ground(String el_num) {
        RelativeLayout back=((RelativeLayout)this.findViewById(R.id.Rate_Background));
        // Each rating from "1" to "5" gets its own fixed background color, and "0" hides the
        // badge. Any other string leaves the badge as it was, and el_num must not be null.
        if(el_num.equals("5")){
            back.setBackgroundColor(Color.parseColor("#127E02"));
        }
        else if(el_num.equals("4")){
            back.setBackgroundColor(Color.parseColor("#46D330"));
        }
        else if(el_num.equals("3")){
            back.setBackgroundColor(Color.parseColor("#F17D03"));
        }
        else if(el_num.equals("2")){
            back.setBackgroundColor(Color.parseColor("#EFBA20"));
        }
        else if(el_num.equals("1")){
            back.setBackgroundColor(Color.parseColor("#B90101"));
        }else if(el_num.equals("0")){
            // The color branches never set visibility, so once a badge is hidden by "0" it stays
            // GONE on this view.
            back.setVisibility(GONE);
        }
    }


    /**
     * Wraps the whole string in a span that draws it at 80% size and another that strikes it
     * through.
     */
    private SpannableString strikeThrough(String data){
        SpannableString  content=new SpannableString(data);
        content.setSpan(new RelativeSizeSpan(0.8f), 0, data.length(), 0);
        content.setSpan(new StrikethroughSpan(), 0, data.length(), 0);
        return content;
    }

    @Override
    public void enableDisableOffer(final boolean isOffer,final boolean isOfferCar) {
        // The current price text is read back, so the fare must already be set for the span to
        // cover it.
        TextView priceTV = ((TextView) this.findViewById(R.id.inflater_trip_row_tv_price));
        SpannableString content;
        if (isOffer) {
            this.findViewById(R.id.inflater_trip_row_offer).setVisibility(VISIBLE);
            this.findViewById(R.id.inflater_trip_row_offer_det).setVisibility(VISIBLE);
            this.findViewById(R.id.inflater_trip_offer_price).setVisibility(VISIBLE);
            // When isOfferCar is set, the price keeps its background and size. Otherwise it gets
            // the offer background and a span that draws all of its text at 80% size.
            if(!isOfferCar) {
                priceTV.setBackgroundResource(R.drawable.offer_bg);
                content = new SpannableString(priceTV.getText());
                content.setSpan(new RelativeSizeSpan(0.8f), 0, priceTV.getText().length(), 0);
                priceTV.setText(content);
            }
        } else {
            this.findViewById(R.id.inflater_trip_row_offer).setVisibility(GONE);
            this.findViewById(R.id.inflater_trip_row_offer_det).setVisibility(GONE);
            this.findViewById(R.id.inflater_trip_offer_price).setVisibility(GONE);
            // Resource id 0 clears the background, and a size span of 1f is applied over the whole
            // price text.
            priceTV.setBackgroundResource(0);
            content = new SpannableString(priceTV.getText());
            content.setSpan(new RelativeSizeSpan(1f), 0, priceTV.getText().length(), 0);
            priceTV.setText(content);

        }

    }

    @Override
    public void setOfferFareColor(int color) {
        ((TextView) this.findViewById(R.id.inflater_trip_offer_price)).setTextColor(color);
    }
}
