/*
 * Lets an object hand its data to either of two collector types.
 */
package com.tencent.blackkey.media.player;

import androidx.annotation.NonNull;

public interface Collectable {
    void accept(@NonNull PlayerInfoCollector collector);

    void accept(@NonNull ErrorUploadCollector collector);
}
