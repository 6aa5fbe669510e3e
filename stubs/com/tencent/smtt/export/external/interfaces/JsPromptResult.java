// Stand-in for the X5 web view's JsPromptResult (the maker's web view SDK): the answer to a page's prompt.
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {
}
