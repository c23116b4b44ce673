/*
 * Fills the views of one trip row in place: bus type, times, rating and several status icons, each
 * looked up by id on every call. The setters assume those children already sit inside this layout.
 * The three background updaters turn a drawable name into a resource id before applying it.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.iview.ITripAccordion;

public class TripAccordion extends RelativeLayout implements ITripAccordion{

	private static final String DRAWABLE = "drawable";

	public TripAccordion(Context context) {
		super(context);
	}

	public TripAccordion(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TripAccordion(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBusType(String busType) {
		((TextView) findViewById(R.id.inflater_trip_accordion_tv_bus_type)).setText(busType);
	}

	public void setDepartureTime(String departureTime) {
		((TextView) findViewById(R.id.inflater_trip_accordion_tv_departure_time)).setText(departureTime);
	}
	
	public void setArrivalTime(String arrivalTime) {
		((TextView) findViewById(R.id.inflater_trip_accordion_tv_arrival_time)).setText(arrivalTime);
	}
	
	public void setMobileTicketEnabled(boolean enabled) {
		// Only toggles the view's enabled state; how that looks depends on the icon's drawable.
		findViewById(R.id.inflater_trip_accordion_img_mobile_ticket).setEnabled(enabled);
	}
	
	public void setTrackingEnabled(boolean enabled) {
		findViewById(R.id.inflater_trip_accordion_img_tracking).setEnabled(enabled);
	}
	
	public void updateRating(float rating, Drawable drawable) {
		RatingBar ratingBar = ((RatingBar) findViewById(R.id.inflater_trip_accordion_rb_rating));
		ratingBar.setRating(rating);
		// The drawable replaces the bar's progress drawable after the rating is set, so it decides
		// how the stars are drawn.
		ratingBar.setProgressDrawable(drawable);
	}
	
	/**
	 * resourceId is a drawable name, not a numeric id.
	 */
	public void updateStaffBg(String resourceId) {
		((ImageView) findViewById(R.id.inflater_trip_accordion_img_passenger)).
				setBackgroundResource(getResourceIdFromString(resourceId));
	}
	
	public void updateBusBg(String resourceId) {
		((ImageView) findViewById(R.id.inflater_trip_accordion_img_bus)).
				setBackgroundResource(getResourceIdFromString(resourceId));
	}
	
	public void updatePunctualBg(String resourceId) {
		((ImageView) findViewById(R.id.inflater_trip_accordion_img_time)).
				setBackgroundResource(getResourceIdFromString(resourceId));
		
	}

	private int getResourceIdFromString(String resourceId) {
		// Looks the name up among this app's drawables and returns 0 when none matches;
		// setBackgroundResource(0) then removes the background instead of failing, so a misspelled
		// name leaves the icon with no background.
		return this.getResources().getIdentifier(resourceId, DRAWABLE, this.getContext().getPackageName());
	}
		
}
