// Stand-in for the ads SDK's ContextRegistry (the maker's ad service, not here): does nothing.
package com.qq.e.comm.plugin.setup;

import android.content.Context;

public enum ContextRegistry {
    INSTANCE;

    public void register(Context context) {
    }
}
