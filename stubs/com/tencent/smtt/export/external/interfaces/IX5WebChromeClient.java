// Stand-in for the X5 web view's IX5WebChromeClient (the maker's web view SDK): holds the callback of a full-screen view.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
