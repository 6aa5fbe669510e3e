/*
 * Checked exception carrying an integer download error code, whose decimal text is also its
 * message; only code in this package can construct it.
 */
package com.tencent.blackkey.backend.frameworks.downloadservice;

public class DownloadTaskException extends Exception {
  private static final long serialVersionUID = 1L;

  private int mErrorCode;

  DownloadTaskException(int errcode) {
    super(String.valueOf(errcode));
    this.mErrorCode = errcode;
  }

  public int getErrorCode() {
    return this.mErrorCode;
  }
}
