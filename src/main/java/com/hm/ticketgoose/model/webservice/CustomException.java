package com.hm.ticketgoose.model.webservice;

/**
 * Failure passed from the network layer and the models to their listeners: an error code (see
 * ErrorConstants) and the message to show.
 */
public class CustomException extends Exception {

    private static final long serialVersionUID = 1L;

    private int code;
    private String exception;

    public CustomException(int code, String exception) {
        super(exception);
        this.code = code;
        this.exception = exception;
    }

    public int getCode() {
        return code;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    @Override
    public String getMessage() {
        return exception;
    }
}
