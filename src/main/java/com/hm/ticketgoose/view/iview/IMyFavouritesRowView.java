/*
 * Favourite route row contract with route, bus and operator labels, plus a book action and an
 * optional delete action.
 */
package com.hm.ticketgoose.view.iview;

import com.hm.ticketgoose.view.widgets.OnSingleClickListener;

public interface IMyFavouritesRowView {

	public void setBoardingPoint(String from);

	public void setPlace(String to);

	public void setBusType(String busType);

	public void setTravelName(String travelName);

	/**
	 * The book and delete actions take an OnSingleClickListener, not a plain click listener.
	 */
	public void setBookClickListener(OnSingleClickListener onSingleClickListener);

	public void alignBookToBottom();

	public void showDelete();

	public void setDeleteClickListener(OnSingleClickListener onSingleClickListener);
}
