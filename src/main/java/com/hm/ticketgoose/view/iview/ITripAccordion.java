/*
 * Trip accordion contract: bus type, times, tracking and mobile-ticket flags, and ratings driven
 * by score strings.
 */
package com.hm.ticketgoose.view.iview;

import android.graphics.drawable.Drawable;

public interface ITripAccordion {

	void setBusType(String busType);

	void setArrivalTime(String arrivalTime);

	void setDepartureTime(String departureTime);

	void setTrackingEnabled(boolean enabled);

	void setMobileTicketEnabled(boolean enabled);

	void updateBusBg(String tickgoodBusScore);

	void updateStaffBg(String tickgoodStaffScore);

	void updatePunctualBg(String tickgoodPunctualScore);

	/**
	 * Takes the numeric average together with the drawable to show for it.
	 */
	void updateRating(float avgRatingNumeric, Drawable drawable);

}
