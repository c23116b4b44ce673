/*
 * Declares uploading one motel image that is passed as a string.
 */
package com.hm.ticketgoose.model.imodel;

public interface IMotelImageModel {

	public void uploadMotelImage(String image);
}
