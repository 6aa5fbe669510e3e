/*
 * Subscribes to topBarAction through a ScopedEventHost bound to a RuntimeScope, and does no
 * registration work of its own: registering and unregistering only report a RegisterResult with
 * code 0 to the caller's callback.
 */
package com.tencent.blackkey.event.host;

import com.tencent.blackkey.backend.api.runtime.RuntimeScope;
import com.tencent.blackkey.event.annotation.EventSubscriber;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EventSubscriber(event = "topBarAction")
public final class TopBarActionHandler extends ScopedEventHost {
    public TopBarActionHandler(@NotNull RuntimeScope scope) {
        super(scope);
    }

    @Override
    protected void onRegister(@Nullable Function1<? super EventHost.RegisterResult, Unit> callback) {
        // With no callback, nothing happens and no result is reported.
        if (callback != null) {
            // Both RegisterResult parameters at their defaults: code 0, empty message.
            Unit invoke = callback.invoke(new EventHost.RegisterResult(0, ""));
        }
    }

    @Override
    protected void onUnregister(@Nullable Function1<? super EventHost.RegisterResult, Unit> callback) {
        // Mirrors onRegister, giving the same result and doing nothing when callback is null.
        if (callback != null) {
            Unit invoke = callback.invoke(new EventHost.RegisterResult(0, ""));
        }
    }
}
