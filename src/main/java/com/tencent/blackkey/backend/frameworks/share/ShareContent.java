/*
 * Describes one item to share as a set of getters: the target channel, the share kind, integer
 * flags, the request category, text fields and several URLs. It also has a hook that takes a
 * Bitmap and returns one, for altering an image before it is shared.
 */
package com.tencent.blackkey.backend.frameworks.share;

import android.graphics.Bitmap;

import com.tencent.blackkey.backend.frameworks.share.channel.ShareChannel;
import com.tencent.blackkey.backend.frameworks.share.data.ShareRequest;

public interface ShareContent {
    String getAppId();

    ShareChannel getPlatform();

    int getFlags();

    ShareRequest getCategory();

    ShareType getType();

    /**
     * Takes the bitmap to share and returns the one to use instead, which lets an implementation
     * change images before they are sent.
     */
    Bitmap applyBranding(Bitmap bitmap);

    String getTitle();

    String getDescription();

    String getWebUrl();

    String getThumbUrl();

    String getImageUrl();

    String getLink();
}
