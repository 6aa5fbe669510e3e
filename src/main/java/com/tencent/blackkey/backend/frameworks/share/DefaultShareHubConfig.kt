/*
 * Default share configuration: temporary files go to an SD-card store named "tmp", and thumbnails
 * load through ShareThumbMaker.
 */
package com.tencent.blackkey.backend.frameworks.share

import android.content.Context
import android.graphics.Bitmap
import com.tencent.blackkey.backend.frameworks.share.utils.ShareThumbMaker
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.storage.Storage
import com.tencent.blackkey.component.storage.StoreMode
import io.reactivex.Single

@Implementation
class DefaultShareHubConfig : IShareHubConfig {
    /**
     * Each call asks context.storage for a new SD-card mode store under "tmp".
     */
    override fun getTempStorage(context: ModularContext): Storage = context.storage.create(StoreMode.SDCARD, "tmp")

    /**
     * Success values are copies that the returned Single recycles after delivery.
     */
    override fun loadBitmap(context: Context, url: String, targetSizePx: Int): Single<Bitmap> {
        return ShareThumbMaker.loadBitmap(context, url, targetSizePx)
    }
}
