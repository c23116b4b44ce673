/*
 * Offer row contract: header, description, route, date range, maximum value, fare and operator
 * name.
 */
package com.hm.ticketgoose.view.iview;

public interface IOffersRowView {
	public void setOfferHeader(String header);

	public void setOfferDescription(String text);

	public void setOfferRoute(String route);

	public void setOfferDateRange(String dateRange);

	/**
	 * Only the maximum value is a boxed Integer; the other fields are text.
	 */
	public void setOfferMaxValue(Integer maxValue);

	public void setOfferFare(String fare);

	public void setOfferTravlesName(String offerTravelsName);
}
