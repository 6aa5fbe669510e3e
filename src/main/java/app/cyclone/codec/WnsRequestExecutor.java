/*
 * Sends a BaseRequest2 through the WNS client and turns the outcome into a delivered response or
 * error. execute notifies request listeners, finishes canceled requests and handles network state
 * 1000. It then picks one of two paths: performAsync sends with WnsApi.send and an IpcCallback,
 * while performSync opens a Connection that is answered by WnsExecuteListener and WnsResponseJob.
 * Both paths end in parseData, which decides success from the WNS code and status. The Connection
 * path also feeds each code to WnsFailManager.
 */
package app.cyclone.codec;

import android.text.TextUtils;

import app.cyclone.Cyclone;
import app.net.cyclone.status.monitor.NetworkListener;
import com.tencent.qqmusic.net.callback.ResultCallback;
import com.tencent.qqmusic.e.a.collect.ObjectUtils;
import com.tencent.qqmusic.net.monitor.NetworkMonitor;
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool;
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher;
import com.tencent.qqmusicplayerprocess.network.cgi.NetworkTimeoutStrategy;
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2;
import com.tencent.qqmusicplayerprocess.network.request.NetworkException;
import com.tencent.qqmusicplayerprocess.network.request.NetworkResponse;
import com.tencent.qqmusicplayerprocess.network.request.RequestExecutor;
import com.tencent.wns.client.connection.Connection;
import com.tencent.wns.client.connection.HttpResponse;
import com.tencent.wns.client.connection.WnsApi;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 通过wns发送请求
 */
class WnsRequestExecutor extends RequestExecutor {

    @Override
    public void execute(final BaseRequest2 request) {
        Cyclone.EventDispatcher.dispatch(new ResultCallback<NetworkListener>() {
            @Override
            public void accept(NetworkListener listener) {
                listener.onRequest(request);
            }
        });
        // Listeners are told about the request before the cancel check, so they also see requests
        // that are then finished without being sent.
        if (request.isCanceled()) {
            request.finish("request-wns-execute-canceled");
            return;
        }
        request.markWriteEnd();
        request.markParseStart();
        // A first attempt goes to the dispatcher's broken-network handling and is finished. A
        // request that has already retried fails with code 1100008 instead.
        if (NetworkMonitor.getObserver().getNetworkState() == 1000) {
            if (!request.hasRetried()) {
                RequestDispatcher.handleNetworkBroken(request.requestId, request.getResultListener(), "WnsRequestExecutor.execute", request.params.bundle);
                request.finish("request-wns-execute-network-broken");
            } else {
                request.logInfo("WnsRequestExecutor", "[execute] %s", "Network is broken(execute), http request discarded.");
                deliverError(request, new NetworkException(1100008, "Network is broken(execute), http request discarded."));
            }
            return;
        }
        try {
            boolean method;
            int requestMethod = request.params.method;

            // Method 0 maps to false and method 1 to true for createConnection. Any other value
            // throws, and the catch below delivers that as error 1100005.
            switch (requestMethod) {
                case 0:
                    method = false;
                    break;
                case 1:
                    method = true;
                    break;
                default:
                    throw new IllegalStateException("Not support method type: " + requestMethod);
            }

            String finalWnsUrl = request.getUrl();
            request.logWarn("WnsRequestExecutor", "[performRequest] final wns url=" + finalWnsUrl);

            WnsApi wnsApi = WnsApiManager.getInstance().getWnsClient();
            // The method flag is used only on the Connection path; performAsync sends without it.
            if (request.params.useWns) {
                performAsync(request, finalWnsUrl, wnsApi);
            } else {
                performSync(request, method, finalWnsUrl, wnsApi);
            }
        } catch (Exception e2) {
            // Also catches IOException from performSync, so connection setup and body write
            // failures reach the request as error 1100005.
            deliverError(request, new NetworkException(1100005, e2));
        }
    }

    private void performAsync(final BaseRequest2 request, String url, WnsApi wnsApi) {
        wnsApi.send(url, NetworkTimeoutStrategy.getTimeout(request).timeoutLevel, request.params.serviceName, request.getResponseBody(), new IpcCallback(this, request));
    }

