/*
 * Carries the fields of one share as an IShareData and converts them to a ShareContent.
 * toShareContent passes the URL and text fields through in order. It picks a ShareType by the
 * mediaType constant's name, so valueOf throws if ShareType has no constant with that name. It
 * also builds a ShareRequest from the report's id, shareType and extra with empty ShareParams.
 */
package com.tencent.blackkey.backend.api.entities

import android.graphics.Bitmap
import com.tencent.blackkey.backend.frameworks.share.IShareData
import com.tencent.blackkey.backend.frameworks.share.MediaType
import com.tencent.blackkey.backend.frameworks.share.ShareContent
import com.tencent.blackkey.backend.frameworks.share.ShareType
import com.tencent.blackkey.backend.frameworks.share.channel.ShareParams
import com.tencent.blackkey.backend.frameworks.share.data.ShareRequest
import com.tencent.blackkey.backend.frameworks.share.entity.ShareDestination
import com.tencent.blackkey.backend.frameworks.share.statistics.Report

/**
 * content is the only mutable field, and toShareContent reads whatever value it holds at call
 * time.
 */
class MOOShareData(override val webPageUrl: String, override val streamingUrl: String?, override val description: String, override val thumbnail: String, override val title: String, override var content: String,
    override val destination: ShareDestination, override val mediaType: MediaType, override val report: Report) : IShareData {
    /**
     * Returns the given bitmap itself, applying no change.
     */
    override fun bitmapTransform(input: Bitmap) = input

    /**
     * The same share as the ShareContent that ShareHub.share takes, its slots filled as
     * event.model.ShareParam.toShareInfo fills them (no duration, no song list link).
     */
    fun toShareContent(): ShareContent = com.tencent.blackkey.event.model.ShareContent(
        webPageUrl, streamingUrl, description, thumbnail, title, content, destination,
        ShareType.valueOf(mediaType.name), ShareRequest(report.id, report.shareType, ShareParams(), report.extra), 0, null
    )
}
