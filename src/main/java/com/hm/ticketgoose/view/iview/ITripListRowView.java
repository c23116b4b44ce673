/*
 * Trip result row contract covering operator, bus type, times, duration, fares and offers, seat
 * availability, ratings, tracking, mobile ticket and favourite controls.
 */
package com.hm.ticketgoose.view.iview;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ITripListRowView {
	void setTravelColor(int travelColor);

	void setBackground(int backgrpundId);

	void setTracking(String isTracking);

	void setTravelsName(String travelsName);

	void setratings(String rating);

	void updateRating_back_ground(String rating);

	void updateBusBg(String tickgoodBusScore);

	void updateStaffBg(String tickgoodStaffScore);

	void updatePunctualBg(String tickgoodPunctualScore);

	void invisibleRatings();

	void visibleRatings();

	void updateRating(float avgRatingNumeric, Drawable drawable);

	void setBusType(String busType);

	void setDepartureTime(String time);

	void setArrivalTime(String time);

	void setHours(int minuteGaps);

	void setTrackingEnabled(boolean enabled);

	void setMobileTicketEnabled(boolean enabled);

	/**
	 * Takes the add-favourite click listener and an enabled flag together.
	 */
	void showAddFavourite(View.OnClickListener onClickListener, boolean isEnabled);

	/**
	 * Both fare setters carry an isOfferDeal flag next to the price text.
	 */
	void setFare(String price, boolean isOfferDeal);

	void inVisibleFromTO();

	void setOfferWithRsType(String price);

	void setOfferWithType(String type);

	/**
	 * Unlike inVisibleFromTO, showing the from/to section also takes its click listener.
	 */
	void visibleFromTO(View.OnClickListener onClickListener);

	void setFareColor(int fareColor);

	void setOfferFareColor(int offerFareColor);

	void setOfferFare(String offerPrice, boolean isOfferDeal);

	void setAvailableSeats(String availableSeats);

	void setAvailableSeatsColor(int color);

	void setAvailableLabelColor(int color);

	void setAvailableLabel(String availableLabel);

	void setAvailableRightDrawable(int colorTextView);

	void boardingText(String toURLString);

	void destinationText(String string);

	void hideAvailable();

	void setPromoOfferValue(String promoOfferValue);

	/**
	 * The promo deal arrives as a type, a numeric value and a promo code, apart from the text
	 * passed to setPromoOfferValue.
	 */
	void setPromoOfferDeal(String type, float value, String promocode);

	void enableDisableOffer(boolean result, boolean isShowProceed);
}
