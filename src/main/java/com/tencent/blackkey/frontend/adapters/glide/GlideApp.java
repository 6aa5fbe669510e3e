/*
 * Static entry points that take Glide's request manager for a context or view and cast it to
 * GlideRequests, which fails unless Glide builds that type.
 */
package com.tencent.blackkey.frontend.adapters.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideApp {

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }
}
