// Stand-in for the ads SDK's storage (the maker's ad service, not here): there is no folder for APKs.
package com.qq.e.comm.plugin.util;

import java.io.File;

public final class StorageUtil {
    private StorageUtil() {
    }

    public static File getApkDir() {
        return null;
    }
}
