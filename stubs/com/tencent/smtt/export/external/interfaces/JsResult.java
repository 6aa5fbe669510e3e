// Stand-in for the X5 web view's JsResult (the maker's web view SDK): the answer to a page's dialog.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
