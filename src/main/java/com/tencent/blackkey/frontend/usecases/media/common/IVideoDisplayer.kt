/*
 * A cell that plays video into a TextureView and publishes its playback state (progress, duration,
 * buffering, rendering) as data-binding properties. play makes the view visible and then connects
 * its surface to the player, either at once or when the texture becomes available.
 */
package com.tencent.blackkey.frontend.usecases.media.common

import android.view.TextureView
import android.view.View
import androidx.databinding.Bindable
import androidx.databinding.Observable
import com.tencent.blackkey.backend.frameworks.streaming.video.QQMusicVideoPlayer
import com.tencent.blackkey.frontend.frameworks.cell.PlayableVideoCell
import com.tencent.blackkey.frontend.utils.video.PlayMediaActions

interface IVideoDisplayer : Observable, PlayableVideoCell {

    @get:Bindable
    var progress: Int

    var displayer: QQMusicVideoPlayer.DisplayCreator?

    @get:Bindable
    var isBuffering: Boolean

    @get:Bindable
    var isRenderring: Boolean

    @get:Bindable
    var duration: Int

    fun play(textureView: TextureView) {
        if (textureView.visibility != View.VISIBLE) {
            textureView.visibility = View.VISIBLE
        }

        // A TextureView has no SurfaceTexture until it is attached and laid out, so the listener
        // defers surface setup until then.
        if (textureView.surfaceTexture == null) {
            textureView.surfaceTextureListener = PlayMediaActions.SurfaceListener(this, textureView)
        } else {
            PlayMediaActions.setSurface(this, textureView.surfaceTexture, textureView.context)
        }
    }

}
