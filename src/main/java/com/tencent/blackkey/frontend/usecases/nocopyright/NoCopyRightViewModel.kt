package com.tencent.blackkey.frontend.usecases.nocopyright

import android.app.Application
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorVideoItem
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.utils.SongUtils
import com.tencent.blackkey.frontend.utils.cell.play
import com.tencent.component.song.SongHandle
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * The no-copyright notice: the song (or, [isPlayAll], the songs) can't be played; when the server
 * recommended something in its place ([hasAlternative]) it is listed in [menuState]: another
 * version or another song (played on confirm) or the song's video ([hasMv]). Both buttons close the
 * notice.
 */
class NoCopyRightViewModel(
    application: Application,
    @JvmField val isPlayAll: Boolean,
    recommendType: NoCopyrightFragment.RecommendType,
    recommendMedias: List<Serializable>,
    dialog: DialogFragment
) : BkViewModel(application) {

    private val dialog = WeakReference(dialog)

    @JvmField
    val menuState = MenuState(recommendMedias.mapNotNull {
        when (it) {
            is SongHandle -> SongItemCell(it.name, SongUtils.singerNames(it), it)
            is MvInfo -> FavorVideoItem(it)
            else -> null
        }
    })

    @JvmField
    val hasMv = recommendType == NoCopyrightFragment.RecommendType.MV && menuState.items.any { it is FavorVideoItem }

    @JvmField
    val hasAlternative = menuState.items.isNotEmpty()

    fun onCancelClick(view: View) {
        dialog.get()?.dismissAllowingStateLoss()
    }

    /** Plays the recommended song in place of the one without copyright, then closes the notice. */
    fun onConfirmClick(view: View) {
        menuState.items.filterIsInstance<SongItemCell>().firstOrNull()?.let {
            autoDispose(play(it, view).subscribe({ }, { }))
        }
        dialog.get()?.dismissAllowingStateLoss()
    }

    /** The recommended songs and videos of the notice. */
    class MenuState(items: List<IItemViewModel>) : IListViewModel(0L, ObservableArrayList()) {
        override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
            OnItemBindClass<ICell>()
                .map(SongItemCell::class.java, BR.item, R.layout.no_copy_right_recommend_song_item_cell)
                .map(FavorVideoItem::class.java, BR.item, R.layout.no_copy_right_recommend_mv_item_cell)
        )
        override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

        init {
            addAll(items)
        }
    }

    /** Makes the notice's model from the fragment's arguments. */
    class NoCopyrightViewModelFactory(
        originSongId: Long,
        private val isPlayAll: Boolean,
        private val recommendType: NoCopyrightFragment.RecommendType,
        private val recommendMedias: List<Serializable>,
        private val dialog: DialogFragment
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            NoCopyRightViewModel(dialog.requireActivity().application, isPlayAll, recommendType, recommendMedias, dialog) as T
    }
}
