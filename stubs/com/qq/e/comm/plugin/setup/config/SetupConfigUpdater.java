// Stand-in for the ads SDK's SetupConfigUpdater (the maker's ad service, not here): does nothing.
package com.qq.e.comm.plugin.setup.config;

public final class SetupConfigUpdater {
    private SetupConfigUpdater() {
    }

    public static void update() {
    }
}
