package com.hm.ticketgoose.model.webservice;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;

/**
 * API Model concerned to make Move Favourites API requests
 */
public class MoveFavouritesModel implements Constants, ITaskListener<APIStatusDTO> {

    private IAPIListener<String> apiListener;
    /**
     * Stays -1 until moveFavourites enqueues a task. After that it holds the last id returned by
     * the task manager.
     */
    private int moveFavouritesTaskId = -1;

    /**
     * Constructor.
     *
     * @param apiListener The callback through which API result has to be notified back to its
     *                    callee
     */
    public MoveFavouritesModel(IAPIListener<String> apiListener) {
        this.apiListener = apiListener;
    }

    /**
     * Makes a Move Favourites API call with the given Trip Ids
     *
     * @param tripids the ids of Trip which needs to be moved to favourites
     */
    public void moveFavourites(String[] tripids) {
        // For {"a","b"} the loop builds ",a,b", and substring(1) drops the leading comma, giving
        // "a,b".
        String ids = "";
        for (String id : tripids) {
            ids += "," + id;
        }
        // An empty array leaves ids as "", and substring(1) then throws
        // StringIndexOutOfBoundsException.
        ids = ids.substring(1);
        APIRequestDTO<APIStatusDTO> moveFavouritesAPIRequest =
                RequestPopulateHandler.getHandler().getMoveFavouritesAPIRequest(ids);
        moveFavouritesTaskId = TaskManager.getTaskManager().enqueueTask(this, moveFavouritesAPIRequest);
    }

    /**
     * Method which would validate the response of Move Favourites API call
     *
     * @param apiStatusDTO The Status DTO representing the result of the API
     */
    @Override
    public void onCompletedTask(int taskId, APIStatusDTO apiStatusDTO) {
        // Only the exact string "200" counts as success. A null status code makes compareTo throw.
        if ("200".compareTo(apiStatusDTO.getStatusCode()) == 0) {
            apiListener.onSuccessfulAPI(apiStatusDTO.getStatusMessage());
        } else {
            // Non-200 responses take the same failure path as network errors, using code 1442 and
            // the server's message.
            onFailureTask(taskId, new CustomException(1442,
                    apiStatusDTO.getStatusMessage()));
        }
    }

    /**
     * Method which would be invoked to notify that Move Favourites API call failed.
     *
     * @param exception The message represent the cause of the exception
     */
    @Override
    public void onFailureTask(int taskId, CustomException exception) {
        apiListener.onFailureAPI(exception);
    }

    @Override
    public void onProgressUpdate(int taskId) {
    }
}
