/*
 * Fetches trip details and offers removeTask; neither call takes arguments or returns a value.
 */
package com.hm.ticketgoose.model.imodel;

public interface ITripDetailsModel {

    void getTripDetails();

    void removeTask();
}
