package com.tencent.blackkey.frontend.utils.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import com.tencent.blackkey.backend.frameworks.streaming.video.QQMusicVideoPlayer
import com.tencent.blackkey.frontend.usecases.media.common.IVideoDisplayer

/**
 * Joins a video cell's player to the TextureView that shows it: the texture's surface becomes the
 * displayer's [QQMusicVideoPlayer.DisplayCreator], and goes away with the texture.
 */
object PlayMediaActions {
    /** Hands [texture]'s surface to [displayer]: the video player draws into it from now on ([context] is the view's); no texture, no change. */
    @JvmStatic
    fun setSurface(displayer: IVideoDisplayer, texture: SurfaceTexture?, context: Context) {
        val surface = Surface(texture ?: return)
        displayer.displayer = object : QQMusicVideoPlayer.DisplayCreator {
            override fun create(): Surface = surface
        }
    }

    /** Waits for the TextureView's surface, then hands it on; drops it when the texture goes. */
    class SurfaceListener(
        private val displayer: IVideoDisplayer,
        private val textureView: TextureView
    ) : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            setSurface(displayer, surface, textureView.context)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            displayer.displayer = null
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }
}
