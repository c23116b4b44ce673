/*
 * Declares adding and updating a motel review with identical parameters, so only the method chosen
 * tells them apart.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.response_dto.ReviewList;

/**
 * Interface =IAddMotelReviewModel
 */
public interface IAddMotelReviewModel {

	public void addMotelReview(String token, ReviewList rates);

	public void updateMotelReview(String token, ReviewList rates);

}
