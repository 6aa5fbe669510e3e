// Stand-in for the ads SDK's TangramSplashPreloader (the maker's ad service, not here): does nothing; no ad is loaded.
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.pi.TGSPPI;

public class TangramSplashPreloader implements TGSPPI {
    private static final TangramSplashPreloader INSTANCE = new TangramSplashPreloader();

    public static TangramSplashPreloader getInstance() {
        return INSTANCE;
    }
}
