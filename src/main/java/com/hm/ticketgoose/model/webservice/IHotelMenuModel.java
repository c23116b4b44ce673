package com.hm.ticketgoose.model.webservice;

import android.content.Context;

/**
 * This interface contain method related to hotel menu backend calls.
 */
public interface IHotelMenuModel {

    /**
     * Fetch information of hotel Menu from server.
     *
     * @param contextOfHotelMenuActivity context of the calling screen.
     */
    public void getHotelMenu(Context contextOfHotelMenuActivity);
}
