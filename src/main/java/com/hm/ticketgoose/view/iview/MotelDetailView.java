/*
 * Motel detail contract built on the map contract: review adapter, review count, address and
 * detail row.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;

import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.ReviewList;

public interface MotelDetailView extends IMapView {

	public void setReviewAdapter(CommonAdapter<ReviewList> motelReviewAdapeter);

	public void setReviewCount(int totalReviews);

	/**
	 * Reuses the motel list row contract for the detail header.
	 */
	public IMotelListRow getMotelDetailRow();

	public void setAddress(String address);

	public void setResultOk(Bundle bundle);

	public void navigateToMotelLocation(Bundle bundle);
	
}
