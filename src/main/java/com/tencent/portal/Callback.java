/*
 * Receives a call's outcome: a Response, or a possibly null failure.
 */
package com.tencent.portal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Callback {

    void onFailure(@Nullable Throwable t);

    void onResponse(@NonNull Response response);

}
