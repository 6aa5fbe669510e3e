/*
 * Watches one service binding for a subclass: startMonitor stamps a start time and schedules a
 * single check on the RxJava io scheduler after the given delay, while setServiceBinder records
 * the binder and how long binding took. The check takes the last binder set and, if it is dead,
 * derives a failure code from the system's running-service list and broadcasts
 * ACTION_SERVICE_BIND_FAILED. It then reports the code through IMediaServiceConfig and passes the
 * outcome to the subclass's handleBindResult. The binder and timing fields are read on the io
 * thread without locking.
 */
package com.tencent.blackkey.backend.frameworks.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.IInterface;

import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig;
import com.tencent.blackkey.common.frameworks.boradcast.ActionCreator;
import com.tencent.blackkey.common.frameworks.runtime.ContextUtilKt;
import com.tencent.blackkey.component.logger.L;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class ServiceBindMonitor {

    protected static final int TYPE_CLEAR_DATA_CODE = 10;
    protected static final int TYPE_SHOW_ERROR_DIALOG_CODE = 20;

    private static final int OLD_SUCCESS_CODE = 14;
    private static final int OLD_FAIL_CODE = -14;
    /**
     * Failure codes are this base plus one ERROR_* offset below, e.g. 10000 + 1002 = 11002.
     */
    protected static final int ERROR_CODE = 10000;

    protected static final int ERROR_NO_SERVICE_INFO = 1000;
    protected static final int ERROR_DIRTY_SERVICER_ECORD = 1001;
    protected static final int ERROR_NO_CALLBACK = 1002;
    protected static final int ERROR_OTHER = 1003;

    protected final String TAG;

    private final Context context;
    private IInterface mIBinder = null;
    private long mBindSuccessDuration = -1;
    /**
     * Number of startMonitor calls that still schedule a check; each call spends one, so the
     * default of 1 allows only the first.
     */
    private int mMonitorCount = 1;
    private long mStartBindTime = -1;

    public static String ACTION_SERVICE_BIND_FAILED =
            ActionCreator.INSTANCE.action("ACTION_SERVICE_BIND_FAILED");


    private static int mSuccessCode = OLD_SUCCESS_CODE;
    private static int mFailCode = OLD_FAIL_CODE;

    private final String mServiceName;

    public ServiceBindMonitor(Context context, Class clazz) {
        this.context = context;
        mServiceName = clazz.getName();
        TAG = clazz.getSimpleName() + "_BindMonitor";
    }

    public Context getContext() {
        return context;
    }

    public void setMonitorCount(int count) {
        mMonitorCount = count;
    }

    /**
     * The duration is measured from mStartBindTime, which startMonitor sets, and only until it
     * first becomes positive. Later calls replace the binder but keep that first duration.
     */
    public void setServiceBinder(IInterface binder) {
        mIBinder = binder;
        if (mBindSuccessDuration > 0) {
            return;
        }
        try {
            mBindSuccessDuration = System.currentTimeMillis() - mStartBindTime;
            L.i(TAG, "mBindSuccessDuration = " + mBindSuccessDuration
                    + " setServiceBinder = " + mIBinder);
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }

    /**
     * Runs once per scheduled check on an io thread. mIBinder is read once so the success test and
     * the handleBindResult argument see the same binder even if setServiceBinder runs meanwhile.
     */
    private Action mCheckRunnable = new Action() {
        @Override
        public void run() {
            int resultCode;
            IInterface binder = mIBinder;
            ActivityManager.RunningServiceInfo runningServiceInfo = getServiceInfo(context, mServiceName);
            L.i(TAG, "run pid = " + android.os.Process.myPid() + ",runningServiceInfo = " + runningServiceInfo);
            if (isBinderActive(binder)) {
                resultCode = mSuccessCode;
                L.i(TAG, "bind service success = " + binder);
            } else {
                resultCode = getErrorCode(runningServiceInfo);
                L.i(TAG, "run is ServiceMonitor sendBroadcast errorCode = " + resultCode);
                context.sendBroadcast(new Intent(ACTION_SERVICE_BIND_FAILED));
            }

            IMediaServiceConfig cfg = ContextUtilKt.modularContext(context).getConfig(IMediaServiceConfig.class);
            // The config's answer says whether an error dialog is wanted; it goes to the subclass
            // with the code as a string.
            boolean dialog = cfg.serviceBindReport(getServiceName(), resultCode);
            handleBindResult(binder, dialog, "" + resultCode);
        }
    };

    protected abstract String getServiceName();

    protected abstract void handleBindResult(IInterface iInterface, boolean dialog, String message);

    /**
     * No record gives 11000, no pid and not restarting gives 11001, a live pid gives 11002, and no
     * pid while restarting gives 11003.
     */
    private int getErrorCode(ActivityManager.RunningServiceInfo runningServiceInfo) {
        int errorCode = ERROR_CODE;
        if (runningServiceInfo == null) {
            errorCode = errorCode + ERROR_NO_SERVICE_INFO;
            L.e(TAG, "run no service");
        } else if (runningServiceInfo != null && (runningServiceInfo.pid <= 0) && (runningServiceInfo.restarting <= 0)) {
            errorCode = errorCode + ERROR_DIRTY_SERVICER_ECORD;
            L.e(TAG, "run dirty service Record");
        } else if (runningServiceInfo != null && runningServiceInfo.pid > 0) {
            errorCode = errorCode + ERROR_NO_CALLBACK;
            L.e(TAG, "run no callback");
        } else {
            errorCode = errorCode + ERROR_OTHER;
            L.e(TAG, "run others");
        }
        return errorCode;
    }

    /**
     * binderDuration is only logged. Once the count is below zero further calls do nothing, and
     * the timer's subscription is discarded, so a scheduled check cannot be cancelled here.
     */
    public void startMonitor(long binderDuration, long delay) {
        mMonitorCount--;
        if (mMonitorCount < 0) {
            return;
        }
        mStartBindTime = System.currentTimeMillis();
        Completable.timer(delay, TimeUnit.MILLISECONDS, Schedulers.io()).doOnComplete(mCheckRunnable).subscribe();
        L.i(TAG, "startMonitor monitorDuration = " + binderDuration);
    }

    /**
     * Scans up to 200 running services for one whose component class name equals className.
     * Returns null when the name is null, the query throws, or nothing matches.
     */
    private ActivityManager.RunningServiceInfo getServiceInfo(Context context, String className) {
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = null;
        if (className == null) {
            return null;
        }
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            runningServiceInfos = activityManager.getRunningServices(200);
        } catch (Exception e) {
            L.e(TAG, "[getServiceInfo] failed!", e);
        }
        if (runningServiceInfos != null && runningServiceInfos.size() > 0) {
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos) {
                if (runningServiceInfo != null && runningServiceInfo.service != null
                        && className.equals(runningServiceInfo.service.getClassName())) {
                    return runningServiceInfo;
                }
            }
        }
        return null;
    }

    /**
     * Active means only a non-null interface whose asBinder is non-null; the remote side is not
     * pinged.
     */
    private boolean isBinderActive(IInterface iInterface) {
        if (iInterface == null) {
            return false;
        }
        return iInterface.asBinder() != null;
    }
}
