// Stand-in for the Ezviz open SDK (com.videogo / com.ezviz.sdk, not served by any registry; ships native code):
// only the members this app calls.
package com.videogo.exception;

/**
 * An SDK call that failed, with the platform's error code.
 */
public class BaseException extends Exception {

    private final int errorCode;

    public BaseException(String message, int errorCode) {
        super(message + " (" + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
