// Stand-in for the ads SDK's ExtensionInitializer (the maker's ad service, not here): does nothing.
package com.qq.e.comm.plugin.extension;

public final class ExtensionInitializer {
    private ExtensionInitializer() {
    }

    public static void init() {
    }
}
