package com.tencent.blackkey.backend.frameworks.share.statistics

import com.tencent.blackkey.backend.frameworks.share.entity.ShareSongFromInfo
import com.tencent.blackkey.backend.frameworks.statistics.content.BigId

/**
 * @param id        通用的数据id，需要被统计
 * @param shareType 分享类型
 */
class Report(
    val id: BigId,
    val shareType: Int,

    val from: ShareSongFromInfo,
    val extra: Map<String, String>/*自定义字段，附加上的东西*/ = emptyMap()
)
