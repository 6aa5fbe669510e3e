// Stand-in for Beacon (the maker's statistics service, not here). It takes the settings, reports
// no event (each report answers that the service is not there), and has no device id to give.
package com.tencent.beacon.event.open;

import android.content.Context;

import com.tencent.beacon.qimei.IAsyncQimeiListener;

public final class BeaconReport {
    /** The error code of a report: the service is not there. */
    private static final int ERROR_NO_SERVICE = -1;
    private static final BeaconReport INSTANCE = new BeaconReport();

    private BeaconReport() {
    }

    public static BeaconReport getInstance() {
        return INSTANCE;
    }

    public void setUserID(String userId) {
    }

    public void setChannelID(String channelId) {
    }

    public void setAppVersion(String appVersion) {
    }

    public void start(Context context, String appKey, BeaconConfig config) {
    }

    /** There is no device id: the listener gets null. */
    public void getQimei(IAsyncQimeiListener listener) {
        listener.onQimeiDispatch(null);
    }

    public EventResult report(BeaconEvent event) {
        return new EventResult(ERROR_NO_SERVICE, "statistics service is not available: " + event.getCode());
    }
}
