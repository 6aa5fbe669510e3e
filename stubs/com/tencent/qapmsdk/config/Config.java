// Stand-in for QAPM's configuration (the maker's performance monitoring service): the build type.
package com.tencent.qapmsdk.config;

public final class Config {
    public static int VER_TYPE = 0;

    private Config() {
    }
}
