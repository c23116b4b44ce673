/*
 * Declares fetching the cab station list; the call takes no arguments.
 */
package com.hm.ticketgoose.model.imodel;

public interface ICabStationListModel {

	public void getStationList();
}
