// Stand-in for the ads SDK's SplashOrderDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.tgsplash;

import com.qq.e.comm.pi.SOI;

public class SplashOrderDelegate implements SOI {
    public SplashOrderDelegate() {
    }
}
