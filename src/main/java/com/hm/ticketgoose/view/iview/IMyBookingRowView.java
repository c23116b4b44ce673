/*
 * Booking row contract: trip details, fares, ratings with score-based badges, and show/hide pairs
 * for time left, ratings, share and total fare.
 */
package com.hm.ticketgoose.view.iview;

import android.graphics.drawable.Drawable;

public interface IMyBookingRowView {
	void setPlace(String boardFrom);

	/**
	 * Scores are passed as strings, so any parsing happens in the implementation.
	 */
	void updateBusBg(String tickgoodBusScore);

	void updateStaffBg(String tickgoodStaffScore);

	void updatePunctualBg(String tickgoodPunctualScore);

	void hideTimeLeft();

	void showRatings();

	void hideRatings();

	void showTimeLeft();

	void hideShare();

	void showShare();

	void updateRating(float avgRatingNumeric, Drawable drawable);

	void setTimeLeftSpan(String leftTime);

	void setTotalFare(String totalFare);

	void hideTotalFare();

	void showTotalFare();

	void setTravelDate(String date);

	void setTotalSeats(String totalSeats);

	void setTravelsName(String travelsName);

	void setTotalSeatsText(String maxPaxText);

	void setSharedName(String sharedName);

	void setBoardingPoint(String boardingPoint);

}
