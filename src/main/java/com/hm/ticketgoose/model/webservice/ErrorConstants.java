package com.hm.ticketgoose.model.webservice;

/**
 * Pairs numeric error codes with user-facing messages. Data-not-found and service-unavailable
 * share the same message text, so only their codes tell them apart.
 */
public interface ErrorConstants {
    int ERROR_CODE_DATA_NOT_FOUND = 1444;
    int ERROR_CODE_JSON_PARSING = 1445;
    int ERROR_CODE_NETWORK_CONNECTION = 1446;
    int ERROR_CODE_SERVICE_UNAVAILABLE = 1447;
    int ERROR_CODE_TIME_OUT = 1449;
    String ERROR_DATA_NOT_FOUND = "Please try again later";
    String ERROR_JSON_PARSING = "Json parsing error";
    String ERROR_NETWORK_CONNECTION = "No network connection";
    String ERROR_SERVICE_UNAVAILABLE = "Please try again later";
    String ERROR_TIME_OUT = "Server timeout";
}
