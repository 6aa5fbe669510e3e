package com.tencent.blackkey.frontend.usecases.share.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.IFunc
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import java.io.File

/**
 * State shared by the share screen's three kinds of content (ShareJukeboxFragment picks one by
 * [Type]): the step the screen is in, its title and progress, and the file that is shared once
 * it is generated. The layouts read these as fields.
 */
abstract class ShareJukeboxBaseViewModel(application: Application) : BkViewModel(application) {

    /** What is shared; [value] travels in the fragment's ARG_TYPE. */
    enum class Type(val value: Int) {
        JukeboxVideo(0),
        JukeboxImage(1),
        GeneralImage(2);

        companion object {
            fun of(value: Int): Type = values().first { it.value == value }
        }
    }

    enum class State {
        Preparing,
        Prepared,
        Generating,
        Generated,
        WaitingForShareResult,
        Error,
    }

    abstract val type: Type

    @JvmField
    val state = MutableLiveData<State>(State.Preparing)

    val stateLiveData: MutableLiveData<State>
        get() = state

    @JvmField
    val title = MutableLiveData<String>()

    @JvmField
    val loadState = MutableLiveData<LoadState>(LoadState.Idle)

    /** Generation progress, 0 to 100. */
    @JvmField
    val progress = MutableLiveData<Int>(0)

    /** The generation progress, as the record panel reads it. */
    @JvmField
    val percent: LiveData<Int> = progress

    /** The share targets shown once the content is generated. */
    @JvmField
    val listViewModel = MutableLiveData<IListViewModel>()

    /** The generated file that is shared; set before the state becomes Generated. */
    var file: File? = null

    /** Moves to Generated with [result] as the shared file. */
    protected fun onGenerated(result: File) {
        file = result
        progress.postValue(100)
        state.postValue(State.Generated)
    }

    protected fun onError(e: Throwable) {
        loadState.postValue(LoadState.Error(e))
        state.postValue(State.Error)
    }

    override operator fun invoke(func: IFunc) = super.invoke(func)
}
