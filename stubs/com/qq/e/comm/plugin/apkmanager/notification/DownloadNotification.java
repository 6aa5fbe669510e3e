// Stand-in for the ads SDK's download notification (the maker's ad service, not here): no notification is shown.
package com.qq.e.comm.plugin.apkmanager.notification;

import android.content.Context;
import android.graphics.Bitmap;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import java.util.concurrent.Future;

public class DownloadNotification {
    public DownloadNotification(Context context, ApkDownloadTask task) {
    }

    public void setIntentHandler(NotificationIntentHandler handler) {
    }

    public void setIconFuture(Future<Bitmap> icon) {
    }

    public void showStarted() {
    }

    public void updateProgress(long progress, long total) {
    }

    public void showSucceeded() {
    }

    public void showPaused(String message) {
    }

    public void showFailed(String message) {
    }
}
