/*
 * Builds one share card for a jukebox clip and draws a bar-graph spectrum over it. The card holds
 * the song title, artist, two avatars, tags and a background that is a looping video, a cover
 * image or a default picture. In preview mode, LiveData on the view model drives lyrics, play
 * state and seek position, and a Choreographer frame loop advances the spectrum in real time. In
 * export mode the caller calls prepareForRecord first and then setPresentationTime for each frame;
 * that call sets the lyric, lays the view out and renders the spectrum for that exact time. The
 * spectrum is drawn only when there is no background video.
 */
package com.tencent.blackkey.frontend.usecases.share.view

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.recommend.SpectrumType
import com.tencent.blackkey.common.adapters.visualizer.AdvancedBarGraphRenderer
import com.tencent.blackkey.common.utils.signal.FftExtractor
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.databinding.JukeboxContentListCellTagItemBinding
import com.tencent.blackkey.databinding.ShareJukeboxItemFragmentBinding
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel
import com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyrics
import com.tencent.blackkey.frontend.usecases.media.newjukebox.spectrum.SpectrumMapper
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxClipViewModel
import com.tencent.blackkey.frontend.utils.editLayoutParams
import com.tencent.qqmusic.mediaplayer.codec.NativeDecoder
import java.io.File
import java.nio.ByteBuffer

class ShareJukeboxVideoContentView(private val binding: ShareJukeboxItemFragmentBinding, private val preview: Boolean) : ShareJukeboxPanel() {

    private val TAG = "ShareJukeboxContentView"
    override val view: View
        get() = binding.root
    /**
     * Set by onDestroy so that the frame loop stops re-posting itself.
     */
    private var destroyed = false
    /**
     * Cleared when a background video is shown; the extractor is then never built and the
     * visualizer is hidden.
     */
    private var showFft = true

    private var fftExtractor: FftExtractor? = null
    private val fftExtractFps = 15f
    /**
     * Minimum gap between two spectrum extractions, in microseconds: 1,000,000 / 15 ≈ 66,667.
     */
    private val fftRenderGapUs = 1000000.0 / fftExtractFps

    private lateinit var viewModel: ShareJukeboxClipViewModel

    /**
     * Throws if backgroundFile has no value or it has no songInfo. It also throws if there is no
     * video and no audioFile, or if the native decoder fails to open the audio.
     */
    override fun onCreate(lifecycleOwner: LifecycleOwner, vm: ShareJukeboxBaseViewModel) {
        viewModel = vm as ShareJukeboxClipViewModel
        val state = viewModel.backgroundFile.value!!
        binding.title.setText(state.songInfo!!.name)
        binding.artist.setText(state.songInfo.artistName)

        // A null file hides the image. A file that exists but cannot be decoded, or a path that is
        // not an existing file, falls back to the default avatar.
        fun setAvatar(image: ImageView, file: File?) {
            when {
                file == null -> image.visibility = View.GONE
                file.isFile && file.exists() -> {
                    BitmapFactory.decodeFile(file.absolutePath)?.let {
                        image.setImageDrawable(BitmapDrawable(image.resources, it))
                    } ?: run {
                        Logger.w(TAG, "failed to decode bitmap from file: $file")
                        image.setImageResource(R.drawable.jukebox_avatar_default)
                    }
                }
                else -> {
                    Logger.w(TAG, "file not exists: $file")
                    image.setImageResource(R.drawable.jukebox_avatar_default)
                }
            }
        }

        setAvatar(binding.artistAvatar0, state.avatarFiles?.getOrNull(0))
        setAvatar(binding.artistAvatar1, state.avatarFiles?.getOrNull(1))

        state.tags?.let { tags ->
            for (item in tags) {
                val tagBinding = JukeboxContentListCellTagItemBinding.inflate(
                        LayoutInflater.from(view.context),
                        binding.tagsLayout,
                        false
                )
                // Every tag must be a TagItemViewModel. Any other type throws ClassCastException.
                tagBinding.item = item as TagItemViewModel
                tagBinding.lifecycleOwner = lifecycleOwner
                binding.tagsLayout.addView(tagBinding.root)
            }
        }

        // The painter style comes from the song's spectrum type, with the mapper's default as
        // fallback.
        val painter = state.songInfo?.let {
            SpectrumMapper.painterFor(SpectrumType.from(it))
        } ?: SpectrumMapper.defaultPainter

        binding.vfx.setFps(fftExtractFps)
        binding.vfx.renderer = AdvancedBarGraphRenderer(binding.vfx, painter)

        val videoFile = state.videoFile
        val coverFile = state.coverFile
        // Background precedence is video, then cover, then a built-in dark square.
        when {
            videoFile != null -> {
                showFft = false
                binding.jukeboxItemBg.visibility = View.GONE

                val uri = Uri.fromFile(videoFile)
                binding.jukeboxItemVideo.setDataSource(uri)
                binding.jukeboxItemVideo.start()
                binding.jukeboxItemVideo.setLooping(true)
            }
            coverFile != null -> {
                binding.jukeboxItemVideo.visibility = View.GONE
                val bitmap = BitmapFactory.decodeFile(coverFile.absolutePath)
                binding.jukeboxItemBg.setImageBitmap(bitmap)
            }
            else -> {
                binding.jukeboxItemVideo.visibility = View.GONE
                binding.jukeboxItemBg.setImageResource(R.drawable.pic_default_square_dark)
            }
        }

        // The FFT size is 1024 samples, and setup order matters because each buffer size derives
        // from the decoder's audio information.
        fftExtractor = if (showFft) FftExtractor(1024).apply {
            val audioFile = state.audioFile!!

            val pcmFile = File(audioFile.parentFile, audioFile.name + ".pcm")
            // Deletes any earlier .pcm file next to the audio file before decoding starts.
            pcmFile.delete()

            val decoder = NativeDecoder()
            val code = decoder.init(audioFile.absolutePath, true)
            if (code != 0) {
                throw RuntimeException("failed to init decoder: " + code)
            }
            this.decoder = decoder
            this.audioInformation = decoder.audioInformation ?: throw IllegalArgumentException("can't get audioInformation")
            // Bytes read for one FFT window: fftSize × bitDept × channels, so 1024 × 2 × 2 = 4096
            // when bitDept is 2 and there are 2 channels.
            consumePcmByteSize = this.fftSize * audioInformation!!.bitDept * audioInformation!!.channels
            // The decode buffer never exceeds one FFT window. With a decoder minimum of 8192 and a
            // window of 4096, it is 4096 bytes.
            decodeBuffer = ByteBuffer.allocate(Math.min(decoder.minBufferSize.toInt(), consumePcmByteSize))
            consumeBuffer = ByteBuffer.allocate(consumePcmByteSize)
            fftBuffer = ByteBuffer.allocate(fftSize)

            // Holds the window as 16-bit samples, two bytes each; 4096 bytes give 2048 shorts.
            pcmShorts = ShortArray(consumePcmByteSize / 2)
        } else {
            binding.vfx.visibility = View.GONE
            null
        }

        if (preview) {
            setupPreview(lifecycleOwner, viewModel)
        } else {
            // In export mode the video view is hidden, and frames are driven externally through
            // setPresentationTime.
            binding.jukeboxItemVideo.visibility = View.GONE
        }
    }

