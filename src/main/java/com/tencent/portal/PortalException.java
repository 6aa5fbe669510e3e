package com.tencent.portal;

/**
 * Failure of a portal call: carried by a FAILED response or passed to Callback.onFailure.
 */
public class PortalException extends Exception {

    public PortalException(String message) {
        super(message);
    }

}
