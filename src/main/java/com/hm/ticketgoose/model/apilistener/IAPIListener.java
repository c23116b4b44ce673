/*
 * Generic callback pair that delivers either a typed result on success or a CustomException on
 * failure.
 */
package com.hm.ticketgoose.model.apilistener;

import com.hm.ticketgoose.model.webservice.CustomException;

public interface IAPIListener<T> {

	void onSuccessfulAPI(T object);

	void onFailureAPI(CustomException customExcpetion);

}
