/*
 * Fetches the station list and runs two timestamp checks, each flagged by the calling screen.
 */
package com.hm.ticketgoose.model.imodel;

public interface IStationListModel {

    void getStationList();

    void checkTimeStamp(boolean isFromNavigationDrawer);

    void checkTimeStampAlways(boolean isFromLoginFragment);
}
