// Stand-in for the ads SDK's notification intent handler (the maker's ad service, not here): what a tap on a download notification would open.
package com.qq.e.comm.plugin.apkmanager.notification;

import android.content.Context;
import android.content.Intent;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import java.io.File;

public class NotificationIntentHandler {
    public NotificationIntentHandler(Intent intent, ApkDownloadTask task, Context context, File apk) {
    }
}
