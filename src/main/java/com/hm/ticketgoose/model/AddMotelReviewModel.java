/*
 * Sends add or update requests for a motel review and passes the server's review back to the
 * listener. Both requests use the same stored task id and the same callbacks, so the listener
 * cannot tell an add result from an update result. A status of "200" counts as success; anything
 * else becomes a failure with code 1442.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.ReviewList;
import com.hm.ticketgoose.model.dto.response_dto.ReviewResponseDto;
import com.hm.ticketgoose.model.imodel.IAddMotelReviewModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class AddMotelReviewModel implements Constants, IAddMotelReviewModel, ITaskListener<ReviewResponseDto> {
    private IAPIListener<ReviewList> apiListener;
    private int timeStampTaskId = -1;

    public AddMotelReviewModel(IAPIListener<ReviewList> apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void addMotelReview(String motelId, ReviewList reviewList) {
        // motelId identifies the motel for a new review, while updateMotelReview takes a review id
        // instead.
        APIRequestDTO<ReviewResponseDto> addMotelReviewAPIRequest = RequestPopulateHandler.getHandler().getAddMotelReviewAPIRequest(motelId, reviewList);
        timeStampTaskId = TaskManager.getTaskManager().enqueueTask(this, addMotelReviewAPIRequest);
    }

    @Override
    public void updateMotelReview(String reviewId, ReviewList reviewList) {
        APIRequestDTO<ReviewResponseDto> updateMotelReviewAPIRequest = RequestPopulateHandler.getHandler().getUpdateMotelReviewAPIRequest(reviewId, reviewList);
        timeStampTaskId = TaskManager.getTaskManager().enqueueTask(this, updateMotelReviewAPIRequest);
    }

    @Override
    public void onCompletedTask(int taskId, ReviewResponseDto result) {
        if ("200".compareTo(result.getStatusCode()) == 0) {
            // Passes on only the review object from the response, not the status fields.
            apiListener.onSuccessfulAPI(result.getReview());
        } else {
            // Goes through onFailureTask, which ignores the id and simply forwards the exception,
            // so both failure paths reach the listener in the same way.
            onFailureTask(timeStampTaskId, new CustomException(1442, result.getStatusMessage()));
        }
    }

    @Override
    public void onFailureTask(int taskId, CustomException exception) {
        apiListener.onFailureAPI(exception);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }
}
