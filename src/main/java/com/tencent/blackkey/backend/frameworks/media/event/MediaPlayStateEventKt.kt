/*
 * Treats null and the NULL_MEDIA placeholder alike as no media.
 */
@file:JvmName("MediaPlayStateEventKt")

package com.tencent.blackkey.backend.frameworks.media.event

import dordara.paradox.data.entity.PlayMediaInfo

fun PlayMediaInfo?.isNull(): Boolean {
    return this == null || this == MediaPlayStateEvent.NULL_MEDIA
}
