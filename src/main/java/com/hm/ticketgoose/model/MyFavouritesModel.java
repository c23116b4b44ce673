/*
 * Lists and deletes the user's favourites through a single task-listener callback. Both requests
 * are enqueued with this instance, and the id each enqueue returns is kept. onCompletedTask uses
 * these ids to tell a list reply from a delete reply and call the matching listener method. Each
 * id is reset to -1 once its reply or failure arrives.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.OnMyFavouritesAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.MyFavouritesResponseDTO;
import com.hm.ticketgoose.model.imodel.IMyFavouritesModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

public class MyFavouritesModel implements Constants, IMyFavouritesModel, ITaskListener<APIStatusDTO> {

    private OnMyFavouritesAPIListener myFavouritesAPIListener;
    /**
     * A value of -1 means no request of that kind is pending. A new call overwrites the id, so a
     * reply to an older request of the same kind no longer matches.
     */
    private int myFavouritesTaskId = -1, deleteTaskId = -1;

    public MyFavouritesModel(OnMyFavouritesAPIListener myFavouritesAPIListener) {
        this.myFavouritesAPIListener = myFavouritesAPIListener;
    }

    @Override
    public void searchMyFavouriteList() {
        APIRequestDTO<MyFavouritesResponseDTO> myFavouritesAPIRequestDTO = RequestPopulateHandler.getHandler().getMyFavouritesAPIRequest();
        myFavouritesTaskId = TaskManager.getTaskManager().enqueueTask(this, myFavouritesAPIRequestDTO);
    }

    @Override
    public void deleteMyFavourites(String favId) {
        APIRequestDTO<APIStatusDTO> deleteAPIRequestDTO = RequestPopulateHandler.getHandler().deleteFavouritesAPIRequest(favId);
        deleteTaskId = TaskManager.getTaskManager().enqueueTask(this, deleteAPIRequestDTO);
    }

    @Override
    public void onCompletedTask(int taskId, APIStatusDTO result) {
        if("200".compareTo(result.getStatusCode()) == 0) {
            if(taskId == myFavouritesTaskId) {
                // The cast holds because the list request is built for MyFavouritesResponseDTO,
                // and this branch is reached only for the list task's id.
                MyFavouritesResponseDTO myFavouritesResponseDTO = (MyFavouritesResponseDTO) result;
                myFavouritesAPIListener.onSuccessfulMyFavList(myFavouritesResponseDTO.getFavList());
            } else if(taskId == deleteTaskId) {
                myFavouritesAPIListener.onSuccessfulDeletion();
            }
        } else {
            // A non-"200" reply of either kind goes to the single onFailure callback with code
            // 1442, so the listener is not told which request failed.
            onFailureTask(taskId, new CustomException(1442, result.getStatusMessage()));
        }
        // Only the id of the task that replied is cleared, so the other task's reply still matches.
        clearTaskId(taskId);
    }

    @Override
    public void onFailureTask(int taskId, CustomException exception) {
        clearTaskId(taskId);
        myFavouritesAPIListener.onFailure(exception);
    }

    @Override
    public void onProgressUpdate(int percentageCompleted) {

    }

    private void clearTaskId(int taskId) {
        if(taskId == myFavouritesTaskId) myFavouritesTaskId = -1;
        if(taskId == deleteTaskId) deleteTaskId = -1;
    }
}
