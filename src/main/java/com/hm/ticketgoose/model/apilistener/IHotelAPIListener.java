/*
 * Generic callback with a hotel-named typed success method and a failure method taking
 * CustomException.
 */
package com.hm.ticketgoose.model.apilistener;

import com.hm.ticketgoose.model.webservice.CustomException;

public interface IHotelAPIListener <T>{
void onSuccessfulHotelAPI(T object);
void onFailureAPI(CustomException customExcpetion);
}
