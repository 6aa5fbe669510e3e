/*
 * Base for IPC callbacks that receive either a bare result code or a Bundle.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

public abstract class IpcHandler {
    public abstract void handleCode(IpcMessage message, int code);

    public abstract boolean handleBundle(IpcMessage message, Bundle bundle);
}
