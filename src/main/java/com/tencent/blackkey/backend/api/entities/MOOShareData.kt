package com.tencent.blackkey.backend.api.entities

import android.graphics.Bitmap
import com.tencent.blackkey.backend.frameworks.share.IShareData
import com.tencent.blackkey.backend.frameworks.share.MediaType
import com.tencent.blackkey.backend.frameworks.share.entity.ShareDestination
import com.tencent.blackkey.backend.frameworks.share.statistics.Report

/**
 * Only content is mutable and can be replaced after construction.
 */
class MOOShareData(override val webPageUrl: String, override val streamingUrl: String?, override val description: String, override val thumbnail: String, override val title: String, override var content: String,
    override val destination: ShareDestination, override val mediaType: MediaType, override val report: Report) : IShareData {
    /**
     * Returns the same bitmap unchanged.
     */
    override fun bitmapTransform(input: Bitmap) = input
}
