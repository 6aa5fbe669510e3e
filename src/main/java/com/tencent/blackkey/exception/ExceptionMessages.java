/*
 * Static shortcut that asks the shared reader registry for a readable message for a throwable,
 * passing the context along.
 */
package com.tencent.blackkey.exception;

import android.content.Context;

public final class ExceptionMessages {
    public static final String readableMessage(Throwable th, Context context) {
        return ExceptionReaderRegistry.INSTANCE.readableMessage(context, th);
    }
}
