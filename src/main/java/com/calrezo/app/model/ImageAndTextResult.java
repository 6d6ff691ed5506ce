package com.calrezo.app.model;

/**
 * So far only a return type in HttpServiceClient; holds the code and message every result carries.
 */
public class ImageAndTextResult {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
