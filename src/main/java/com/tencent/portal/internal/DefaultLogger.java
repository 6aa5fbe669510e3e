/*
 * Forwards each log level to android.util.Log only while Portal.isDebuggable() returns true, and
 * drops the message otherwise.
 */
package com.tencent.portal.internal;

import android.util.Log;

import com.tencent.portal.Logger;
import com.tencent.portal.Portal;

public class DefaultLogger implements Logger {

    @Override
    public void d(String tag, String msg) {
        // The flag is read on every call, so switching debuggability takes effect on the very next
        // message.
        if (!Portal.isDebuggable()) return;
        Log.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        if (!Portal.isDebuggable()) return;
        Log.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        if (!Portal.isDebuggable()) return;
        Log.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        if (!Portal.isDebuggable()) return;
        Log.w(tag, msg);
    }
}
