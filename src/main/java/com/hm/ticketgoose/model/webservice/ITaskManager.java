package com.hm.ticketgoose.model.webservice;

/**
 * Task manager responsible for accepting request and keep the request in queue
 */
public interface ITaskManager {

    /**
     * Enqueue a task
     *
     * @param requesterListener The callback through which the requester get updated with task status
     * @param request Request object which holds informations related to API call, request parameters, respone parsers
     * @return
     */
    public <T> int enqueueTask(ITaskListener requesterListener, APIRequestDTO<T> request);

    /**
     * Dequeues all the task with the task-id provided
     *
     * @param taskId task-id
     */
    public void dequeueTask(int taskId);


    /**
     * Overload taking an array of requests instead of one. It still returns a single int, so every
     * request in the array shares one return value.
     */
    public <T> int enqueueTask(ITaskListener requesterListener, APIRequestDTO<T>[] request);

    /**
     * Adds the bitmap request for getting bitmap.
     *
     * @param requesterListener The callback through which the requester get updated with task status
     * @param url Image url
     * @return
     */
    public int enqueueBitmapTask(ITaskListener requesterListener, String url);

}
