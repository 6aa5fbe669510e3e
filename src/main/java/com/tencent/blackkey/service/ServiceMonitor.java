/*
 * Checks, some time after a bind request, whether a service's binder has arrived, turns the
 * outcome into an error code and hands it to a subclass. startMonitor schedules the check on the
 * RxJava io scheduler after delayTime ms. setServiceBinder records the binder and the time elapsed
 * since startMonitor. When the check finds no usable binder, it looks the service up among the
 * running services, computes a code and broadcasts bindFailedAction. Either way,
 * MediaPlayerConfig.checkQuality decides whether the result should be uploaded, and onBindResult
 * receives the binder, that flag and the code as a string.
 */
package com.tencent.blackkey.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.IInterface;

import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.tagging.LogTag;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 监控 Service 的绑定结果
 */

public abstract class ServiceMonitor {
    public static String bindFailedAction = LogTag.INSTANCE.withPrefix("ACTION_SERVICE_BIND_FAILED");
    //bindservice 成功时的error code
    private static int successCode = 14;
    protected final String logTag;
    private final Context context;
    //service完全限定类名
    private final String serviceClassName;
    private IInterface serviceBinder = null;
    private long bindSuccessDuration = -1L;//bindService成功耗时

    //尝试次数
    private int remainingCount = 1;
    //action 起始时间
    private long startTime = -1L;
    //绑定service的任务,通过发送服务状态,checkBinder
    private io.reactivex.functions.Action monitorTask = new io.reactivex.functions.Action() {
        @Override
        public void run() {

            // Read once into a local, so the validity check and onBindResult see the same binder
            // even if setServiceBinder runs in between.
            IInterface serviceBinder = ServiceMonitor.this.serviceBinder;
            ActivityManager.RunningServiceInfo runningServiceInfo = findRunningService(context, serviceClassName);

            L.i(logTag, "run pid = " + android.os.Process.myPid() + ",runningServiceInfo = " + runningServiceInfo);

            //错误码
            int errorCode;
            if (isBinderValid(serviceBinder)) {
                errorCode = successCode;
                L.i(logTag, "bind service success = " + serviceBinder);
            } else {
                errorCode = computeErrorCode(runningServiceInfo);
                L.i(logTag, "run is ServiceMonitor sendBroadcast errorCode = " + errorCode);
                context.sendBroadcast(new Intent(bindFailedAction));
            }

            //质量控制
            boolean isNeedUpload = ModularContextKt.findModularContext(context).getConfig(MediaPlayerConfig.class).checkQuality(getServiceKey(), errorCode);

            onBindResult(serviceBinder, isNeedUpload, "" + errorCode);
        }
    };

    public ServiceMonitor(Context context, Class serviceClazz) {
        this.context = context;
        this.serviceClassName = serviceClazz.getName();
        this.logTag = serviceClazz.getSimpleName() + "_BindMonitor";
    }

    private boolean isBinderValid(IInterface serviceBinder) {
        return serviceBinder != null && serviceBinder.asBinder() != null;
    }

    /**
     * Starts at 10000, adds 1000 when the service is not running, then adds 1001 for a record with
     * no process that is not restarting, 1002 for a live process, or 1003 otherwise. A missing
     * record therefore gives 12003, and a running process gives 11002.
     */
    private int computeErrorCode(ActivityManager.RunningServiceInfo runningServiceInfo) {
        int errorCode = 10000;

        if (runningServiceInfo == null) {
            errorCode += 1000;
            L.e(logTag, "run no service");
        }

        if (runningServiceInfo != null && (runningServiceInfo.pid <= 0) && (runningServiceInfo.restarting <= 0)) {
            errorCode += 1001;
            L.e(logTag, "run dirty service Record");
        } else if (runningServiceInfo != null && runningServiceInfo.pid > 0) {
            errorCode += 1002;
            L.e(logTag, "run no callback");
        } else {
            errorCode += 1003;
            L.e(logTag, "run others");
        }
        return errorCode;
    }

    protected abstract String getServiceKey();

    protected abstract void onBindResult(IInterface serviceBinder, boolean isNeedUpload, String errorCode);

    /**
     * remainingCount starts at 1 and is decremented on every call, so only the first call
     * schedules a check and later calls do nothing.
     */
    public void startMonitor(final long timeOut, long delayTime) {
        remainingCount--;

        if (remainingCount >= 0) {
            startTime = System.currentTimeMillis();

            // 延迟 delayTime 毫秒后执行监控任务
            io.reactivex.Completable.timer(delayTime, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).doOnComplete(monitorTask).subscribe();

            L.i(logTag, "startMonitor monitorDuration = " + timeOut);
        }
    }

    /**
     * Always stores the binder but times only the first one; once a positive duration is recorded,
     * later calls skip the timing.
     */
    public void setServiceBinder(IInterface serviceBinder) {
        this.serviceBinder = serviceBinder;

        if (bindSuccessDuration > 0) {
            return;
        }

        try {
            bindSuccessDuration = System.currentTimeMillis() - startTime;
            L.i(logTag, "mBindSuccessDuration = " + bindSuccessDuration + " setServiceBinder = " + serviceBinder);
        } catch (Throwable throwable) {
            L.e(logTag, throwable);
        }

    }

    /**
     * Asks ActivityManager for up to 200 running services and returns the first whose component
     * class name matches. A failed query or no match gives null, which computeErrorCode counts as
     * not running.
     */
    private ActivityManager.RunningServiceInfo findRunningService(Context context, String className) {
        if (className == null) {
            return null;
        }

        List<ActivityManager.RunningServiceInfo> runningServices = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            runningServices = am.getRunningServices(200);
        } catch (Exception e) {
            L.e(logTag, "[getServiceInfo] failed!", e);
        }

        if (runningServices != null && (runningServices.size() > 0)) {
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                if (runningServiceInfo != null
                        && runningServiceInfo.service != null
                        && className.equals(runningServiceInfo.service.getClassName())) {
                    return runningServiceInfo;
                }
            }
        }

        return null;
    }
}
