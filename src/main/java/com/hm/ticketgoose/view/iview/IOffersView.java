/*
 * Offers screen contract: it receives the adapter of OffersResponse items and is told which offer
 * was tapped.
 */
package com.hm.ticketgoose.view.iview;

import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.OffersResponse;

public interface IOffersView extends IView{
	public void setListAdapter(CommonAdapter<OffersResponse> listAdapter);

	public void onClickOffersItem(OffersResponse offersResponse);
}
