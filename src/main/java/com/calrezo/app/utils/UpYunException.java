package com.calrezo.app.utils;

/**
 * A failed step of an UpYun upload: building the policy, or the upload request itself.
 */
public class UpYunException extends Exception {

    public UpYunException(String message) {
        super(message);
    }
}
