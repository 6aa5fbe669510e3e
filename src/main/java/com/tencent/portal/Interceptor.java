/*
 * One step of the request pipeline: each interceptor either proceeds the chain with a request or
 * terminates it with a Response.
 */
package com.tencent.portal;

import androidx.annotation.NonNull;

public interface Interceptor {

    void intercept(Interceptor.Chain chain);

    @NonNull
    String name();

    interface Chain {

        @NonNull
        PortalClient client();

        void proceed(@NonNull Request request);

        @NonNull
        Request request();

        void terminate(@NonNull Response response);

    }

}
