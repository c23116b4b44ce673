/*
 * Two calls taking the same TripRequestDTO: one for the trip list and one named getAddFavTripList.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.TripRequestDTO;

public interface ITripListModel {

    void getTripList(TripRequestDTO tripRequestDTO);

    void getAddFavTripList(TripRequestDTO tripRequestDTO);
}
