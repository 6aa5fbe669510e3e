// Stand-in for the ads SDK's WebReporterDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.webview;

import com.qq.e.comm.pi.WRI;

public class WebReporterDelegate implements WRI {
    public WebReporterDelegate(String url, long began) {
    }
}
