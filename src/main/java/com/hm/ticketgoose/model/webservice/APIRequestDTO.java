package com.hm.ticketgoose.model.webservice;

/**
 * This class encapsulate the request url, object that need to be POSTed. Indicate whether the
 * request has to be GET or POST and the type of class to which the resulting response json has to
 * be parsed to.
 */
public class APIRequestDTO<T> {
    private String url;
    private RequestObject[] requestObject;
    /**
     * Defaults to GET with a JSON response. Only the five-argument constructor sets the format.
     */
    private RequestType requestType = RequestType.GET;
    private ResponseFormat responseFormat = ResponseFormat.JSON;
    /**
     * Class the response is parsed into; T ties it to the task's result type.
     */
    private Class<T> classType;

    /**
     * Leaves url, requestObject and classType null until the setters run.
     */
    public APIRequestDTO() {
        super();
    }

    /**
     * Keeps the default GET request type and JSON response format.
     */
    public APIRequestDTO(String url, RequestObject[] requestObject, Class<T> classType) {
        this.url = url;
        this.requestObject = requestObject;
        this.classType = classType;
    }

    /**
     * The response format stays at the JSON default.
     */
    public APIRequestDTO(String url, RequestObject[] requestObject, RequestType requestType,
                         Class<T> classType) {
        this.url = url;
        this.requestObject = requestObject;
        this.requestType = requestType;
        this.classType = classType;
    }

    public APIRequestDTO(String url, RequestObject[] requestObject, RequestType requestType,
                         Class<T> classType, ResponseFormat responseFormat) {
        this.url = url;
        this.requestObject = requestObject;
        this.requestType = requestType;
        this.classType = classType;
        this.responseFormat = responseFormat;
    }

    /**
     * Get the url
     *
     * @return
     */
    public String getUrl() {
        return url;
    }

    /**
     * Set the url
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Get the data that needs to be POSTed
     *
     * @return
     */
    public RequestObject[] getRequestObject() {
        // Returns the stored array itself, so changes made by the caller affect this request.
        return requestObject;
    }

    /**
     * Set the data that needs to be POSTed
     *
     * @param requestObject
     */
    public void setRequestObject(RequestObject[] requestObject) {
        // Keeps the caller's array, not a copy, so later edits to it show up here.
        this.requestObject = requestObject;
    }

    /**
     * Get the Request type
     *
     * @return
     */
    public RequestType getRequestType() {
        return requestType;
    }

    /**
     * Set the request type
     *
     * @param requestType
     */
    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    /**
     * Get the class type that needs to be parse
     *
     * @return
     */
    public Class<T> getClassType() {
        return classType;
    }

    /**
     * Set the class type that needs to be parse
     *
     * @param classType
     */
    public void setClassType(Class<T> classType) {
        this.classType = classType;
    }

    public ResponseFormat getResponseFormat() {
        return responseFormat;
    }

    public void setResponseFormat(ResponseFormat responseFormat) {
        this.responseFormat = responseFormat;
    }

    public enum RequestType {
        GET, POST
    }

    public enum ResponseFormat {
        JSON, XML, GOOGLE_ROUTE_DOCUMENT
    }
}
