/*
 * Fallback interceptor that rewrites the request's destination to the 404 destination and launches
 * whatever the client resolves for it. The chain then ends with the responses from that launch, or
 * with a FAILED response.
 */
package com.tencent.portal.internal.interceptors;

import com.tencent.portal.Destination;
import com.tencent.portal.Interceptor;
import com.tencent.portal.Launcher;
import com.tencent.portal.Portal;
import com.tencent.portal.Request;
import com.tencent.portal.Response;

import io.reactivex.functions.Consumer;

public class PageNotFoundInterceptor implements Interceptor {

    private static final String TAG = "PortalClient#PageNotFoundInterceptor";
    private static final String NAME = "PageNotFoundInterceptor";

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public void intercept(final Chain chain) {
        Request request = chain.request();
        // This mutates the request in place, so anything that reads the request afterwards sees
        // the 404 destination instead of the original one.
        request.setDestination(Destination.create_404());
        final Launcher launcher = chain.client().resolveLauncher(request);
        Portal.logger().i(TAG, "PageNotFoundInterceptor >> launcher " + launcher);
        if (launcher == null) {
            // With no 404 launcher the chain ends here with a FAILED response; proceed is never
            // called.
            chain.terminate(Response.create(Response.Status.FAILED).setMessage("404, could not resolve PageNotFound launcher").build());
            return;
        }

        launcher.launch().subscribe(new Consumer<Response>() {
            @Override
            public void accept(Response response) throws Exception {
                chain.terminate(response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                chain.terminate(Response.create(Response.Status.FAILED).setMessage(throwable).build());
            }
        });

    }
}
