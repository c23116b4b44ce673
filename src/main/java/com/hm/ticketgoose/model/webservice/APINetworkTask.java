/*
 * Runs one API request on THREAD_POOL_EXECUTOR through Network and returns the parsed result of
 * type T.
 */
package com.hm.ticketgoose.model.webservice;

/**
 * Task which makes the API network call in the Background thread.
 */
class APINetworkTask<T> extends NetworkTask<APIRequestDTO<T>, T> {

    public APINetworkTask() {
    }

    @Override
    protected T doInBackground(APIRequestDTO<T>... params) {
        try {
            Network network = new Network(this);
            // Only params[0] is read; any further requests passed in are ignored.
            return network.getAPIData(params[0]);
        } catch (Exception e) {
            // A failure is stored rather than thrown, and null is returned in its place.
            mExceptionToBeThrown = e;
        }
        return null;
    }

    @Override
    public void startTask(OnNetworkCallListener taskListener, int taskId,
                          APIRequestDTO<T> request) {
        // The listener and id are set before execution so they are in place when the background
        // work begins.
        mNetworkCallListener = taskListener;
        mTaskId = taskId;
        executeOnExecutor(THREAD_POOL_EXECUTOR, request);
    }

}
