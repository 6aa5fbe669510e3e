package com.tencent.blackkey.frontend.usecases.share.viewmodel

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.frameworks.lyric.load.LyricRepo
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.databinding.ShareJukeboxItemFragmentBinding
import com.tencent.blackkey.frontend.usecases.share.view.ShareJukeboxVideoContentView
import com.tencent.blackkey.frontend.utils.recorder.ViewRecorder
import com.tencent.component.song.SongId
import com.tencent.component.song.SongManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Jukebox video share: prepares the song of [songId] (its local audio file and its lyrics), lets
 * the user pick a clip, then records the content view over the clip into a video with
 * [ViewRecorder].
 */
class ShareJukeboxVideoViewModel(application: Application, songId: SongId) : ShareJukeboxClipViewModel(application) {

    class ShareJukeboxVideoViewModelFactory(private val songId: SongId) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ShareJukeboxVideoViewModel(BaseContext.instance().application, songId) as T
    }

    override val type: Type = Type.JukeboxVideo

    /** The step that "next" builds; only the recording step (0) has a view. */
    var stepIndex = 0

    /** The running recording, cleared when it is cancelled. */
    var viewRecorder: ViewRecorder? = null

    init {
        title.value = "Loading"
        val song = SongManager.getInstance().obtainByKey(songId.id, songId.type)
        val audio = song.localPath?.let { File(it) }?.takeIf { it.isFile }
        if (audio == null) {
            onError(IllegalStateException("no local audio file for song ${songId.id}"))
        } else {
            onResourcesReady(Resources(song, audio))
            // The lyrics are optional: without them the clip shows no lyric line.
            autoDispose(context.getManager(LyricRepo::class.java).load(song, LyricRepo.Mode.V2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ lyricMap = it }, { }))
        }
    }

    /**
     * Builds the view of step [stepIndex] ([container] gives its layout params): the content view
     * at the export size, recorded frame by frame from the clip's start into the shared video.
     */
    fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        if (stepIndex != 0) return null
        val binding = ShareJukeboxItemFragmentBinding.inflate(inflater, container, false)
        // Recorded off screen: laid out once at the export size, each frame re-lays it out.
        binding.root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        binding.root.layout(0, 0, width, height)
        val content = ShareJukeboxVideoContentView(binding, false)
        content.bind(container.context as LifecycleOwner, this)
        pause()
        val resources = backgroundFile.value!!
        val startUs = (playTime.value ?: 0L) * 1000
        content.prepareForRecord(startUs)
        val target = File(getApplication<Application>().cacheDir, "share_jukebox_${System.currentTimeMillis()}")
        val recorder = ViewRecorder({ binding.root }, width, height, resources.videoFile, resources.audioFile, target, duration)
        recorder.callback = object : ViewRecorder.Callback {
            override fun onRenderFrame(view: View, frame: Int, frameTimeUs: Long, totalFrames: Int) {
                content.setPresentationTime(this@ShareJukeboxVideoViewModel, startUs + frameTimeUs)
            }

            override fun onError(error: Throwable) = this@ShareJukeboxVideoViewModel.onError(error)

            override fun onProgress(percentage: Int) = progress.postValue(percentage)

            override fun onSucceed(file: File) = onGenerated(file)

            override fun onCancelled() {}
        }
        viewRecorder = recorder
        state.value = State.Generating
        recorder.start(startUs)
        return binding.root
    }
}
