/*
 * Favourites screen contract: list, empty message, calendar picker, and navigation to seat
 * selection or adding favourites.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;
import android.view.View;

import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.MyFavouritesDTO;

public interface MyFavouritesView extends IView {

	void setListAdapter(CommonAdapter<MyFavouritesDTO> listAdapter);

	/**
	 * Maps a row view back to its position in the list.
	 */
	int getPositionForListRow(View view);

	void showCalendar(int dateId, Bundle bundle);

	void navigateToSeatSelection(Bundle bundle);

	void showBack();

	void navigateToAddFavourites(int dateId);

	void setEmptyMessage(String message);

}
