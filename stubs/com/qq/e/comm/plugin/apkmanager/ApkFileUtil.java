// Stand-in for the ads SDK's APK files (the maker's ad service, not here): where an app's APK goes; no APK passes the check.
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import java.io.File;

public final class ApkFileUtil {
    private ApkFileUtil() {
    }

    public static boolean verify(File apk, String packageName, Context context, ApkDownloadTask task, boolean checkSign) {
        return false;
    }

    public static File getApkFile(File dir, ApkDownloadTask task) {
        return new File(dir, task.getPackageName() + ".apk");
    }
}
