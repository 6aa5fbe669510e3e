// Stand-in for tmsdk's log (the maker's dual-SIM SDK): writes to android.util.Log.
package tmsdkdualcore;

import android.util.Log;

public final class TmsLog {
    private TmsLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
