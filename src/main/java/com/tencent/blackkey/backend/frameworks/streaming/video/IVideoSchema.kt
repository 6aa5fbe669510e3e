/*
 * Extends the media schema contract for video, so an implementation maps a Uri to an MvId and
 * builds streaming arguments for it.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import android.net.Uri
import com.tencent.blackkey.backend.frameworks.media.video.MvId
import com.tencent.blackkey.backend.frameworks.media.video.QQVideoStreamingExtraArgs
import com.tencent.blackkey.backend.frameworks.streaming.common.IMediaSchema
import com.tencent.blackkey.common.frameworks.runtime.ModularContext

interface IVideoSchema : IMediaSchema {
    fun getVideoId(uri: Uri): MvId
    /**
     * The nullable return lets an implementation give no streaming arguments for a Uri.
     */
    fun createVideoStreamingArgs(bkContext: ModularContext, uri: Uri): QQVideoStreamingExtraArgs?
}
