package com.tencent.blackkey.frontend.usecases.search.view

import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tencent.blackkey.common.frameworks.broadcast.StringResolver
import com.tencent.blackkey.databinding.SearchActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.search.SearchSongFragment
import com.tencent.blackkey.frontend.usecases.search.viewmodel.SearchViewModelForAdd
import com.tencent.component.song.SongId

/**
 * The search box of the page opened to add songs: a picked song goes back to the page that asked
 * for it (the added-item broadcast that the song story editor listens to), and the page closes.
 */
class SearchViewForAdd(
    vm: SearchViewModelForAdd,
    binding: SearchActivityBinding,
    host: BaseFragment
) : SearchView(vm, binding, host) {
    init {
        vm.selectedSong.observe(host, Observer {
            LocalBroadcastManager.getInstance(host.requireContext()).sendBroadcast(
                Intent(StringResolver.resolve("ACTION_RETURN_ADDED_ITEM_FROM_ONLINE_SEARCH"))
                    .putExtra(SearchSongFragment.ARG_SONG_ID, SongId(it.media) as Parcelable)
            )
            host.finish()
        })
    }
}
