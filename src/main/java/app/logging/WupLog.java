package app.logging;

import android.util.Log;

/**
 * Log of the WUP (JCE) codec: a message with the exception that caused it, at error level.
 */
public final class WupLog {

    public static void log(String tag, String msg, Throwable t) {
        Logger.log(Log.ERROR, tag, msg + "\n" + Log.getStackTraceString(t));
    }
}
