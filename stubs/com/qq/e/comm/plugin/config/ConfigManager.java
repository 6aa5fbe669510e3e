// Stand-in for the ads SDK's configuration (the maker's ad service, not here): there is no configuration to load.
package com.qq.e.comm.plugin.config;

import com.qq.e.comm.adevent.ADListener;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void config(int type, String pairs, ADListener listener) {
    }
}
