package com.hm.ticketgoose.model.webservice;

/**
 * Listener for the request initiator to get updated with task status
 */
public interface ITaskListener<T> {
    /**
     * Callback method on task completion with the result
     */
    void onCompletedTask(int taskId, T result);

    /**
     * Callback method to notify that there is some progress update.
     */
    void onProgressUpdate(int taskId);

    /**
     * Callback method when there is some failure during network call / data parsing.
     */
    void onFailureTask(int taskId, CustomException exception);
}
