/*
 * Payment screen contract: load a URL, or navigate with a bundle to notification, booking details,
 * seat selection, trip list or one of two wallet screens.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;

public interface PaymentView extends IView{

	public void navigateToNotification(Bundle bundle);

	public void navigateToBookingDetails(Bundle bundle);

	public void navigateToSeatSelection(Bundle bundle);

	public void navigateToAmazonPay(Bundle bundle);
	
	public void navigateToHDFCWallet(Bundle bundle);

	void navigateToTripList(Bundle bundle);

	void loadUrl(String string);
}
