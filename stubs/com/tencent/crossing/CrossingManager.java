// Stand-in for the network SDK's manager (the maker's network library): keeps the context the SDK
// is started with.
package com.tencent.crossing;

import android.content.Context;

public final class CrossingManager {
    private static Context context;

    private CrossingManager() {
    }

    public static boolean init(Context appContext, CrossingInitConfig config) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        return true;
    }

    public static Context getContext() {
        return context;
    }
}
