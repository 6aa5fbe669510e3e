/*
 * Names the launcher kinds a destination can use; factories build one launcher per request, and it
 * emits its Response as an Observable.
 */
package com.tencent.portal;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

public interface Launcher {

    String method = "method";

    String action = "action";

    String activity = "activity";

    String fragment = "fragment";

    String pageNotFound = "pageNotFound";

    String http = "http";

    Observable<Response> launch();

    interface Factory {

        @NonNull
        String name();

        @NonNull
        Launcher newLauncher(@NonNull Request request);

    }

}
