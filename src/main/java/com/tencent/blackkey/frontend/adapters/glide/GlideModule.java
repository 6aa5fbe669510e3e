package com.tencent.blackkey.frontend.adapters.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.tencent.blackkey.common.frameworks.moduler.Import;

/**
 * Hook for customising Glide; {@link DefaultGlideModule} is bound when no other implementation is given.
 */
@Import(defaultImpl = DefaultGlideModule.class)
public interface GlideModule {
    /**
     * Despite its name, this hook receives the built Glide instance and its Registry.
     */
    void applyOptions(Context context,
                      Glide glide,
                      Registry registry);

    /**
     * Receives the GlideBuilder, so changes must be made on the builder passed in.
     */
    void registerComponents(Context context, GlideBuilder builder);
}
