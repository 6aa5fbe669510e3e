/*
 * Writes info and error messages to Android logcat, dropping each one unless Portal.isDebug
 * returns true.
 */
package app.portal.impl;

import android.util.Log;

import app.portal.Portal;
import app.portal.PortalLogger;

/*
 * Logs to logcat only in debug mode.
 */
public class LogcatPortalLogger implements PortalLogger {

    @Override
    public void i(String tag, String msg) {
        // Checked on every call, so a debug change applies immediately.
        if (!Portal.isDebug()) {
            return;
        }
        Log.i(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        if (!Portal.isDebug()) {
            return;
        }
        Log.e(tag, msg);
    }

}
