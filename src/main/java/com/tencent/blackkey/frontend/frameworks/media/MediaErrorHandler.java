package com.tencent.blackkey.frontend.frameworks.media;

import android.app.Activity;

import io.reactivex.FlowableEmitter;

/**
 * Asks the user what to do about a play error (a network restriction): the answer goes to the
 * emitter, true to play on this time, false to lift the restriction, an error to give up. The
 * activity may be null when none is in front.
 */
public interface MediaErrorHandler {
    void handleError(Activity activity, Throwable e, FlowableEmitter<Boolean> emitter);
}
