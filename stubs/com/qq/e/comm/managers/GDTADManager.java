// Stand-in for the ads SDK's manager (the maker's ad service, not here): it is never started.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** The SDK is never started, so it has no context. */
    public Context getAppContext() {
        return null;
    }
}
