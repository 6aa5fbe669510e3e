/*
 * Shows local songs in a list and keeps the song info repository in step with what is on screen. A
 * scroll-state listener and an observer of the view model's cellsChanged both call syncSongs,
 * which collects the media of visible SongItemCells and syncs them. The view model is created as a
 * LocalSongViewModel. The bottom edit bar offers select-all and multi-edit, and the 'more' menu
 * item opens an action sheet.
 */
package com.tencent.blackkey.frontend.usecases.local.music

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.frontend.usecases.local.view.LocalMediaFragment
import com.tencent.blackkey.frontend.usecases.local.viewmodel.LocalMediaViewModel
import com.tencent.blackkey.frontend.usecases.multiedit.MultiEditCell
import com.tencent.blackkey.frontend.usecases.multiedit.MultiEditSelectAllCell
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheet
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetMenuItem
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell

@PathNodeProvider(id = 400)
class LocalSongFragment : LocalMediaFragment() {

    /**
     * Built once per fragment, so getEditActions returns the same cell instances on every call.
     */
    private val editActions: Array<BottomOperationCell> = arrayOf(
        MultiEditSelectAllCell(),
        MultiEditCell()
    )

    override fun getEditActions(): Array<BottomOperationCell> = editActions

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        super.doOnViewCreated(view, savedInstanceState)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Fires on every scroll state change, including when scrolling stops, so rows revealed
            // by a scroll get synced.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                syncSongs(recyclerView)
            }
        })

        // Bound to viewLifecycleOwner, so observing ends with the view; each cell list change
        // resyncs the rows now visible.
        viewModel.cellsChanged.observe(viewLifecycleOwner, object : Observer<Any?> {
            private fun refreshSongs() {
                syncSongs(binding.recyclerView)
            }

            override fun onChanged(t: Any?) {
                syncSongs(binding.recyclerView)
            }

        })
    }

    /** Hands the songs of the currently visible rows to the song info repository. */
    private fun syncSongs(view: RecyclerView?) {
        // Returns quietly when there is no linear layout manager or the binding has no view model
        // yet.
        val llm = view?.layoutManager as? LinearLayoutManager ?: return
        val cellList = binding.viewModel?.cellList ?: return
        val start = llm.findFirstVisibleItemPosition()
        // Negative when no row is visible, as with an empty list.
        if (start < 0) return
        // One past the last visible row, capped at the list size so subList cannot overrun: with 10
        // cells and rows 3..12 visible, this gives subList(3, 10).
        val end = (llm.findLastVisibleItemPosition() + 1).run {
            if (this > cellList.size) cellList.size else this
        }
        // With 10 cells but first visible position 12, end is capped to 10, so this returns before
        // subList(12, 10) could throw.
        if (start > end) return
        // Only song cells carry media; other cells are dropped.
        cellList.subList(start, end).mapNotNull {
            when (it) {
                is SongItemCell -> {
                    it.media
                }
                else -> null
            }
        }.run {
            // The repository is not called when no song is visible.
            if (isNotEmpty()) {
                viewModel.context.getManager(SongInfoRepository::class.java).sync(this)
            }
        }
    }

    override fun createViewModel(): LocalMediaViewModel {
        return ViewModelProviders.of(this).get(LocalSongViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.local_music_activity_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_more -> {
                val cells = ActionSheetCells().apply {
                    add(ActionSheetMenuItem())
                }
                // Returning true marks the item as handled; other items fall through to the
                // superclass.
                ActionSheet(activity!!, cells).show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
