// Stand-in for the crash report SDK's ANR monitor (the maker's crash report service, not here):
// nothing is watched or reported.
package com.tencent.feedback.anr;

import android.content.Context;

public final class ANRReport {
    private ANRReport() {
    }

    public static void startANRMonitor(Context context) {
    }
}
