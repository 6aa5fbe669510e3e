// Stand-in for Beacon's report result (the maker's statistics service): whether an event was
// taken, with an error code and message when it was not.
package com.tencent.beacon.event.open;

public class EventResult {
    public final int errorCode;
    public final String errMsg;

    public EventResult(int errorCode, String errMsg) {
        this.errorCode = errorCode;
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
