/*
 * Interceptor that asks the client for a launcher matching the request and, if one exists,
 * launches it and ends the chain with each response the launch emits. If no launcher matches, it
 * passes the request down the chain so that later interceptors can handle it.
 */
package com.tencent.portal.internal.interceptors;

import com.tencent.portal.Interceptor;
import com.tencent.portal.Launcher;
import com.tencent.portal.Portal;
import com.tencent.portal.PortalClient;
import com.tencent.portal.Request;
import com.tencent.portal.Response;

import io.reactivex.functions.Consumer;

public class LaunchInterceptor implements Interceptor {

    private static final String TAG  = "LaunchInterceptor";
    private static final String NAME = TAG;
    @Override
    public String name() {
        return NAME;
    }

    @Override
    public void intercept(final Chain chain) {
        Request request = chain.request();
        PortalClient client = chain.client();
        final Launcher launcher = client.resolveLauncher(request);
        // A null launcher is the only case in which the chain continues. A launch error does not
        // propagate; it is turned into a FAILED response that terminates the chain.
        if (launcher == null) {
            Portal.logger().i(TAG, "LaunchInterceptor >> launcher not found, proceed");
            chain.proceed(request);
            return;
        }
        Portal.logger().i(TAG, "LaunchInterceptor >> launcher resolved: " + launcher);
        launcher.launch().subscribe(new Consumer<Response>() {
            @Override
            public void accept(Response response) throws Exception {
                Portal.logger().i(TAG, " onNext " + response);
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
