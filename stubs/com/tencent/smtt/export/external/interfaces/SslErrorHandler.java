// Stand-in for the X5 web view's SslErrorHandler (the maker's web view SDK): the answer to a certificate error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
