/*
 * One routing request, run via enqueue with a Callback; Factory makes one per Request.
 */
package com.tencent.portal;

import androidx.annotation.NonNull;

public interface Call {

    void enqueue(@NonNull Callback callback);

    Request request();

    interface Factory {

        Call newCall(@NonNull Request request);

    }

}
