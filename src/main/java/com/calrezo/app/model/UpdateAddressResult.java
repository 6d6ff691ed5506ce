package com.calrezo.app.model;

/**
 * Response holding only code and message.
 */
public class UpdateAddressResult {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
