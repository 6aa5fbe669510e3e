/*
 * Checked exception that carries only a message for an invalid response.
 */
package com.tencent.blackkey.backend.frameworks.network.request;

public class ResponseInvalidException extends Exception {

    public ResponseInvalidException(String msg) {
        super(msg);
    }

}
