// Stand-in for the network SDK's call (the maker's network library): one request, run by OkHttp.
package com.tencent.crossing.lighting;

import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * Runs one Request through OkHttp on the caller's thread. It copies the URL, headers, body and
 * timeouts, then reads the whole answer into a Response that also carries the elapsed time.
 */
public class LightingCall {
    private final OkHttpClient client;
    private final Request request;
    private okhttp3.Call call;

    LightingCall(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public Response execute() throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url);
        for (Headers.Header header : request.headers.getHeaders()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        String method = request.method.name();
        RequestBody body = null;
        // OkHttp rejects a POST or PUT without a body, so such a method gets an empty body when
        // none was set.
        if (HttpMethod.permitsRequestBody(method)) {
            body = request.body == null
                    ? RequestBody.create(null, new byte[0])
                    : RequestBody.create(MediaType.parse(request.body.getContentType()), request.body.asByteArray());
        }
        builder.method(method, body);
        OkHttpClient timed = client.newBuilder()
                .connectTimeout(request.connectTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(request.readTimeoutMs, TimeUnit.MILLISECONDS)
                .build();
        long start = SystemClock.elapsedRealtime();
        call = timed.newCall(builder.build());
        try (okhttp3.Response response = call.execute()) {
            Headers headers = new Headers();
            for (int i = 0; i < response.headers().size(); i++) {
                headers.addHeader(response.headers().name(i), response.headers().value(i));
            }
            okhttp3.ResponseBody responseBody = response.body();
            byte[] bytes = responseBody == null ? new byte[0] : responseBody.bytes();
            String contentType = response.header("Content-Type", "");
            return new Response(response.code(), headers, protocol(response.protocol()),
                    new Body(contentType, bytes), new Response.ProfileInfo(SystemClock.elapsedRealtime() - start));
        }
    }

    private static Protocol protocol(okhttp3.Protocol protocol) {
        switch (protocol) {
            case HTTP_1_0:
                return Protocol.HTTP_1_0;
            case HTTP_2:
            case H2_PRIOR_KNOWLEDGE:
                return Protocol.HTTP_2;
            default:
                return Protocol.HTTP_1_1;
        }
    }

    public void release() {
        if (call != null && !call.isExecuted()) {
            call.cancel();
        }
    }
}
