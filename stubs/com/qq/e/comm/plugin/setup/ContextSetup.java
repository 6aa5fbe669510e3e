// Stand-in for the ads SDK's ContextSetup (the maker's ad service, not here): does nothing.
package com.qq.e.comm.plugin.setup;

import android.content.Context;

public enum ContextSetup {
    INSTANCE;

    public void attach(Context context) {
    }
}
