package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

/**
 * A view playing one video (muted, without controls), for previews such as the shared jukebox
 * clip. [setDataSource] then [start] plays it; [player] lets a page pause ([Player.playWhenReady])
 * or free it ([Player.release]); [playing] tells whether it plays.
 */
class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs), TextureView.SurfaceTextureListener {

    /** The media player under the view, as the page controls it. */
    inner class Player {
        internal var mediaPlayer: MediaPlayer? = null

        /** Plays while true (once the video is ready), pauses when set false. */
        var playWhenReady: Boolean = false
            set(value) {
                field = value
                applyState()
            }

        fun release() {
            mediaPlayer?.release()
            mediaPlayer = null
            prepared = false
        }
    }

    val player = Player()

    /** Whether the video plays (or will, once ready); false pauses it. */
    var playing: Boolean
        get() = player.playWhenReady && player.mediaPlayer != null
        set(value) {
            player.playWhenReady = value
        }

    private var uri: Uri? = null
    private var looping = false
    private var prepared = false
    private var surface: Surface? = null

    init {
        surfaceTextureListener = this
    }

    fun setDataSource(uri: Uri) {
        this.uri = uri
        player.release()
        open()
    }

    fun setLooping(looping: Boolean) {
        this.looping = looping
        player.mediaPlayer?.isLooping = looping
    }

    fun start() {
        if (player.mediaPlayer == null) open()
        player.playWhenReady = true
    }

    fun stop() {
        player.playWhenReady = false
        player.mediaPlayer?.takeIf { prepared }?.seekTo(0)
    }

    private fun open() {
        val uri = uri ?: return
        val surface = surface ?: return
        player.mediaPlayer = MediaPlayer().apply {
            setSurface(surface)
            setVolume(0f, 0f)
            isLooping = looping
            setOnPreparedListener {
                prepared = true
                applyState()
            }
            setDataSource(context, uri)
            prepareAsync()
        }
    }

    private fun applyState() {
        val mp = player.mediaPlayer ?: return
        if (!prepared) return
        if (player.playWhenReady && !mp.isPlaying) mp.start()
        if (!player.playWhenReady && mp.isPlaying) mp.pause()
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture)
        if (player.mediaPlayer == null) open()
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        player.release()
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
}