    override fun onShow() {
        // Resumes only if the view model says playback is on, so a paused clip stays paused when
        // the panel reappears.
        if (preview && viewModel.isPlaying.value == true) {
            resumePreview()
        }
    }

    override fun onHide() {
        if (preview) {
            stopPreview()
        }
    }

    /**
     * Stops the frame loop and releases the player. The decoder is released only if extractor
     * setup got as far as allocating decodeBuffer.
     */
    override fun onDestroy() {
        destroyed = true
        Choreographer.getInstance().removeFrameCallback(renderCallback)
        binding.jukeboxItemVideo.playing = false
        binding.jukeboxItemVideo.player.release()
        fftExtractor?.run {
            if (decodeBuffer != null) {
                decoder.release()
            }
        }
    }

    /**
     * Export mode only. It converts the start position from microseconds to the milliseconds that
     * seekTo receives here, for example 2,500,000 µs becomes 2500.
     */
    fun prepareForRecord(positionUs: Long) {
        if (preview) {
            throw IllegalStateException("not allowed in preview mode")
        }
        fftExtractor?.seekTo(positionUs / 1000)
    }

    private var renderStartTimeNano = 0L
    private var lastFftRenderTime = 0L
    /**
     * Preview seek target in milliseconds, written by seekTo. lastPlayTimeOffsetMs lets doFrame
     * notice when it changes.
     */
    private var playTimeOffsetMs = 0L
    private var lastPlayTimeOffsetMs = 0L

