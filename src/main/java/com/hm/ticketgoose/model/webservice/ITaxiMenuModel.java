package com.hm.ticketgoose.model.webservice;

import android.content.Context;

/**
 * This interface contain method related to taxi menu backend calls.
 */
public interface ITaxiMenuModel {

    /**
     * Fetch information of taxi Menu from server.
     *
     * @param contextOfTaxiMenuFragment context of the calling screen.
     */
    void getTaxiMenu(Context contextOfTaxiMenuFragment);
}
