package com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.backend.usecases.userdata.usecase.ToggleFav
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.databinding.DetailContentListCellAlbumInfoBindingImpl
import com.tencent.blackkey.frontend.usecases.actionsheets.ActionSheets
import com.tencent.blackkey.frontend.usecases.detail.artistpick.cell.ArtistAvatarCell
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxOperations
import com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxSongItemCell
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import dordara.paradox.data.entity.PlayMediaInfo

class NewJukeboxSongItemCell(val vm: NewJukeboxViewModel,
                             playMediaInfo: PlayMediaInfo,
                             val showTranslation: ObservableBoolean) : JukeboxSongItemCell(playMediaInfo) {
    enum class State { ENTERED, FOCUSED, LEFT, STOPPED }

    val fav = ObservableBoolean(false)

    /** The song this entry plays, once looked up (its page shows its name and singers). */
    val song = ObservableField<SongHandle>()

    val lyric = ObservableField<String>()
    val translate = ObservableField<String>()
    val dimension: JukeboxDimension
        get() = vm.dimension

    // 当 UI 状态变为 LEFT 的时候，取消订阅并清空歌词和翻译
    val state = ObservableField<State>(State.LEFT).also { field ->
        field.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Only LEFT is acted on here. Because disposable is shared, leaving also cancels a
                // pending fav query, and fav keeps its last value.
                if (field.get() == State.LEFT) {
                    disposable?.dispose()
                    lyric.set("")
                    translate.set("")
                }
            }
        })
    }

    val showing = ObservableBoolean(false)

    /**
     * A tap on the song's page: JukeboxOperations.toggleLyric opens the full-screen lyric (a tap
     * on the lyric or a back press closes it); a tap (99) on the play button plays or pauses, on the
     * favourite button makes the song a favourite or no longer one, on a singer opens the singer's
     * page (the singer picker for several); others go up the cell tree.
     */
    override fun onOperation(view: View, operation: Int): Boolean {
        when {
            operation == JukeboxOperations.toggleLyric -> if (vm.showLyric.value != true) vm.showLyric.value = true
            operation != 99 -> return super.onOperation(view, operation)
            view.id == R.id.playButton -> vm.togglePlay()
            view.id == R.id.favoriteButton -> BaseContext.get().useCaseHandler.execute(ToggleFav(), ToggleFav.ToggleFavRequest(view.context, songId))
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ fav.set(it.fav) }, {})
            else -> song.get()?.singers?.let { DetailContentListCellAlbumInfoBindingImpl.onArtistsClick(view, it, ::ArtistAvatarCell) }
        }
        return true
    }

    /** The more button: the song's action sheet. */
    fun onMoreClick(view: View) {
        ActionSheets.create(view.context, song.get(), null).show()
    }

    /**
     * A change to field 19 re-queries the favourite state.
     */
    override fun notifyPropertyChanged(fieldId: Int) {
        super.notifyPropertyChanged(fieldId)

        when (fieldId) {
            // Field 19 changes trigger a fav refresh.
            19 -> {
                updateFav()
            }
        }
    }

    /**
     * Errors are swallowed, so a failed lookup leaves fav unchanged.
     */
    private object EmptyConsumer : Consumer<Any> {
        override fun accept(t: Any) {
            // Do nothing.
        }
    }

    private var disposable: Disposable? = null

    private fun updateFav() {
        val runtime = BaseContext.get()

        // Cancel any earlier query so that a late result can never overwrite a newer one.
        disposable?.dispose()
        disposable = runtime.getManager(SongInfoRepository::class.java)
            .song(songId)
            .doOnSuccess { found -> AndroidSchedulers.mainThread().scheduleDirect { song.set(found) } }
            .flatMap(FavQueryMapper(runtime))
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any) {
                    fav.set(t as Boolean)
                }
            }, EmptyConsumer)
    }

    /**
     * Turns the looked-up song into its favourite query.
     */
    private class FavQueryMapper(private val runtime: BaseContext) : Function<SongHandle, Single<Boolean>> {
        override fun apply(t: SongHandle): Single<Boolean> {
            return queryFav(t)
        }

        private fun queryFav(it: SongHandle): Single<Boolean> {
            return runtime.getManager(UserDataManager::class.java)
                    .songDataModule()
                    .isFavorite(SongId(it))
        }
    }

    /**
     * This must stay below the property declarations, because updateFav writes to fav and
     * disposable and those initializers run in textual order.
     */
    init {
        updateFav()
    }
}
