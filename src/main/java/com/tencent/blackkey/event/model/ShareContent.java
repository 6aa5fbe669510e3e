/*
 * Immutable carrier for one share request, implementing the share framework's ShareContent
 * interface. The constructor stores every argument as given, and each getter returns its field
 * unchanged, with no defaults or validation. applyBranding leaves images untouched, so content
 * shared through this class gets no branding step.
 */
package com.tencent.blackkey.event.model;

import android.graphics.Bitmap;

import com.tencent.blackkey.backend.frameworks.share.ShareType;
import com.tencent.blackkey.backend.frameworks.share.channel.ShareChannel;
import com.tencent.blackkey.backend.frameworks.share.data.ShareRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareContent implements com.tencent.blackkey.backend.frameworks.share.ShareContent {
    @Nullable
    private final ShareRequest category;
    @NotNull
    private final ShareType type;
    @Nullable
    private final String thumbUrl;
    @Nullable
    private final String webUrl;
    @Nullable
    private final String description;
    @Nullable
    private final String title;
    @NotNull
    private final ShareChannel platform;
    @NotNull
    private String link;
    /**
     * Passed through as is; getFlags returns exactly the value given to the constructor.
     */
    private final int flags;
    @Nullable
    private final String imageUrl;
    @Nullable
    private final String appId;

    /**
     * Six of the eleven parameters are consecutive Strings, and their order differs from the field
     * order. Swapping two of them still compiles, so check positions at each call site.
     */
    public ShareContent(@Nullable String thumbUrl, @Nullable String imageUrl, @Nullable String description, @Nullable String appId, @Nullable String title, @NotNull String link, @NotNull ShareChannel platform, @NotNull ShareType type, @Nullable ShareRequest category, int flags, @Nullable String webUrl) {
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
        this.description = description;
        this.appId = appId;
        this.title = title;
        this.link = link;
        this.platform = platform;
        this.type = type;
        this.category = category;
        this.flags = flags;
        this.webUrl = webUrl;
    }

    @Override
    @NotNull
    public String getLink() {
        return this.link;
    }

    @Override
    @Nullable
    public String getImageUrl() {
        // May be null, since no getter replaces a null field with an empty value.
        return this.imageUrl;
    }

    @Override
    @NotNull
    public ShareType getType() {
        return this.type;
    }

    @Override
    @NotNull
    public Bitmap applyBranding(@NotNull Bitmap bitmap) {
        // Returns the same Bitmap instance, so a caller expecting a new branded copy gets the
        // original back.
        return bitmap;
    }

    @Override
    public int getFlags() {
        return this.flags;
    }

    @Override
    @Nullable
    public String getThumbUrl() {
        return this.thumbUrl;
    }

    @Override
    @Nullable
    public String getWebUrl() {
        return this.webUrl;
    }

    @Override
    @Nullable
    public ShareRequest getCategory() {
        return this.category;
    }

    @Override
    @Nullable
    public String getAppId() {
        return this.appId;
    }

    @Override
    @Nullable
    public String getDescription() {
        return this.description;
    }

    @Override
    @Nullable
    public String getTitle() {
        return this.title;
    }

    @Override
    @NotNull
    public ShareChannel getPlatform() {
        return this.platform;
    }
}
