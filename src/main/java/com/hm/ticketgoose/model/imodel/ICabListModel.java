/*
 * Declares fetching cabs for a station id; ICabStationModel has the same method, so one
 * implementation serves both.
 */
package com.hm.ticketgoose.model.imodel;

public interface ICabListModel {
	
	public void getCabList(int stationId);

}
