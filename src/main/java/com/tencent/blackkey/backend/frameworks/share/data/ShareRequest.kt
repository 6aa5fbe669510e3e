/*
 * Holds a report BigId and a share type together with ShareParams; extra defaults to an empty map.
 */
package com.tencent.blackkey.backend.frameworks.share.data

import com.tencent.blackkey.backend.frameworks.share.channel.ShareParams
import com.tencent.blackkey.backend.frameworks.statistics.content.BigId

class ShareRequest(
    val reportInfo: BigId,
    val shareType: Int,
    val params: ShareParams,
    val extra: Map<String, String> = emptyMap()
)
