/*
 * Motel list row contract for the name, star rating, review count, image and a give-ratings
 * control.
 */
package com.hm.ticketgoose.view.iview;

import android.view.View;

import com.hm.support.ImageLoader;

import java.io.Serializable;

/**
 * Implementations must be serializable, since the interface extends Serializable.
 */
public interface IMotelListRow extends Serializable{
	public void setMotelName(String motelName);

	public void showGiveRatings(View.OnClickListener onClickListener);

	public void hideGiveRatings();

	public void setMotelRating(int rating);

	public void setReviewCount(int totalReviews);

	public void setMotelImage(ImageLoader imageLoader, String url);

	public void setMotelNameSingleLine(Boolean isSingleline);
}
