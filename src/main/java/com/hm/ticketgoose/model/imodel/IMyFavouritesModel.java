/*
 * Declares listing favourites and deleting one favourite by its id string.
 */
package com.hm.ticketgoose.model.imodel;

public interface IMyFavouritesModel {

	public void searchMyFavouriteList();

	public void deleteMyFavourites(String favroitesId);

}
