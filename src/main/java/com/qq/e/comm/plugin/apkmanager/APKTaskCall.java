/*
 * Runs one APK download task from preparation to install, keeping the task's status, notification
 * and database record in step. call enters doDownload, which checks the task and creates the
 * target file. Under a lock shared by every instance, it then decides whether a download is needed
 * before starting a flow downloader. With the custom downloader off, updateStatusAfterDownload
 * handles the result inline. With it on, doDownload returns null, and the onComplete and onFailed
 * callbacks run that method and pass its code to the DownloadResultCallback. Throughout,
 * downloadStatus gathers error bits, and 0 means success.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.GlobalState;
import com.qq.e.comm.plugin.apkmanager.downloader.ApkDownloader;
import com.qq.e.comm.plugin.apkmanager.downloader.ProgressListener;
import com.qq.e.comm.plugin.apkmanager.downloader.decorator.DownloadPolicy;
import com.qq.e.comm.plugin.apkmanager.downloader.decorator.DownloaderDecorator;
import com.qq.e.comm.plugin.apkmanager.downloader.flow.callback.DownloadResultCallback;
import com.qq.e.comm.plugin.apkmanager.downloader.flow.callback.FlowDownloadCallback;
import com.qq.e.comm.plugin.apkmanager.downloader.flow.core.ApkTaskDao;
import com.qq.e.comm.plugin.apkmanager.downloader.flow.core.FlowDownloaderAdapter;
import com.qq.e.comm.plugin.apkmanager.downloader.flow.custom.CustomDownloadRecord;
import com.qq.e.comm.plugin.apkmanager.downloader.flow.custom.CustomDownloader;
import com.qq.e.comm.plugin.apkmanager.downloader.flow.event.DownloadEvent;
import com.qq.e.comm.plugin.apkmanager.downloader.impl.DefaultApkDownloader;
import com.qq.e.comm.plugin.apkmanager.notification.DownloadNotification;
import com.qq.e.comm.plugin.apkmanager.notification.NotificationIntentHandler;
import com.qq.e.comm.plugin.apkmanager.recover.DefaultRecoverPolicy;
import com.qq.e.comm.plugin.apkmanager.recover.RecoverPolicy;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.util.StorageUtil;
import com.qq.e.comm.plugin.util.SwitchUtil;
import com.qq.e.comm.plugin.util.ThreadPoolUtil;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class APKTaskCall implements FlowDownloadCallback, Callable {


    /**
     * This annotation is a marker with no values and source retention. The result codes themselves
     * are plain ints: preparation yields 1, 2, 3 or 5, and updateStatusAfterDownload yields 1, 2
     * or 4.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface APKTaskCallResult {

    }

    /**
     * Shared pool used only to load the notification icon.
     */
    private static final ExecutorService executor = ThreadPoolUtil.DEFAULT_EXECUTOR;

    /**
     * Set by checkTaskAndPrepare. It stays null when the apk directory is missing or cannot be
     * created, and in that case updateStatusAfterDownload returns 2.
     */
    private File apkFile;
    // 下载错误标志位，0 表示成功
    private int downloadStatus = 0;
    private final ApkDownloadTask task;
    private final RequestParams requestParams;
    private final DownloadTraceReporter traceReporter;
    private final RecoverPolicy recoverPolicy;
    private DownloadResultCallback callback;
    /**
     * Assigned only when doDownload starts the download. Until then, updateStatusAfterDownload
     * treats it as missing and returns 2.
     */
    private FlowDownloaderAdapter downloader;
    private DownloadNotification notification;
    /**
     * Assigned when the notification is first built. After install it is read only if loading has
     * already finished, so install never waits for the icon.
     */
    private Future<Bitmap> bitmapFuture;
    private final Context context;
    private final Intent intent;
    /**
     * The lock is static, so prepareDownload calls from different instances never interleave their
     * status reads, file checks and status writes.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    public APKTaskCall(ApkDownloadTask task, Context context,
                       Intent intent, DownloadResultCallback callback) {
        // The constructor only stores its arguments and builds the default params, recover policy
        // and trace reporter; nothing is downloaded or written until call runs.
        this.task = task;
        this.context = context;
        this.requestParams = new DefaultRequestParams();
        this.recoverPolicy = new DefaultRecoverPolicy();
        this.intent = intent;
        this.traceReporter = new DownloadTraceReporter(task);
        this.callback = callback;
    }

    @Override
    public Object call() throws Exception {
        // Executor entry point; the result is doDownload's Integer, which is null when the custom
        // downloader reports later through the callbacks.
        return doDownload();
    }

    /* 上报下载状态 */
    private void traceDownloadStatus(ApkDownloader r) {
        if (r == null) {
            return;
        }
        // Builds the status record from downloadStatus and the downloader's error, timing and info
        // fields. pkg and pid are added only when task is set, and a JSONException is logged with
        // nothing reported.
        try {
            JSONObject object = new JSONObject();
            object.put("e", this.downloadStatus);
            object.put("emsg", r.getErrorMessage());
            object.put("tcs", r.getTcs());
            object.put("ts", r.getTs());
            if (task != null) {
                object.put("pkg", task.getPackageName());
                object.put("pid", task.getPid());
            }
            object.put("dinfo", r.getDownloadInfo());
            traceReporter.reportDownloadStatus(object);
        } catch (JSONException e) {
            GDTLogger.w("Exception While Trace down.down status", e);
        }
    }

    private void updateNotification() {
        // Checks run in this order: zero shows success, canceled leaves the notification as it is,
        // paused or interrupted shows paused, and any other non-zero status shows failed with its
        // message.
        if (downloadStatus == 0) {
            getNotification().showSucceeded();
        } else if (DownloadStatusFlags.isCanceled(downloadStatus)) {
            // 已取消，不更新通知栏
        } else if (DownloadStatusFlags.isPaused(downloadStatus) || DownloadStatusFlags.isInterrupted(downloadStatus)) {
            getNotification().showPaused(DownloadStatusFlags.getMessage(downloadStatus));
        } else {
            getNotification().showFailed(DownloadStatusFlags.getMessage(downloadStatus));
        }
    }

    private void notifyStatus(int status) {
        // Maps preparation results to the notification: 1 shows started and 2 shows failed, while
        // 3, 5 and any other code leave it untouched.
        switch (status) {
            case 1:
                getNotification().showStarted();
                break;
            case 2:
                getNotification().showFailed(DownloadStatusFlags.getMessage(downloadStatus));
                break;
        }
    }

    private void updateTaskStatus() {
        // Writes the same status to ApkStatusManager and to the task, then persists the task. Zero
        // gives 8, and paused always gives 32. Interrupted gives 32 only when download_pause is 1.
        // Canceled gives 64, and anything else gives 16. For example, an interrupted download with
        // download_pause at 0 ends with 16.
        if (downloadStatus == 0) {
            ApkStatusManager.getInstance().setStatus(task.getPackageName(), 8);
            task.setStatus(8);
        } else if ((DownloadStatusFlags.isInterrupted(downloadStatus) && GDTADManager.getInstance().getSM().getInteger("download_pause", 0) == 1) || DownloadStatusFlags.isPaused(downloadStatus)) {
            ApkStatusManager.getInstance().setStatus(task.getPackageName(), 32);
            task.setStatus(32);
        } else if (DownloadStatusFlags.isCanceled(downloadStatus)) {
            ApkStatusManager.getInstance().setStatus(task.getPackageName(), 64);
            task.setStatus(64);
        } else {
            ApkStatusManager.getInstance().setStatus(task.getPackageName(), 16);
            task.setStatus(16);
        }
        ApkTaskDao.getInstance().update(task);
    }

    private int updateStatusAfterDownload(DownloadEvent event) throws Exception {
        // Combines the downloader's error code with downloadStatus and re-verifies the file, then
        // notifies, traces and updates the task status before deciding whether to install. It
        // returns 2 when any needed part is missing or the error is not recoverable, 4 on a
        // recoverable error, and 1 after an install attempt. Both the inline path and the flow
        // callbacks call it.
        if (downloader == null || apkFile == null || task == null) {
            GDTLogger.e("FlowDownloader_Plugin   APKTaskCall updateDownloadStatusAfterDownloadCalled mDownloaderAdapter is null or apkFile task is null");
            return 2;
        }

        // Uses OR rather than assignment, so bits set during preparation are kept.
        downloadStatus |= downloader.getErrorCode();
        // 文件校验不通过则删除
        if (apkFile.exists()) {
            if (!ApkFileUtil.verify(apkFile, task.getPackageName(), context, task, true)) {
                // Bit 8 marks a failed verification. The file is deleted so that later
                // apkFile.exists() checks treat it as absent.
                downloadStatus |= 8;
                apkFile.delete();
            }
        }
        // An event with status 8 counts as downloaded even when error bits are set, unless the
        // file failed verification. Success is then notified and the install path is still taken.
        boolean eventDownloaded = event != null && event.status == 8 && (downloadStatus & 8) == 0;
        // The success side effects run before the notification and the task status update below.
        if (downloadStatus == 0 || eventDownloaded) {
            DownloadEventNotifier.notifySuccess(task);
            CustomDownloader.clear(task);
            CustomDownloadRecord.onSuccess(task);
        }
        updateNotification();
        traceDownloadStatus(downloader);
        // Only a clean status counts as downloaded for GlobalState. An event with status 16 forces
        // the failure branch even when no error bit is set.
        if (downloadStatus == 0 && (event == null || event.status != 16)) {
            GlobalState.getInstance().onApkDownloaded(task);
        } else {
            task.setFailReason("[" + downloadStatus + "]" + downloader.getErrorMessage());
            // Because && binds before ||, failure is recorded when the event says 16 or when the
            // task already holds 16 from an earlier update.
            if (event != null && event.status == 16 || task.getStatus() == 16) {
                CustomDownloadRecord.onFailed(task);
                DownloadEventNotifier.notifyFailed(task);
            }
        }
        updateTaskStatus();
        // Worked case: an event with status 8 and an error bit other than 8 still reaches the
        // install step. The same bits with no event return 4 or 2 here.
        if (downloadStatus != 0 && !eventDownloaded) {
            return DownloadStatusFlags.isRecoverable(downloadStatus) ? 4 : 2;
        }
        // Without auto install, the method stops before the installer and returns through the same
        // recoverable check used for failures.
        if (!isAutoInstallEnable()) {
            return DownloadStatusFlags.isRecoverable(downloadStatus) ? 4 : 2;
        }

        ApkInstaller installer = ApkInstaller.getInstance();
        // The callback is registered before install is called.
        installer.register(task, new InstallCallback(installer, task));
        boolean installIsSuccess = installer.install(apkFile, task);
        traceReporter.reportInstall(installIsSuccess);
        // The isDone check keeps get() from blocking. get() still throws if the icon load failed,
        // and that exception propagates to the caller.
        if (bitmapFuture != null && bitmapFuture.isDone()) {
            task.setIcon(bitmapFuture.get());
        }
        return 1;
    }

    private static boolean isAutoInstallEnable() {
        // A page that allows auto install takes precedence over the un_auto_install_app setting.
        // Otherwise install is on unless that setting is 1.
        if (GlobalState.getInstance().isCurrentPageAllowAutoInstall()) {
            GDTLogger.d("isAutoInstallEnable isIsCurrentPageAllowAutoInstall true");
            return true;
        }

        if (GDTADManager.getInstance().getSM().getInteger("un_auto_install_app", 0) == 1) {
            GDTLogger.d("isAutoInstallEnable UN_AUTO_INSTAll_APP true");
            return false;
        }
        GDTLogger.d("isAutoInstallEnable default true");
        return true;
    }

    private void startDownload() {
        getNotification().showStarted();
    }

    /**
     * Returns 1 to go on downloading, 2 when preparation throws, or 3 when the package is already
     * installed, downloading or downloaded. The matching bit is added to downloadStatus.
     */
    private int prepareDownload() {
        int result = 1;
        try {
            lock.lock();

            // This first status read is used only to decide whether a stale downloaded mark must
            // be cleared.
            int taskStatus = ApkStatusManager.getInstance().getStatus(context, task.getPackageName());

            // 本地文件已存在但校验不通过，则删除
            if (apkFile.exists()) {
                if (!ApkFileUtil.verify(apkFile, task.getPackageName(), context, task, true)) {
                    apkFile.delete();
                }
            }

            ApkInstaller installer = ApkInstaller.getInstance();
            installer.register(task, new InstallCallback(installer, task));
            // An existing file that passed verification is installed right away instead of being
            // downloaded again. Install is tried only if the file survived the check above.
            boolean installed = apkFile.exists() && installer.install(apkFile, task);

            if (installed) {
                ApkStatusManager.getInstance().setStatus(task.getPackageName(), 8);
            }

            // If the package is marked downloaded but its file is gone or did not install, the
            // status is reset to 0. This keeps the re-read below from reporting it as downloaded
            // and skipping the download.
            if (!installed && ApkStatus.isDownloaded(taskStatus)) {
                ApkStatusManager.getInstance().setStatus(task.getPackageName(), 0);
            }

            // The status is re-read after the updates above, and the order of checks decides which
            // bit is set: installed gives 0x40, downloading gives 0x80, downloaded gives 0x100.
            taskStatus = ApkStatusManager.getInstance().getStatus(context, task.getPackageName());
            if (ApkStatus.isInstalled(taskStatus)) {
                downloadStatus |= 0x40;
                result = 3;
            } else if (ApkStatus.isDownloading(taskStatus)) {
                downloadStatus |= 0x80;
                result = 3;
            } else if (ApkStatus.isDownloaded(taskStatus)) {
                downloadStatus |= 0x100;
                result = 3;
            } else {
                // Status 4 goes to the task, the database and the manager while the lock is still
                // held.
                task.setStatus(4);
                ApkTaskDao.getInstance().update(task);
                ApkStatusManager.getInstance().setStatus(task.getPackageName(), 4);
            }
        } catch (Throwable e) {
            // Any Throwable becomes result 2 without a status bit; checkTaskAndPrepare then marks
            // the package 16.
            GDTLogger.w("Exception while preparing download", e);
            result = 2;
        }

        /* 下载操作解锁 */
        lock.unlock();
        // The unlock above comes after the catch, so the lock is released both on the normal path
        // and when preparation throws.
        return result;
    }

    /**
     * Synchronized so the notification and the icon future are each created once per instance. The
     * intent handler is built with the apkFile value current at the first call.
     */
    private synchronized DownloadNotification getNotification() {
        if (notification == null) {
            notification = new DownloadNotification(context, task);
            notification.setIntentHandler(new NotificationIntentHandler(intent, task, context, apkFile));
            bitmapFuture = executor.submit(new IconLoader(task.getIconUrl()));
            notification.setIconFuture(bitmapFuture);
        }
        return notification;
    }

    private void saveTaskToDB() {
        // Recover tasks are never written here.
        if (task.isRecoverTask()) {
            return;
        }

        try {
            ApkTaskDao manager = ApkTaskDao.getInstance();
            ApkTaskRecord record = manager.query(task.getPackageName());
            // If a record already exists for the package, its task id is reused and that record is
            // updated. Otherwise pending tasks go through insertPending and all others through
            // insert.
            if (record != null) {
                task.setTaskId(record.getTaskId());
                manager.update(task);
            } else {
                if (task.isPendingTask()) {
                    manager.insertPending(task);
                } else {
                    manager.insert(task);
                }
            }
        } catch (SQLException e) {
            // Database errors are reported, not thrown, so the download continues.
            traceReporter.reportDbError("newOrUpdateTaskInDB", e.getMessage());
        }
    }

    private void removeRecoverTaskFromDB() {
        try {
            ApkTaskDao manager = ApkTaskDao.getInstance();
            manager.delete(task);
        } catch (SQLException e) {
            traceReporter.reportDbError("rmRecoverTaskFromDB", e.getMessage());
        }
    }

    private File createApkFile() {
        // Sets 0x400 when no apk directory is available and 0x800 when it cannot be created;
        // either way checkTaskAndPrepare returns 2.
        File file = StorageUtil.getApkDir();
        if (file == null) {
            downloadStatus |= 0x400;
            return null;
        }
        if (!file.exists() && !file.mkdirs()) {
            downloadStatus |= 0x800;
            return null;
        }
        return ApkFileUtil.getApkFile(file, task);
    }

    private int checkTaskAndPrepare() {
        // A recover task is either abandoned, which deletes it from the database, or not
        // recovered; both cases return 3.
        if (task.isRecoverTask()) {
            if (recoverPolicy.shouldAbandon(task)) {
                removeRecoverTaskFromDB();
                return 3;
            }
            if (!recoverPolicy.shouldRecover(task)) {
                return 3;
            }
        }
        // A pending task that is not a recover task stops here with 5 before any file is created,
        // though doDownload still saves it.
        if (task.isPendingTask() && !task.isRecoverTask()) {
            return 5;
        }
        // 创建apk文件
        apkFile = createApkFile();
        if (apkFile == null) {
            return 2;
        }
        int status = prepareDownload();
        // Only a throw during preparation marks the package 16 here. A 2 from createApkFile
        // returns earlier and leaves the manager status unchanged.
        if (status == 2) {
            ApkStatusManager.getInstance().setStatus(task.getPackageName(), 16);
        }
        return status;
    }

    public Integer doDownload() throws Exception {
        // Params are set first so they are stored with the task by saveTaskToDB.
        task.setTaskParams(requestParams.getTaskParams());
        // This status is read before preparation changes it, so a task resuming from pause does
        // not fire another start event.
        int taskStatus = ApkStatusManager.getInstance().getStatus(context, task.getPackageName());
        int checkStatus = checkTaskAndPrepare();
        // Skipped tasks (3) are not saved, while 1, 2 and 5 are.
        if (checkStatus != 3) {
            saveTaskToDB();
        }
        traceReporter.reportPrepareResult(checkStatus, downloadStatus);
        // 更新通知栏
        notifyStatus(checkStatus);
        // 如果不是OK,直接返回
        if (checkStatus != 1) {
            return checkStatus;
        }
        if (!ApkStatus.isPaused(taskStatus)) {
            DownloadEventNotifier.notifyStart(task);
        }
        startDownload();

        // The downloaders are layered: DefaultApkDownloader writes into apkFile, the decorator
        // wraps it with the task's policy, and the flow adapter built below wraps both.
        DefaultApkDownloader fileDownloader = new DefaultApkDownloader(
                task.getTargetUrl(), apkFile, requestParams.getDownloadParams(), task.getPackageName()
        );
        DownloaderDecorator decrator = new DownloaderDecorator(fileDownloader,
                new DownloadPolicy(task.getPolicy()));
        decrator.setProgressListener(new ProgressListener() {
            @Override
            public void onProgress(long fileSize, long networkBytes) {
                getNotification().updateProgress(fileSize, networkBytes);
                // Percent example: 2,500,000 of 10,000,000 bytes gives 2,500,000 * 100 /
                // 10,000,000 = 25 in long arithmetic.
                ApkStatusManager.getInstance().updateProgress(task.getPackageName(), (int) (fileSize * 100 / networkBytes), networkBytes);
                task.setProgress((int) (fileSize * 100 / networkBytes));
            }
        });
        this.downloader = new FlowDownloaderAdapter(decrator, task);
        // The callback is registered before start, so it is in place when the custom downloader
        // reports.
        if (CustomDownloader.isEnabled(task)) {
            ApkStatusManager.getInstance().registerCallback(task.getPackageName(), this);
        }
        this.downloader.start();
        if (CustomDownloader.isEnabled(task)) {
            // 结果由回调处理
            return null;
        }
        // Otherwise the result is worked out right after start returns.
        return updateStatusAfterDownload(null);
    }

    @Override
    public void onComplete(DownloadEvent event) {
        // Exceptions are printed and swallowed, so the result callback receives nothing if
        // updateStatusAfterDownload throws.
        try {
            int status = updateStatusAfterDownload(event);
            if (callback != null) {
                callback.onResult(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(final DownloadEvent event) {
        try {
            int status = updateStatusAfterDownload(event);
            if (callback != null) {
                callback.onResult(status);
            }
            // The fallback runs only when the fallback_sdk_downloader switch is on. It then stops
            // the custom download and calls fallbackToSdk on the shared pool, after the result has
            // already been reported.
            if (!SwitchUtil.isOn("fallback_sdk_downloader", 1, 1)) {
                return;
            }
            ThreadPoolUtil.DEFAULT_EXECUTOR.submit(
                    new Runnable() {
                        @Override
                        public void run() {
                            CustomDownloader.stop(event);
                            CustomDownloader.fallbackToSdk(event);
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            GDTLogger.e("FlowDownloader_Plugin   APKTaskCall start sdk downloader after custom downloadFail ");
        }
    }

    @Override
    public void onProgress(DownloadEvent event) {
        if (event == null) {
            return;
        }
        // Progress is a percentage. A value above 100 throws, and the caller sees the exception
        // because this method has no catch.
        if (event.progress > 100) {
            throw new IllegalArgumentException("progress is bigger 100%.");
        }
        // Example: totalSize 8,000,000 at progress 25 gives 8,000,000 * 25 / 100 = 2,000,000 bytes
        // for the notification.
        long progress = (long) (event.totalSize * event.progress / 100f);
        ApkStatusManager.getInstance().updateEventProgress(event.packageName, event.extra, event.progress, event.totalSize);
        if (getNotification() != null) {
            getNotification().updateProgress(progress, event.totalSize);
        }
        // 更新task的进度
        if (task != null) {
            task.setProgress(event.progress);
        }
    }
}
