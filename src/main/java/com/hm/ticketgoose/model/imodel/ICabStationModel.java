/*
 * Declares the same getCabList(int stationId) signature as ICabListModel.
 */
package com.hm.ticketgoose.model.imodel;

public interface ICabStationModel {

	void getCabList(int stationId);
}
