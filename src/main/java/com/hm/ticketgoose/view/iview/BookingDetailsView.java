/*
 * Contract for the booked-ticket detail screen. The implementer shows fare, seat, discount and
 * refund figures, boarding and drop details, passenger rows, a countdown, ratings and cab options.
 * It opens the notification, wakeup, tracking, cancellation-terms and cab screens. The setters
 * take strings, so any number formatting is done before the call.
 */
package com.hm.ticketgoose.view.iview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

public interface BookingDetailsView extends IView {
	void setMapTrackEnabled(boolean enabled);
	void setTotalFare(String value);
	void setPartialNote(String text);
	void setSelectedSeatCount(String value) ;
	void setTotalSeats(String value) ;
	void setSelectedSeatsFare(String value);
	void setSelectedSeatsDiscount(String value);
	void setSelectedSeatsRefund(String value);
	void setSelectedTotalSeats(boolean show);
	void setBoardingPoint(String text);	
	void setDroppingPoint(String text);
	void setDepartureTime(String time);
	void setDropTime(String time);
	void setBusType(String text);
	void setTravelsName(String text);
	void setFooterVisibility(boolean visibility);
	void setOrigin(String text);
	void setDestination(String text);
	void setTravelDate(String text);
	void setCancellationCharge(String text);
	void setOperatorPnr(String text);
	/**
	 * addViewToTable adds one row built by the caller at a time, and clearPassengerList empties
	 * the table.
	 */
	void hidePassengerList();
	void showPassengerList();
	void clearPassengerList();
	void addViewToTable(View row);
	void setTicketPnr(String text);
	void alignTimeLeft();
	void alignBoarding();
	void showCancelDetail();
	void hideCancelDetail();
	void showBookingSuccess();
	void setName(String text);
	void setMobileNumber(String text);
	void setEmail(String text);
	void setTnclTaxVisible();
	void navigateToNotification(Bundle data, int requestCode);
	void navigateToWakeup(Bundle data, int requestCode);
	void navigateToBookTickets();	
	void navigateToBusTracking(Bundle data, int requestCode);
	void navigateToCanellationTerms(Bundle data);
	void setResultToMyBooking(Bundle data);
	void showMessage(String text);
	void showAlert(String text);
	void setFooterMapTrackVisibility(boolean show);
	void setFooterMApTrackEnabled(boolean enabled);
	void setShareEnabled(boolean enabled);
	/**
	 * The countdown comes in parts: span and label set its text pieces, showTimeLeft reveals the
	 * block, and updateTimeLeft pushes each new value.
	 */
	void setTimeLeftSpan(String text);
	void setTimeLeftLabel(String text);
	void showTimeLeft();
	void updateTimeLeft(String time);
	/**
	 * Each update*Bg method is keyed by the ticket PNR.
	 */
	void updateStaffBg(String pnr);
	void updateBusBg(String pnr);
	void updatePunctualBg(String pnr);
	void scrollDown();
	void setDiscountCode(String text);
	void showCancelCalculation();
	void hideCancelCalculation();
	void hideDiscountCode();
	void setDiscountAmount(String text);
	void setGiveRatingVisibility(int visibility);
	void hideGiveRatings();	
	void scrollToTotalSeats();
	/**
	 * Shows the rating value with the star drawable chosen by the caller.
	 */
	void updateRating(float value, Drawable starDrawable);
	void pickEmail();
	void pickContact(int requestCode);
	/**
	 * Returns a boolean result from the runtime permission request.
	 */
	boolean askRuntimePermission();
	void setAddFavouriteVisibility(int visibility);
	void setAddFavouriteEnabled(boolean enabled);
	/**
	 * Maps a resource name to its int id.
	 */
	int getResourceIdFromString(String name);
	/**
	 * The cab book, cab cancel and combined controls are toggled separately, and hideCabBookCancel
	 * hides the combined one.
	 */
	void showCabBook(boolean show);
	void navigateToCabWebViewActivity(Bundle data);
	void showCabCancel(boolean show);
	void showCabBookCancel(boolean show);
	void hideCabBookCancel();
	void hideMap();
	void showMap();
	
}
