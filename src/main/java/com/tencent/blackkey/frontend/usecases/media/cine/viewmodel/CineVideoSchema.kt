package com.tencent.blackkey.frontend.usecases.media.cine.viewmodel

import android.net.Uri
import com.tencent.blackkey.backend.frameworks.media.video.MvId
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.backend.frameworks.media.video.QQVideoStreamingExtraArgs
import com.tencent.blackkey.backend.frameworks.streaming.video.IVideoSchema
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoQuality
import com.tencent.blackkey.common.frameworks.runtime.ModularContext

/**
 * The uris the cine page plays: bk://cine/<key>?id=&type= for an MV. The video player turns one
 * into the streaming args that fetch its urls (IMvUrlManagerConfig, by the MV's key), in the
 * quality the page chose last.
 */
object CineVideoSchema : IVideoSchema {

    /** The VideoQuality value asked for; the player takes the best one at or under it. */
    var quality: Int = VideoQuality.P720.value

    fun buildUri(mv: MvInfo): Uri = Uri.Builder()
        .scheme(getSchema())
        .authority(getHost())
        .appendPath(MvInfo.key(mv.id, mv.type.value).toString())
        .appendQueryParameter("id", mv.id.toString())
        .appendQueryParameter("type", mv.type.value.toString())
        .build()

    override fun getSchema(): String = "bk"

    override fun getHost(): String = "cine"

    override fun getMediaKey(uri: Uri): Long = uri.pathSegments[0].toLong()

    override fun getVideoId(uri: Uri): MvId = MvId.fromUri(uri)

    override fun createVideoStreamingArgs(bkContext: ModularContext, uri: Uri): QQVideoStreamingExtraArgs? =
        if (uri.scheme != getSchema() || uri.host != getHost()) null
        else QQVideoStreamingExtraArgs(getVideoId(uri).key, VideoQuality.of(quality))
}
