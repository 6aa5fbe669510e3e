package com.tencent.blackkey.frontend.usecases.detail

import io.reactivex.Observable

/**
 * What a detail page's statistics need: the page's path node id, the id of its content and whether
 * the user currently sees the page.
 */
class DetailStatisticsState(
        val nodeId: Int,
        val contentId: Long,
        val userVisible: Observable<Boolean>
)
