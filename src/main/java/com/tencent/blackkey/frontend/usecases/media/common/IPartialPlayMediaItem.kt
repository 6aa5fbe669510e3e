/*
 * Song item playing only a slice of its media, tracking absolute progress.
 */
package com.tencent.blackkey.frontend.usecases.media.common

interface IPartialPlayMediaItem : IProgressItem, IPlayMediaItem {
    var absoluteProgress : Int

    val startPosition: Long

    val endPosition: Long
}
