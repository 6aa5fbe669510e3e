/*
 * Default GlideModule binding whose two hooks do nothing, so Glide keeps its own options and
 * components wherever this implementation is bound.
 */
package com.tencent.blackkey.frontend.adapters.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.tencent.blackkey.common.frameworks.moduler.Implementation;

@Implementation
public final class DefaultGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, Glide glide, Registry registry) {

    }

    @Override
    public void registerComponents(Context context, GlideBuilder builder) {

    }
}
