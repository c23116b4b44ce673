package com.hm.ticketgoose.model.webservice;

import java.util.List;

/**
 * What TaskManager keeps per task id: the running network task, the listener to report to, how
 * many urls the task fetches and the results gathered so far.
 */
class TaskDTO<Request, Response> {

    private NetworkTask<Request, Response> networkTask;
    private ITaskListener taskListener;
    private int urlCount;
    private Class<Response> classType;
    private int resultCount;
    private List<Response> result;

    public TaskDTO(NetworkTask<Request, Response> networkTask, ITaskListener taskListener, int urlCount,
                   Class<Response> classType) {
        this.networkTask = networkTask;
        this.taskListener = taskListener;
        this.urlCount = urlCount;
        this.classType = classType;
    }

    public NetworkTask<Request, Response> getNetworkTask() {
        return networkTask;
    }

    public ITaskListener getTaskListener() {
        return taskListener;
    }

    public int getUrlCount() {
        return urlCount;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public List<Response> getResult() {
        return result;
    }

    public void setResult(List<Response> result) {
        this.result = result;
    }
}
