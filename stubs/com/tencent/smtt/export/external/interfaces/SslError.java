// Stand-in for the X5 web view's SslError (the maker's web view SDK): a certificate error of a page.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();
}
