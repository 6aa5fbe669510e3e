/*
 * Forwards Logger output straight to android.util.Log, which decides per tag and level whether a
 * message is loggable.
 */
package app.logging;

import android.util.Log;

final class AndroidLogPrinter implements Logger.LogSink {

    @Override
    public void println(int level, String tag, String msg) {
        Log.println(level, tag, msg);
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }
}
