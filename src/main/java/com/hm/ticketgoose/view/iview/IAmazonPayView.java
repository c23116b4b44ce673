/*
 * Contract for the payment screen, whose methods move on to notification, the trip list, seat
 * selection or booking details with a Bundle.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;

public interface IAmazonPayView extends IView {
	void navigateToNotification(Bundle data);
	void navigateToTripList(Bundle data);
	void navigateToSeatSelection(Bundle data);
	void navigateToBookingDetails(Bundle data);
}
