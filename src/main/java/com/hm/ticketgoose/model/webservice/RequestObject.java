package com.hm.ticketgoose.model.webservice;

/**
 * One name/value item of a request and where Network puts it: the query string, a path segment,
 * a header, the request body or a multipart file part.
 */
public class RequestObject {

    public enum Type {
        QUERY, PATH, HEADER, BODY, FORM
    }

    private Type type;
    private String key;
    private String value;

    public RequestObject(Type type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    /**
     * An item that needs no name, such as a path segment.
     */
    public RequestObject(Type type, String value) {
        this(type, null, value);
    }

    public Type getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
