/*
 * Runs two verification calls, one for a mobile number and one for a mobile number with an OTP,
 * and routes each result to its matching callback on OnReadAutoOtpModelListener. Each request
 * method replaces the shared listener and stores its own task id. onCompletedTask picks the
 * handler by comparing the completed id against both ids. Null responses, and exceptions raised
 * while handling (such as a response that is not a VerifyMobileNoResponseDTO), are reported
 * through onFailureAPI with code 1442.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.model.apilistener.OnReadAutoOtpModelListener;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.VerifyMobileNoResponseDTO;
import com.hm.ticketgoose.model.imodel.IReadAutoOtpModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class ReadAutoOtpModel implements IReadAutoOtpModel, ITaskListener<APIStatusDTO> {

    /**
     * Task id of the pending mobile number request, -1 until one is sent.
     */
    private int mobileNoTaskId = -1;

    /**
     * Task id of the pending OTP request, -1 until one is sent.
     */
    private int otpTaskId = -1;

    /**
     * Shared by both flows, so the listener from the most recent call receives the results of
     * either request.
     */
    OnReadAutoOtpModelListener onReadAutoOtpModelListener;


    public ReadAutoOtpModel() {

    }

    @Override
    public void getReadAutoMobileDetails(String mobileNo, OnReadAutoOtpModelListener onReadAutoOtpModelListener) {
        this.onReadAutoOtpModelListener = onReadAutoOtpModelListener;
        APIRequestDTO<VerifyMobileNoResponseDTO> timeStampAPIRequest = RequestPopulateHandler.getHandler().getReadAutoOtp(mobileNo);
        mobileNoTaskId = TaskManager.getTaskManager().enqueueTask(this, timeStampAPIRequest);
    }

    @Override
    public void getReadAutoOtpDetails(String mobileNo, String otp, OnReadAutoOtpModelListener onReadAutoOtpModelListener) {
        this.onReadAutoOtpModelListener = onReadAutoOtpModelListener;
        APIRequestDTO<VerifyMobileNoResponseDTO> timeStampAPIRequest = RequestPopulateHandler.getHandler().getVerifyAutoOtp(mobileNo, otp);
        otpTaskId = TaskManager.getTaskManager().enqueueTask(this, timeStampAPIRequest);
    }

    @Override
    public void onCompletedTask(int i, APIStatusDTO response) {
        try {
            // The mobile number id is checked first; an id that matches neither field is dropped
            // with no callback.
            if (mobileNoTaskId == i) {
                if (response != null) {
                    handleMobileNoApiResponse((VerifyMobileNoResponseDTO) response);
                } else
                    onFailureTask(i, new CustomException(1442, "No response received"));
            } else if (otpTaskId == i) {
                if (response != null) {
                    handleOtpApiResponse((VerifyMobileNoResponseDTO) response);
                } else
                    onFailureTask(i, new CustomException(1442, "No response received"));
            }
        } catch (Exception e) {
            onFailureTask(i, new CustomException(1442, e.getMessage()));
        }

    }


    /**
     * Passes the response on without inspecting its content, so judging the OTP result is left to
     * the listener.
     */
    private void handleOtpApiResponse(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {
        onReadAutoOtpModelListener.onSuccessfulReadOtpAPI(verifyMobileNoResponseDTO);
    }


    private void handleMobileNoApiResponse(VerifyMobileNoResponseDTO response) {
        onReadAutoOtpModelListener.onSuccessfulReadMobileNoAPI(response);
    }

    @Override
    public void onFailureTask(int i, CustomException e) {
        onReadAutoOtpModelListener.onFailureAPI(e);
    }

    @Override
    public void onProgressUpdate(int i) {

    }
}
