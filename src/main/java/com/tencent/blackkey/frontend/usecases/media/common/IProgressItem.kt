/*
 * Song item whose playback progress and duration can be written.
 */
package com.tencent.blackkey.frontend.usecases.media.common

interface IProgressItem : ISongItem {
    var mediaProgress: Int
    var mediaDuration: Int
}
