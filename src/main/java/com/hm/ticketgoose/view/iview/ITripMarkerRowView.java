/*
 * Map marker row contract: bus type, operator, price and available seats.
 */
package com.hm.ticketgoose.view.iview;

public interface ITripMarkerRowView {

	void setBusType(String busType);

	void setTravel(String travel);

	void setPrice(String price);

	void setASeats(String seats);

}
