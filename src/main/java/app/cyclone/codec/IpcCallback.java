/*
 * Receives the response to a request sent with WnsApi.send and hands it, wrapped in a
 * ResponseRunnable, to the owning WnsRequestExecutor for parsing.
 */
package app.cyclone.codec;

import app.cyclone.Cyclone;
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2;
import com.tencent.wns.ipc.IpcMessage;
import com.tencent.wns.ipc.IpcResponseHandler;

/**
 * 异步响应回调
 */
class IpcCallback extends IpcResponseHandler {

    final WnsRequestExecutor outer;
    final BaseRequest2 request;

    IpcCallback(WnsRequestExecutor outer, BaseRequest2 request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void onResponse(IpcMessage.ResponseCallback responseCallback, IpcMessage.ResponseData data) {
        Runnable runnable = new ResponseRunnable(this, data);
        // A request whose mode is 4 is parsed inline on the thread that delivered the response;
        // every other request goes to the Cyclone worker.
        if (request.params.mode == 4) {
            runnable.run();
        } else {
            Cyclone.TaskManager.getWorker().submit(runnable);
        }
    }
}
