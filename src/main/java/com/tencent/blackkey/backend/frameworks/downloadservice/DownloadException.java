/*
 * Checked exception whose message is the decimal text of an int error code.
 */
package com.tencent.blackkey.backend.frameworks.downloadservice;

public class DownloadException extends Exception {
    DownloadException(int error) {
        super(String.valueOf(error));
    }
}
