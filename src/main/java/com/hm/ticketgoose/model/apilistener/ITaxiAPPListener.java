/*
 * Generic callback with a taxi-named typed success method and a failure method taking
 * CustomException.
 */
package com.hm.ticketgoose.model.apilistener;

import com.hm.ticketgoose.model.webservice.CustomException;

public interface ITaxiAPPListener<T> {
    void onSuccessfulTaxiAPI(T object);

    void onFailureAPI(CustomException customExcpetion);
}
