/*
 * Holds process-wide push settings: the application context, the logger, the package-specific push
 * action, and whether delivery uses broadcasts. init must run before getContext or getPushAction,
 * and PushNotifier and AbstractPushService both depend on them.
 */
package com.tencent.component.thirdpartypush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class PushGlobal
{

    private static Context   appContext    = null;
    private static String    pushAction = null;
    private static PushLogger logger       = new DefaultPushLogger();
    /**
     * PushNotifier reads this flag to choose between sendBroadcast and startService.
     */
    private static boolean          useBroadcast = false;

    /**
     * Keeps the application context rather than the caller's, so a short-lived Activity is not
     * held. A null logger keeps the current one.
     */
    public static void init(Context context, PushLogger logger)
    {
        appContext = context.getApplicationContext();
        PushGlobal.logger = (logger == null ? PushGlobal.logger : logger);
    }


    public static PushLogger getLogger()
    {
        return logger;
    }

    /**
     * Built once from the package name, so package "a.b" gives "third.party.push.to.a.b". It
     * throws through getContext if init has not run.
     */
    public static String getPushAction()
    {
        if (TextUtils.isEmpty(pushAction))
        {
            pushAction = "third.party.push.to." + getContext().getPackageName();
        }

        return pushAction;
    }

    public static boolean isUseBroadcast()
    {
        return useBroadcast;
    }

    /**
     * Fails fast with a RuntimeException instead of returning null before init.
     */
    public static Context getContext()
    {
        if (appContext == null)
        {
            throw new RuntimeException("Global's Context is NULL, have you call 'Global.init(this)' " + "in your Application ?");
        }
        else
        {
            return appContext;
        }
    }

    public static void setUseBroadcast(boolean useBroadcast)
    {
        PushGlobal.useBroadcast = useBroadcast;
    }

    /**
     * Maps level 16 to error, 8 to warn, 4 to info, 2 to debug and 1 to verbose; any other level
     * is dropped.
     */
    public static class DefaultPushLogger implements PushLogger {
        @Override
        public void onPrintLog(int level, String tag, String logMsg, Throwable e) {
            switch (level) {
                case 16:
                    Log.e("TPush:" + tag, logMsg, e);
                    break;
                case 8:
                    Log.w("TPush:" + tag, logMsg, e);
                    break;
                case 4:
                    Log.i("TPush:" + tag, logMsg, e);
                    break;
                case 1:
                    Log.v("TPush:" + tag, logMsg, e);
                    break;
                case 2:
                    Log.d("TPush:" + tag, logMsg, e);
                    break;
                default:
                    break;
            }
        }
    }

    public interface PushLogger {
        void onPrintLog(int level, String tag, String logMsg, Throwable e);
    }
}
