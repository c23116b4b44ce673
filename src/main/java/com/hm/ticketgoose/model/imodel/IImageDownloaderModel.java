/*
 * Declares downloading one image given its URL as a string.
 */
package com.hm.ticketgoose.model.imodel;

public interface IImageDownloaderModel {

	void downloadImage(String imageUrl);
}
