/*
 * Runs the new sign-in request for a registration DTO. On success it stores the returned
 * credentials and promo details in the shared TicketGoose state before telling the listener.
 * Replies and failures are acted on only when their task id matches the one saved at enqueue, so
 * results of other tasks are ignored.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.OnNewSignInListener;
import com.hm.ticketgoose.model.dto.request_dto.RegisterRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.NewSignInFlowUserProfileDTO;
import com.hm.ticketgoose.model.imodel.INewSignInModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class NewSignInModel implements INewSignInModel, ITaskListener<APIStatusDTO> {
    /**
     * Holds the id of the latest sign-in task, or -1 until getEmailId runs; a new call replaces
     * it.
     */
    private int newSignInTask = -1;
    private OnNewSignInListener onNewSignInListener;

    public NewSignInModel(OnNewSignInListener onNewSignInListener) {
        this.onNewSignInListener = onNewSignInListener;
    }

    @Override
    public void getEmailId(RegisterRequestDTO requestDTO) {
        APIRequestDTO<NewSignInFlowUserProfileDTO> newSigInFlow = RequestPopulateHandler.getHandler().getNewSigInFlow(requestDTO);
        newSignInTask = TaskManager.getTaskManager().enqueueTask(this, newSigInFlow);
    }

    @Override
    public void onCompletedTask(int taskID, APIStatusDTO response) {
        // Success needs both status "200" and a status message equal to "Success" in any letter
        // case. A "200" reply with another message is treated as a failure with code 1442.
        if ("200".compareTo(response.getStatusCode()) == 0 && response.getStatusMessage().equalsIgnoreCase("Success")) {
            if (newSignInTask == taskID) {
                if (response != null) {
                    // The cast holds because the request was built for
                    // NewSignInFlowUserProfileDTO.
                    NewSignInFlowUserProfileDTO userProfileDTO = (NewSignInFlowUserProfileDTO) response;
                    handleUserProfileResponse(userProfileDTO);
                }
            }
        } else {
            onFailureTask(taskID, new CustomException(1442, response.getStatusMessage()));
        }
    }

    @Override
    public void onFailureTask(int taskId, CustomException exception) {
        // A failure for any id other than the current sign-in task is dropped without telling the
        // listener.
        if (newSignInTask == taskId)
            onNewSignInListener.onFailureSignIn(exception);
    }

    @Override
    public void onProgressUpdate(int percentageCompleted) {

    }

    /**
     * The listener is called last so that anything it reads from TicketGoose already holds the new
     * credentials and promo details.
     */
    private void handleUserProfileResponse(NewSignInFlowUserProfileDTO userProfileDTO) {

        // Save credentials
        saveCredentials(userProfileDTO);

        // Save promo and discount details
        savePromoDiscountDetails(userProfileDTO);

        // Notify listener
        onNewSignInListener.onSuccessfullySignIn(userProfileDTO);
    }

    private void saveCredentials(NewSignInFlowUserProfileDTO userProfileDTO) {
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        ticketGoose.setUserId(userProfileDTO.getEmailId());
        ticketGoose.setPassword(userProfileDTO.getPassWord());
        ticketGoose.setProvider(userProfileDTO.getSocialType());
        // Set to true on every successful sign-in, whatever social type the profile reports.
        ticketGoose.setRegisterUser3(true);
    }

    private void savePromoDiscountDetails(NewSignInFlowUserProfileDTO userProfileDTO) {
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        ticketGoose.setPromoValid(userProfileDTO.isPromoValid());
        ticketGoose.setPromoValue(userProfileDTO.getPromoValue());
        ticketGoose.setPromoUnit(userProfileDTO.getPromoUnit());
        ticketGoose.setPromoCode(userProfileDTO.getPromoCode());
    }

}
