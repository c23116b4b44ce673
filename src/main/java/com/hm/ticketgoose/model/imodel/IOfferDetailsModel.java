/*
 * Declares fetching the offer details list, passing an OnOfferDetailsModelListener along with the
 * call.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.apilistener.OnOfferDetailsModelListener;

/**
 * Interface = IOfferDetailsModel
 * 
 */
public interface IOfferDetailsModel {

	public void getOfferDetailsList(OnOfferDetailsModelListener listener);

}
