/*
 * Contract for where the share module keeps temporary files and how it loads thumbnails; @Import
 * names DefaultShareHubConfig as the fallback implementation.
 */
package com.tencent.blackkey.backend.frameworks.share

import android.content.Context
import android.graphics.Bitmap
import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.storage.Storage
import io.reactivex.Single

@Import(defaultImpl = DefaultShareHubConfig::class)
interface IShareHubConfig {
    fun getTempStorage(context: ModularContext): Storage
    /**
     * In the default implementation, a targetSizePx of 0 keeps the original size.
     */
    fun loadBitmap(context: Context, url: String, targetSizePx: Int): Single<Bitmap>
}
