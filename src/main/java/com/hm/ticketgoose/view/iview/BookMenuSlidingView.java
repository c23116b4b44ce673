/*
 * Adds app sharing and rate-app navigation to the trip filter sliding menu contract.
 */
package com.hm.ticketgoose.view.iview;

public interface BookMenuSlidingView extends TripFilterSlidingView{
    void shareApp();
    void navigateToRateApp();
}
