/*
 * Routes the IPC framework's error and info messages into the app logger L; debug messages are
 * dropped because d has an empty body.
 */
package com.tencent.blackkey.backend.adapters.ipc;

import com.tencent.blackkey.component.logger.L;
import com.tencent.qqmusic.module.ipcframework.toolbox.ILogPrinter;

class IPCLogPrinter implements ILogPrinter {
    @Override public void e(String tag, String msg) {
        L.e(tag, msg);
    }

    @Override public void i(String tag, String msg) {
        L.i(tag, msg);
    }

    @Override public void d(String tag, String msg) {
    }
}
