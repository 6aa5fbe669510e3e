package com.tencent.qqmusic.module.ipcframework.toolbox;

/**
 * Where IPCLog's lines go once the app sets a printer.
 */
public interface ILogPrinter {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);
}
