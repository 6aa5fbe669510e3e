/*
 * Builds the fallback launcher registered as "pageNotFound", which shows a long toast and emits a
 * single FAILED response with the same message, then completes. The context is taken from the
 * request when the launcher is built.
 */
package com.tencent.portal.internal.launchers;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.tencent.portal.Launcher;
import com.tencent.portal.Request;
import com.tencent.portal.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PageNotFoundLauncherFactory implements Launcher.Factory {

    @Override
    @NonNull
    public Launcher newLauncher(@NonNull Request request) {
        return new PageNotFoundLauncher(request);
    }

    @Override
    @NonNull
    public String name() {
        return "pageNotFound";
    }

    private static final class PageNotFoundLauncher implements Launcher {

        @NonNull
        private Context context;

        PageNotFoundLauncher(@NonNull Request request) {
            // The context is held from construction until launch is subscribed, so it outlives the
            // call that created the launcher.
            this.context = request.context();
        }

        @Override
        public Observable<Response> launch() {

            // Nothing runs until subscription, and each subscription shows the toast again and
            // emits its own response; subscribeOn the Android main thread keeps the Toast call on
            // the UI thread.
            return Observable.create(new ObservableOnSubscribe<Response>() {
                @Override
                public void subscribe(ObservableEmitter<Response> emitter) throws Exception {
                    Toast.makeText(context, "Oh! Page not found!", Toast.LENGTH_LONG).show();

                    Response response = Response
                            .create(Response.Status.FAILED)
                            .setMessage("Oh! Page not found!")
                            .build();

                    // A subscriber that has already disposed receives neither the response nor
                    // completion, although the toast has still been shown.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(response);
                        emitter.onComplete();
                    }
                }
            }).subscribeOn(AndroidSchedulers.mainThread());
        }
    }
}
