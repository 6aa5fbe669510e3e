/*
 * Glide calls applyOptions while its builder is being configured and registerComponents once the
 * Glide instance exists. Each call is passed unchanged to the single PlatformGlideModule held
 * here.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.tencent.blackkey.frontend.adapters.glide.GlideRequests;
import com.tencent.blackkey.frontend.adapters.glide.PlatformGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module registration, which Glide's annotation processor would generate: Glide
 * loads this class by name and hands its set-up to the app's {@link PlatformGlideModule}; request
 * managers are {@link GlideRequests}, as {@code GlideApp.with} casts them.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One module instance serves every set-up call, so whatever it keeps between applyOptions and
     * registerComponents is shared.
     */
    private final PlatformGlideModule appGlideModule = new PlatformGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no other module class is skipped during Glide's set-up.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Glide passes in the lifecycle and tree node of the scope this manager serves;
                // they go straight to GlideRequests.
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