    private val renderCallback = object : Choreographer.FrameCallback {

        // Computes the playback time in microseconds as the seek offset plus the time elapsed
        // since the first frame after that seek. For example, an offset of 3000 ms and 50,000,000
        // ns of frames gives 3,050,000 µs.
        override fun doFrame(frameTimeNanos: Long) {
            val fftExtractor = this@ShareJukeboxVideoContentView.fftExtractor ?: return
            // A new seek moves the extractor and resets both clocks, so timing restarts from the
            // new offset and the next render extracts at once.
            if (lastPlayTimeOffsetMs != playTimeOffsetMs) {
                fftExtractor.seekTo(playTimeOffsetMs)
                lastPlayTimeOffsetMs = playTimeOffsetMs
                lastFftRenderTime = 0
                renderStartTimeNano = 0
            }
            if (renderStartTimeNano == 0L) {
                renderStartTimeNano = frameTimeNanos
            }
            renderVfx(playTimeOffsetMs * 1000 + (frameTimeNanos - renderStartTimeNano).div(1000), false)
            // The loop keeps itself alive only while preview is not paused or stopped and the
            // panel is not destroyed.
            if (!pausedInPreview && !destroyed) {
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
    }

    /**
     * Export mode only. duration is in microseconds, and the lyric lookup receives it divided by
     * 1000.
     */
    fun setPresentationTime(vm: ShareJukeboxClipViewModel, duration: Long) {
        if (preview) {
            throw IllegalStateException("not allowed in preview mode")
        }
        val context = binding.root.context
        val sentence = vm.lyricMap?.let { JukeboxLyrics.findSentence(it, context, duration / 1000) }
        if (sentence == null) {
            binding.lyric.setText("")
            binding.lyricTranslate.setText("")
        } else {
            binding.lyric.setText(sentence.lyric)
            binding.lyricTranslate.setText(sentence.translation)
        }

        // Forces a measure and layout at the root's current size, so the new lyric text is placed
        // before this frame is captured.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(binding.root.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(binding.root.height, View.MeasureSpec.EXACTLY)
        binding.root.measure(widthSpec, heightSpec)
        binding.root.layout(0, 0, binding.root.width, binding.root.height)

        if (showFft) {
            renderVfx(duration, true)
        }
    }

    private fun seekTo(duration: Long) {
        if (!preview) {
            throw IllegalStateException("seek is only allowed in preview mode")
        }
        playTimeOffsetMs = duration
    }

    /**
     * duration is in microseconds. When exporting, the renderer's frame time is overridden in
     * nanoseconds (×1000), so drawing follows the export clock instead of wall time.
     */
    private fun renderVfx(duration: Long, fromExport: Boolean) {
        if (fromExport) {
            (binding.vfx.renderer as AdvancedBarGraphRenderer).frameTimeOverride = duration * 1000
        }
        val fftExtractor = this@ShareJukeboxVideoContentView.fftExtractor ?: return
        // extract a new spectrum at most once per fftRenderGapUs, otherwise just redraw
        if (lastFftRenderTime == 0L || duration - lastFftRenderTime >= fftRenderGapUs) {
            fftExtractor.extractAt(duration)
            binding.vfx.setFft(fftExtractor.fftResult)
            lastFftRenderTime = duration
        } else {
            binding.vfx.invalidate()
        }
    }

    private var pausedInPreview = false
    /**
     * Pausing keeps the player's position by clearing playWhenReady, whereas stopPreview calls
     * stop. Both set the flag that ends the frame loop.
     */
    private fun pausePreview() {
        if (!preview) {
            throw IllegalStateException("paused is only allowed in preview mode")
        }
        binding.jukeboxItemVideo.playing = false
        binding.jukeboxItemVideo.player.playWhenReady = false
        pausedInPreview = true
    }

    private fun stopPreview() {
        if (!preview) {
            throw IllegalStateException("paused is only allowed in preview mode")
        }
        binding.jukeboxItemVideo.stop()
        pausedInPreview = true
    }

    /**
     * Restarts the video and, when a spectrum is shown, the frame loop.
     */
    private fun resumePreview() {
        if (!preview) {
            throw IllegalStateException("resume is only allowed in preview mode")
        }

        pausedInPreview = false
        binding.jukeboxItemVideo.start()

        if (showFft) {
            Choreographer.getInstance().postFrameCallback(renderCallback)
        }

        (binding.root.parent as? ViewGroup)?.let { parent ->
            val w = parent.width
            val h = parent.height
            // The root keeps the view model's full size from setupPreview and is scaled from its
            // top-left corner to fit the parent. A 1080-wide card in a 540-wide parent gets scaleX
            // 0.5.
            view.pivotX = 0f
            view.pivotY = 0f
            view.scaleX = w.toFloat() / viewModel.width
            view.scaleY = h.toFloat() / viewModel.height
        }
    }

    private fun setupPreview(lifecycleOwner: LifecycleOwner, viewModel: ShareJukeboxClipViewModel) {
        if (!preview) {
            throw IllegalStateException("call setupPreview only in preview mode")
        }
        // Sizes the root to the output resolution, so preview and export share one layout.
        binding.root.editLayoutParams {
            width = viewModel.width
            height = viewModel.height
        }
        viewModel.lyricSentence.observe(lifecycleOwner, Observer {
            binding.lyric.text = it?.lyric ?: ""
            binding.lyricTranslate.text = it?.translation ?: ""
        })
        viewModel.isPlaying.observe(lifecycleOwner, Observer {
            if (it == true) {
                resumePreview()
            } else {
                pausePreview()
            }
        })
        // A null play time seeks to zero.
        viewModel.playTime.observe(lifecycleOwner, Observer {
            seekTo(it ?: 0)
        })
        if (showFft) {
            Choreographer.getInstance().postFrameCallback(renderCallback)
        }
    }
}
