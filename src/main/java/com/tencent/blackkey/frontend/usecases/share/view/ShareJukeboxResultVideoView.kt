/*
 * Plays a generated video file in a loop: the video starts on resume, pauses on pause and stops on
 * destroy.
 */
package com.tencent.blackkey.frontend.usecases.share.view

import android.net.Uri
import android.view.ViewGroup
import android.widget.VideoView
import androidx.lifecycle.LifecycleOwner
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel
import java.io.File

/**
 * Panel playing the generated video file in a loop.
 */
class ShareJukeboxResultVideoView(container: ViewGroup, private val file: File) : ShareJukeboxPanel() {
    private val videoView = VideoView(container.context)

    override val view: VideoView
        get() = videoView

    override fun onCreate(lifecycleOwner: LifecycleOwner, vm: ShareJukeboxBaseViewModel) {
        // Looping is set on the player once it is prepared, so the video starts over when it
        // reaches the end.
        videoView.setOnPreparedListener { it.isLooping = true }
        videoView.setVideoURI(Uri.fromFile(file))
    }

    override fun onShow() {
        videoView.start()
    }

    override fun onHide() {
        videoView.pause()
    }

    override fun onDestroy() {
        // stopPlayback releases the player for good when the owner is destroyed.
        videoView.stopPlayback()
    }
}
