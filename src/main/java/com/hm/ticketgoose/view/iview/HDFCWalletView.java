/*
 * Contract for the wallet payment screen, whose methods move on to notification, seat selection,
 * booking details or the trip list with a Bundle.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;

public interface HDFCWalletView extends IView {
	void navigateToNotification(Bundle data);
	void navigateToSeatSelection(Bundle data);
	void navigateToBookingDetails(Bundle data);
	void navigateToTripList(Bundle data);
}
