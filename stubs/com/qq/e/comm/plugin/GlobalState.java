// Stand-in for the ads SDK's global state (the maker's ad service, not here): no extension is enabled.
package com.qq.e.comm.plugin;

public class GlobalState {
    private static final GlobalState INSTANCE = new GlobalState();

    public static GlobalState getInstance() {
        return INSTANCE;
    }

    public boolean isExtensionEnabled() {
        return false;
    }
}
