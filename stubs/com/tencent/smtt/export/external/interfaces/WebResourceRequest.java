// Stand-in for the X5 web view's WebResourceRequest (the maker's web view SDK): a request the page makes.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
