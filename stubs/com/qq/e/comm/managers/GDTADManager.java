// Stand-in for the ads SDK's manager (the maker's ad service, not here): it is never started.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    private final SM settings = new SM();

    /** The SDK is never started, so it has no context. */
    public Context getAppContext() {
        return null;
    }

    public SM getSM() {
        return settings;
    }

    /** The service's settings: none is set, so each has its default. */
    public static class SM {
        public int getInteger(String key, int defaultValue) {
            return defaultValue;
        }
    }
}
