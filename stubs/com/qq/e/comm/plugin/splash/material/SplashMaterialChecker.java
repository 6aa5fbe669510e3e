// Stand-in for the ads SDK's SplashMaterialChecker (the maker's ad service, not here): does nothing.
package com.qq.e.comm.plugin.splash.material;

public final class SplashMaterialChecker {
    private SplashMaterialChecker() {
    }

    public static void check(int type) {
    }
}
