/*
 * Carries one IPC response back to WnsRequestExecutor.parseData for the request held by its
 * IpcCallback.
 */
package app.cyclone.codec;

import com.tencent.wns.ipc.IpcMessage;

class ResponseRunnable implements Runnable {
    final IpcCallback ipcCallback;
    final IpcMessage.ResponseData data;

    ResponseRunnable(IpcCallback ipcCallback, IpcMessage.ResponseData data) {
        this.ipcCallback = ipcCallback;
        this.data = data;
    }

    @Override
    public void run() {
        IpcCallback final_ipcCallback = ipcCallback;
        // No headers are available on this path, and dropNotModified is false, so a status of 0
        // still counts as success.
        final_ipcCallback.outer.parseData(final_ipcCallback.request, data.getWnsCode(), data.getSubCode(), data.getStatus(), data.getBytes(), data.getMessage(), null, false);
    }
}
