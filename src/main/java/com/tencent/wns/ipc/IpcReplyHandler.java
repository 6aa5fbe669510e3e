/*
 * Adapts both IpcHandler callbacks into one onReply call. A bare code becomes ReplyData holding
 * that code, and a Bundle is read into ReplyData. The message must be an IpcMessage.IpcReply, or
 * the cast throws.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

public abstract class IpcReplyHandler extends IpcHandler {
    public abstract void onReply(IpcMessage.IpcReply reply, IpcMessage.ReplyData data);

    @Override
    public void handleCode(IpcMessage message, int code) {
        IpcMessage.ReplyData data = new IpcMessage.ReplyData();
        data.setResultCode(code);
        this.onReply((IpcMessage.IpcReply)message, data);
    }

    @Override
    public boolean handleBundle(IpcMessage message, Bundle bundle) {
        IpcMessage.ReplyData data = new IpcMessage.ReplyData(bundle);
        this.onReply((IpcMessage.IpcReply)message, data);
        return true;
    }
}
