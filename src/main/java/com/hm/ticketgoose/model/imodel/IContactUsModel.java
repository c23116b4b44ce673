/*
 * Declares a parameterless fetch of the contact list entries.
 */
package com.hm.ticketgoose.model.imodel;

public interface IContactUsModel {

	public void searchContactList();

}