    private void performSync(final BaseRequest2 request, boolean method, String finalWnsUrl, WnsApi wnsApi) throws IOException {
        Connection con = wnsApi.createConnection(method ? 1 : 0, finalWnsUrl, request.params.serviceName);

        con.setTimeout(NetworkTimeoutStrategy.getTimeout(request).timeoutLevel);

        Map<String, String> headers = request.getHeaders();
        if (!headers.isEmpty()) {
            for (String key : headers.keySet()) {
                con.setHeader(key, headers.get(key));
            }
        }

        String contentType = con.getHeader("Content-Type");
        // Checked after the request headers are copied, so a Content-Type the request sets itself
        // is kept and getContentType only fills the gap.
        if (TextUtils.isEmpty(contentType)) {
            con.setHeader("Content-Type", request.getContentType());
        }

        byte[] body = request.getResponseBody();
        // An empty body skips opening the output stream. The stream is closed in finally even when
        // the write throws.
        if (body.length > 0) {
            BufferedOutputStream bos = new BufferedOutputStream(con.getOutputStream());
            try {
                bos.write(body);
            } finally {
                bos.close();
            }
        }

        con.execute(new WnsExecuteListener(request));
    }

    /**
     * 异步响应回调
     */
    private class WnsExecuteListener implements Connection.ResponseCallback {

        private BaseRequest2 request;

        WnsExecuteListener(BaseRequest2 request) {
            this.request = request;
        }

        @Override
        public void onResponse(HttpResponse response) {
            // A null response is delivered to the request as an error.
            if (response == null) {
                deliverError(request, new NetworkException(1100005, "WnsExecuteListener received null response."));
            } else {
                request.logWarn("WnsExecuteListener", "[WnsExecuteListener.onResponse] submit WnsResponseJob.");
                // 抛到子线程去处理
                WnsResponseJob job = new WnsResponseJob(request, response);
                // Mode 4 runs the job on the callback thread with a null job context; other modes
                // go to the Cyclone worker.
                if (request.params.mode == 4) {
                    job.run(null);
                } else {
                    Cyclone.TaskManager.getWorker().submit(job);
                }
            }
        }
    }

    /**
     * 实现子线程处理
     */
    private class WnsResponseJob implements PriorityThreadPool.Job<Void> {

        private BaseRequest2 request;
        private HttpResponse response;

        private WnsResponseJob(BaseRequest2 request, HttpResponse response) {
            this.request = request;
            this.response = response;
        }

        @Override
        public Void run(PriorityThreadPool.JobContext jobContext) {
            request.logWarn("WnsRequestExecutor", "[WnsResponseJob.run]");
            // 1. parse data
            int wnsCode = response.getWnsCode();
            int subCode = response.getSubCode();
            int status = response.getStatus();
            // A missing body becomes an empty array, so the NetworkResponse built in parseData
            // gets a non-null body.
            byte[] body = response.getBody() != null ? response.getBody() : new byte[0];
            String msg = response.getMessage();
            Map<String, String> headers = flattenHeaders(response.getHeaders());
            // 2. check
            WnsFailManager.getInstance().recordResult(wnsCode);
            parseData(request, wnsCode, subCode, status, body, msg, headers, true);
            return null;
        }
    }

    /**
     * 解析数据
     */
    final void parseData(BaseRequest2 request, int wnsCode, int subCode, int status, byte[] body, String msg, Map<String, String> headers, boolean dropNotModified) {
        NetworkResponse response = new NetworkResponse(status, body, headers);
        // 1. ok or not?
        if (wnsCode == 0) {//code=0请求成功
            request.logWarn("WnsRequestExecutor", "[parseData] wns=%d,sub=%d,status=%d,msg=%s,response=%s", wnsCode, subCode, status, msg, response.toString());
            // 2. status ok?
            boolean ok = RequestDispatcher.hasSession(status) || (!dropNotModified && ObjectUtils.containsInArray(status, 0));
            if (ok) {
                deliverResponse(request, response);
            } else {
                deliverError(request, new NetworkException(status, msg, response));
            }
        } else {
            request.logInfo("WnsRequestExecutor", "[parseData] wns=%d,sub=%d,status=%d,msg=%s,response=%s", wnsCode, subCode, status, msg, response.toString());
            // A non-zero WNS code is mapped to an app error code, and a status of 503 is rewritten
            // to -1 before the error carries the response.
            int appCode = Cyclone.AppRuntime.fromWnsCode(wnsCode);
            if (response.statusCode == 503) {
                response.statusCode = -1;
            }
            deliverError(request, new NetworkException(appCode, msg, response));
        }
    }
}
