// Stand-in for the ads SDK's manager (the maker's ad service, not here): a start reports failure, and there are no advertising ids.
package com.qq.e.tg.tangram;

import android.content.Context;
import com.qq.e.comm.pi.UTI;

public class TangramAdManager {
    /** The code a start reports: the ad service is not there. */
    private static final int ERROR_NO_SERVICE = -1;
    private static final TangramAdManager INSTANCE = new TangramAdManager();

    public static TangramAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, TangramManagerListener listener) {
        listener.onError(ERROR_NO_SERVICE);
    }

    /** There is no trigger (and so no advertising id) without the service. */
    public UTI getAdActionTrigger() {
        return null;
    }
}
