// Stand-in for the ads SDK's WebReportManager (the maker's ad service, not here): does nothing.
package com.qq.e.comm.plugin.webview.report;

public enum WebReportManager {
    INSTANCE;

    public void onConfigUpdated() {
    }
}
