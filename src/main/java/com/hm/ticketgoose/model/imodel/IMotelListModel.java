/*
 * Declares fetching motels for a location given as one lat_long string.
 */
package com.hm.ticketgoose.model.imodel;

public interface IMotelListModel {

	public void getMotelList(String lat_long);

}
