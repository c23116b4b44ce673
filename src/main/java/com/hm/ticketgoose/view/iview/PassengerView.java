/*
 * Passenger details screen contract: trip summary, passenger rows, contact and email fields,
 * optional address and ID card, insurance, fare breakdown and onward navigation.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

public interface PassengerView extends IView {

	public void setBasicFare(String basicFare);

	public String getMobileNumber();

	public String getAlterNumber();

	boolean isTermsAccepted();

	void navigateToCanellationTerms(Bundle bundle);

	void navigateToTGWebview(Bundle bundle);

	void setBusType(String busType);

	void setOrigin(String origin);

	void setDestination(String destination);

	void setTravel(String travel);

	public void setDate(String date);

	/**
	 * Rows are added as plain views and read back by index through getPassengerAt.
	 */
	public void addPassenger(View passengerRow);

	public View getPassengerAt(int pos);

	public View getHeader();

	public void hideHeader();

	public void showHeader();

	public void showInsurance();

	/**
	 * Unlike showInsurance, this takes a flag for whether insurance is enabled.
	 */
	public void isInsuranceEnable(boolean isEnable);

	/**
	 * @return the price
	 */
	public String getPrice();

	/**
	 * @param price
	 *            the price to set
	 */
	public void setTotalFare(String price);

	/**
	 * @return the seatCount
	 */
	public String getSeatCount();

	/**
	 * @return the basicFare
	 */
	String getBasicFare();

	/**
	 * @return the totalFare
	 */
	public String getTotalFare();

	/**
	 * @return the emailId
	 */
	public String getEmailId();

	/**
	 * Three address lines are read back separately; showAddress supplies their input filters.
	 */
	public String getAddressLine1();

	public String getAddressLine2();

	public String getAddressLine3();

	public void showAddress(InputFilter[] filters);

	/**
	 * Sets the email text and its input filters in one call.
	 */
	public void setEmailId(String input, InputFilter[] filters);

	public void setAddressVisibility(int visibility);

	/**
	 * Fills the summary in one call; all five arguments are strings, so their order is not checked
	 * by the compiler.
	 */
	public void fillPrimaryDetails(String boardAt, String destination, String busType, String date, String totalFare);

	void navigateToTripList(Bundle bundle);

	void navigateToSeatSelection(Bundle bundle);

	/**
	 * The fare parts are read and written as strings.
	 */
	String getRlFare();

	String getTollFare();

	String getServiceFare();

	void setRlFare(String fare);

	void setTollFare(String fare);

	void setServiceFare(String fare);

	public void setMobileNumber(String mobileNumber);

	void isApsrtcFareSplit(boolean isSplit);

	/**
	 * The payment type is an int code chosen by the caller.
	 */
	void navigateToPayment(int paymentType, Bundle bundle);

	void setTransportSelected(boolean isSelected);

	void setTrackingEnabled(boolean enabled);

	void showAlternateContactNumber();

	void showIdCard();

	String getCardType();

	String getCardNumber();

	/**
	 * Returns a boxed Boolean, so a caller that unboxes it needs a non-null result.
	 */
	Boolean isInsuranceApplied();

	void setCardType(String cardType);

}
