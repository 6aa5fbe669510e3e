/*
 * Song item carrying a mutable identifier of the media it plays.
 */
package com.tencent.blackkey.frontend.usecases.media.common

interface IPlayMediaItem : ISongItem {
    var playMediaId: Long
}
