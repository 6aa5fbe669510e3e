/*
 * Drives the clip panel of a share jukebox. It inflates the layout and sizes a waveform once the
 * base view has been measured. It decodes the background audio file on an IO thread into per-frame
 * gains and animates a playback indicator while the view model reports playing. Decoded frames
 * reach the waveform through a Handler, and drags on the waveform pause, seek and resume the
 * player. onCreate must run before onStart, which reads the view model back from the binding.
 * onDestroy stops the decoder, the animation and the subscriptions through the shared destroyed
 * flag and disposable.
 */
package com.tencent.blackkey.frontend.usecases.share.view

import android.os.Handler
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tencent.blackkey.common.utils.registerDisposable
import com.tencent.blackkey.common.utils.soundfile.CheapSoundFile
import com.tencent.blackkey.common.utils.soundfile.DecodeSoundFile
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.databinding.ShareJukeboxPanelClipBinding
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxClipViewModel
import com.tencent.blackkey.frontend.usecases.share.widget.BkWaveformView
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

class ShareJukeboxPanelClip(
    container: ViewGroup
) : ShareJukeboxPanel() {

    /**
     * While dragging, the percent is pushed to the view model, and -1f clears it once the drag
     * ends. The seek target is player.duration times percent, rounded: a duration of 30000 at 0.25
     * seeks to 7500.
     */
    private class ScrollListener(private val vm: ShareJukeboxClipViewModel) : BkWaveformView.Listener {
        override fun onScrollStarted(timeUs: Long, percent: Float) {
            vm.setScrollPercent(percent)
            vm.pause()
        }

        override fun onScrolling(timeUs: Long, percent: Float) {
            vm.setScrollPercent(percent)
        }

        override fun onScrollCompleted(timeUs: Long, percent: Float) {
            vm.setScrollPercent(-1f)
            vm.seekTo((vm.player.duration * percent).roundToInt())
            vm.resume()
        }
    }

    private var destroyed: Boolean = false

    private var disposable = CompositeDisposable()

    private val binding = ShareJukeboxPanelClipBinding.inflate(
        LayoutInflater.from(container.context),
        container,
        false
    )

    override val view: View = binding.root

    private val indicatorStroke = DisplayUtils.dpToPx(2.0f)
    private var frameThickness: Float = 0f
    private var indicatorTranslationPixelPerUs: Float = 0f

    private var soundFile: DecodeSoundFile? = null

    private val TAG = "ShareJukeboxPanelClip"

    private var playing = false
    /**
     * Only a change from not playing to playing posts the frame callback, so repeated true values
     * never start a second callback chain. A false value just lets the running chain stop at its
     * next frame.
     */
    private fun updatePlaying(playing: Boolean) {
        if (this.playing == playing) return
        this.playing = playing
        if (playing) {
            changePlayingState()
        }
    }


    private fun changePlayingState() {
        Choreographer.getInstance().postFrameCallback(indicatorAnimator)
    }

    private val indicatorAnimator = object : Choreographer.FrameCallback {
        private var lastFrameTimeNanos: Long = 0
        // The first frame after a start only records its time. Later frames turn the nanosecond
        // gap into microseconds, so 16,666,667 ns becomes 16,666 us. A move is applied only while
        // the result stays below frameThickness, so the indicator halts at the end of the track.
        // Resetting the time to 0 on stop keeps the next start from jumping over the paused time.
        override fun doFrame(frameTimeNanos: Long) {
            if (lastFrameTimeNanos != 0L) {
                val delta = (frameTimeNanos - lastFrameTimeNanos) / 1000
                val translationX = binding.indicatorView.translationX + indicatorTranslationPixelPerUs * delta
                if (translationX < frameThickness) {
                    binding.indicatorView.translationX = translationX
                }
            }
            lastFrameTimeNanos = frameTimeNanos
            if (!destroyed && playing) {
                Choreographer.getInstance().postFrameCallback(this)
            } else {
                lastFrameTimeNanos = 0
            }
        }
    }

    private val playingObserver = Observer<Boolean> { handlePlaying(it) }

    override fun onCreate(lifecycleOwner: LifecycleOwner, vm_: ShareJukeboxBaseViewModel) {
        val vm = vm_ as ShareJukeboxClipViewModel
        binding.lifecycleOwner = lifecycleOwner
        binding.setProgress(indicatorStroke)
        binding.viewModel = vm
        // observeForever is not tied to the lifecycle, so onDestroy has to remove this observer.
        vm.isPlaying.observeForever(playingObserver)
        vm.progress.observe(lifecycleOwner, Observer { updateIndicator() })
    }

    /**
     * Every progress change snaps the indicator back to indicatorStroke, whatever the progress
     * value is.
     */
    private fun updateIndicator() {
        binding.indicatorView.translationX = indicatorStroke
    }

    private fun handlePlaying(playing: Boolean?) = updatePlaying(playing == true)

    override fun onStart() {
        // This throws unless onCreate has already set the view model.
        val vm = binding.viewModel!!

        disposable.add(binding.waveformView.listener.registerDisposable(ScrollListener(vm)))

        val state = vm.backgroundFile.value!!
        val file = state.audioFile!!

        // post defers the work until after layout, so the widths read below are the measured ones.
        binding.baseView.post {
            binding.waveformView.baseOffsetPixel =
                (binding.baseView.left + indicatorStroke / 2 + binding.indicatorView.width).roundToInt()

            binding.waveformView.windowWidth =
                (binding.baseView.width - indicatorStroke * 2).roundToInt()

            // number of waveform frames that fit in the visible window decides the samples per frame
            val thickness = indicatorStroke + binding.indicatorView.width
            val wfv = binding.waveformView
            val windowCount = (binding.baseView.width - thickness * 2).roundToInt()
            val frameCount = wfv.getStripsOfWidth(windowCount)
            // For example, a duration of 15 and 300 frames gives (15 * 1000) / 300 = 50 samples
            // per frame.
            val samplesPerFrame =
                (vm.duration * 1000) / frameCount

            // The decoder is built only once, so a later onStart keeps the existing decode instead
            // of starting another.
            if (soundFile == null) {
                DecodeSoundFile(samplesPerFrame).also { decoder ->
                    decoder.setProgressListener(CheapSoundFile.ProgressListener { !destroyed })
                    soundFile = decoder

                    disposable.add(decoder.event.registerDisposable(object : DecodeSoundFile.IncrementalProgressListener {
                        override fun onNewFrame(frameGain: Int, frameIndex: Int) {
                            // This callback arrives on the decoding thread, so the gain and the
                            // index travel as arg1 and arg2 to the Handler's thread.
                            waveformUpdateHandler.obtainMessage(0, frameGain, frameIndex).sendToTarget()
                        }
                    }))

                    disposable.add(Completable.fromAction {
                        decoder.ReadFile(file)
                    }.subscribeOn(Schedulers.io())
                        .subscribe(
                            EmptyAction,
                            Consumer<Throwable> {
                                Logger.error(TAG, it, "failed to extract sound file")
                            }
                        ))
                }
            }

            frameThickness = binding.baseView.width - indicatorStroke - binding.indicatorView.width
            // For example, a frameThickness of 900 px and a duration of 30 give 900 / 30,000,000 =
            // 0.00003 px per us, so a 16,666 us frame moves about 0.5 px.
            indicatorTranslationPixelPerUs = frameThickness / (vm.duration * 1000_000f)
        }
    }

    override fun onHide() {
    }

    override fun onShow() {
    }

    override fun onDestroy() {
        binding.viewModel?.isPlaying?.removeObserver(playingObserver)
        // The flag is set before disposing, so any frame callback or decode progress check that
        // still runs sees it and stops.
        destroyed = true
        disposable.dispose()
        Choreographer.getInstance().removeFrameCallback(indicatorAnimator)
    }

    /**
     * Completion needs no handling, and only errors are logged.
     */
    private object EmptyAction : Action {
        override fun run() {
        }
    }

    // appends a decoded frame to the waveform and recomputes its widths
    private val waveformUpdateHandler = Handler(Handler.Callback { msg ->
        val frameGain = msg.arg1
        val frameIndex = msg.arg2

        binding.waveformView.addFrameGain(frameGain, frameIndex)
        true
    })
}
