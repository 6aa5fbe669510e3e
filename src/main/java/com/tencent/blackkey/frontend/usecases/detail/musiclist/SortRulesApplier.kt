/*
 * Works as an Rx consumer that ignores the value it receives. It saves the chosen sort rule in
 * backend preferences under the folder's key. It then updates the drag and play-count flags on the
 * root cell and on every SongItemCell among its items.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.backend.frameworks.settings.BackendManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import io.reactivex.functions.Consumer

class SortRulesApplier(
    private val model: BaseMusicListDetailViewModel,
    private val rules: SongItemCell.SortRules
) : Consumer<Any> {
    private fun applySortRules() {
        // The key is selfFolderId written as a decimal string and the value is rules.value; apply
        // writes the change in the background.
        BaseContext.getDefault().getManager(BackendManager::class.java)
            .sp.preferences.edit()
            .putInt(
                model.selfFolderId.toString(),
                rules.value
            )
            .apply()

        val folder = model.userFolder

        // When userFolder is null the rule is still saved, but no cell flags change.
        if (folder != null) {

            val alreadySelfFolder = model.isSelfFolder(folder)

            // Dragging is allowed only in default order, and only when isSelfFolder is true.
            model.rootCell.isDraggable =
                alreadySelfFolder && rules == SongItemCell.SortRules.DEFAULT

            model.rootCell.items.filterIsInstance<SongItemCell>().forEach {
                it.isDraggable = alreadySelfFolder && rules == SongItemCell.SortRules.DEFAULT
                // playSongTimes is true only for PLAY_TIMES, so choosing any other rule clears it
                // on every song cell.
                it.playSongTimes = rules == SongItemCell.SortRules.PLAY_TIMES
            }
        }
    }

    override fun accept(t: Any) {
        applySortRules()
    }
}
