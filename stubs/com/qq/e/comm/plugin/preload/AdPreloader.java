// Stand-in for the ads SDK's AdPreloader (the maker's ad service, not here): does nothing; no ad is loaded.
package com.qq.e.comm.plugin.preload;

import com.qq.e.comm.pi.ADPLI;

public class AdPreloader implements ADPLI {
    private static final AdPreloader INSTANCE = new AdPreloader();

    public static AdPreloader getInstance() {
        return INSTANCE;
    }
}
