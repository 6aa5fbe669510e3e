/*
 * Runs a list of interceptors in order for a single request. Each proceed() builds a new chain
 * that points at the next index and hands it to the interceptor at the current index. An
 * interceptor continues by calling proceed on the chain it received, or stops by calling
 * terminate, which passes the response to the callback that every chain in the run shares.
 */
package com.tencent.portal.internal;

import androidx.annotation.NonNull;

import com.tencent.portal.Callback;
import com.tencent.portal.Interceptor;
import com.tencent.portal.PortalClient;
import com.tencent.portal.PortalException;
import com.tencent.portal.Request;
import com.tencent.portal.Response;

import java.util.List;

public class RealInterceptorChain implements Interceptor.Chain {

    private final PortalClient client;
    private final Request     request;
    private final List<Interceptor> interceptors;
    private final Callback callback;
    private final int index;

    public RealInterceptorChain(PortalClient client, Request request,
                                List<Interceptor> interceptors, Callback callback,
                                int index) {
        this.client = client;
        this.request = request;
        this.interceptors = interceptors;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public PortalClient client() {
        return this.client;
    }

    @Override
    public void proceed(Request request) {
        // Reaching the end means no interceptor terminated. For example, with two interceptors the
        // chain at index 2 reports a failure to the callback instead of a response.
        if (index >= interceptors.size()) {
            callback.onFailure(new PortalException("chain index larger than interceptors size"));
        } else {
            RealInterceptorChain next = new RealInterceptorChain(client, request, this.interceptors, callback, index + 1);
            Interceptor interceptor = interceptors.get(index);
            interceptor.intercept(next);
        }
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public void terminate(@NonNull Response response) {
        this.callback.onResponse(response);
    }


}
