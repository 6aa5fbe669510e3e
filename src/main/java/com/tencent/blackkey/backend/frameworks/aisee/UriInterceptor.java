/*
 * Contract deciding, for a given Android Context, whether a particular Uri should be handled.
 */
package com.tencent.blackkey.backend.frameworks.aisee;

import android.content.Context;
import android.net.Uri;

public interface UriInterceptor {
    boolean shouldHandle(Context context, Uri uri);
}
