/*
 * Adds a motel in up to two requests. First, if a logo path is given, it uploads the image; then
 * it sends the add-motel request carrying the server's image path. Both tasks report to this same
 * listener, so the stored task ids tell the two callbacks apart. The request and route fields keep
 * their values between the two steps.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.AddMotelRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.AddMotelResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.MotelImageResponseDTO;
import com.hm.ticketgoose.model.imodel.IAddMotelModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class AddMotelModel implements Constants, IAddMotelModel, ITaskListener<APIStatusDTO> {
    /**
     * Stays -1 until an upload is enqueued, so that task ids from other work cannot match it.
     */
    private int uploadTaskId = -1;
    private int addMotelTaskId = -1;
    private IAPIListener<String> apiListener;
    private AddMotelRequestDTO mAddMotelRequestDTO;
    private String mSource;
    private String mDestination;
    private String mScheduleId;
    public AddMotelModel(IAPIListener<String> apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void addMotel(String source, String destination, String scheduleId, AddMotelRequestDTO addMotelRequestDTO) {
        // Stored so that callAddMotel can build the request later, from the upload callback.
        mSource = source;
        mDestination = destination;
        mScheduleId = scheduleId;
        mAddMotelRequestDTO = addMotelRequestDTO;
        // With no logo the upload is skipped, and the path is set to "" so the add request carries
        // an empty string rather than null.
        if(addMotelRequestDTO.getLogoPath() != null){
            uploadImage(addMotelRequestDTO.getLogoPath());
        }else{
            mAddMotelRequestDTO.setLogoPath("");
            callAddMotel();
        }
    }

    private void callAddMotel() {
        // Reads every input from the fields, so it must not run before addMotel has set them.
        APIRequestDTO<AddMotelResponseDTO> addMotelAPIRequest = RequestPopulateHandler.getHandler().getAddMotelAPIRequest(mSource, mDestination, mScheduleId, mAddMotelRequestDTO);
        addMotelTaskId = TaskManager.getTaskManager().enqueueTask(this, addMotelAPIRequest);
    }

    private void uploadImage(String logoPath) {
        APIRequestDTO<MotelImageResponseDTO> uploadMotelImageAPIRequest = RequestPopulateHandler.getHandler().getUploadMotelImageAPIRequest(logoPath);
        uploadTaskId = TaskManager.getTaskManager().enqueueTask(this, uploadMotelImageAPIRequest);
    }

    @Override
    public void onCompletedTask(int taskId, APIStatusDTO result) {
        // The status must be the exact string "200". A null status code would make compareTo
        // throw.
        if ("200".compareTo(result.getStatusCode()) == 0) {
            if (uploadTaskId == taskId) {
                // This cast relies on the upload request producing a MotelImageResponseDTO.
                MotelImageResponseDTO motelImageResponseDTO = (MotelImageResponseDTO) result;
                // Swaps the local file path for the path the server returned, then starts the
                // second step.
                mAddMotelRequestDTO.setLogoPath(motelImageResponseDTO.getImagePath());
                callAddMotel();
            } else if (addMotelTaskId == taskId) {
                // The listener hears only about the final step, and gets the status message. A
                // successful upload on its own is not reported, and an id matching neither task is
                // ignored.
                apiListener.onSuccessfulAPI(result.getStatusMessage());
            }
        } else {
            // A non-200 status from either step ends the flow, passing error code 1442 with the
            // server's message.
            onFailureTask(taskId, new CustomException(1442, result.getStatusMessage()));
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
