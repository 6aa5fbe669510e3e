/*
 * Factory for the "http" launcher, which opens the request's URL with an ACTION_VIEW intent.
 * Context, params and URL are read from the request when the launcher is built. The returned
 * observable does its work on each subscription: it emits SUCCESS after startActivity, or an error
 * if the URL is empty or does not start with "http".
 */
package com.tencent.portal.internal.launchers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.portal.Launcher;
import com.tencent.portal.PortalException;
import com.tencent.portal.Request;
import com.tencent.portal.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 描述 : Launch http or https url
 */

public class HttpLauncherFactory implements Launcher.Factory {

    @NonNull
    @Override
    public Launcher newLauncher(@NonNull Request request) {
        return new HttpLauncher(request);
    }

    @NonNull
    @Override
    public String name() {
        return "http";
    }

    private static final class HttpLauncher implements Launcher {

        @NonNull
        private Context context;

        @Nullable
        private Bundle params;

        @NonNull
        private String url;

        HttpLauncher(@NonNull Request request) {
            this.context = request.context();
            this.params = request.params();
            this.url = request.url().url();
        }

        @Override
        public Observable<Response> launch() {

            return Observable.create(new ObservableOnSubscribe<Response>() {
                @Override
                public void subscribe(ObservableEmitter<Response> emitter) throws Exception {
                    // A subscriber that has already been disposed gets nothing, and no activity is
                    // started.
                    if (emitter.isDisposed()) {
                        return;
                    }

                    if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        // No onComplete follows, so the stream stays open after its single
                        // SUCCESS.
                        emitter.onNext(Response.create(Response.Status.SUCCESS).build());
                    } else {
                        emitter.onError(new PortalException("url illegal"));
                    }

                }
            });
        }

    }

}
