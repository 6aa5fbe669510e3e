/*
 * Shows the artists passed in the bundle as avatar cells in an action sheet. The constructor fills
 * the list once, and each cell is drawn with the avatar layout through `itemBinding`. When a cell
 * reports operation 99, the sheet closes and, for a `DetailJump` item, that artist's detail page
 * opens.
 */
package com.tencent.blackkey.frontend.usecases.detail.artistpick

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.navigation.adapters.cell.DetailJump
import com.tencent.blackkey.frontend.frameworks.navigation.adapters.cell.DetailJumpLauncher
import com.tencent.blackkey.frontend.usecases.detail.artistpick.cell.ArtistAvatarCell
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells
import com.tencent.component.song.definition.Singer
import com.tencent.portal.annotations.Destination
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

@Destination(
        url = "portal://blackkey/artist/pick",
        description = "多歌手选择页",
        launcher = "actionsheet"
)
class ArtistPickFragment(activity: Activity, data: Bundle) : ActionSheetCells() {
    companion object {
        /**
         * Bundle key for a parcelable list of `Singer` that the caller must supply; `init` reads
         * it.
         */
        const val ARG_ARTISTS = "ARG_ARTISTS"
    }

    // 25 is the data-binding variable id the avatar cell is bound to
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
            OnItemBindClass<ICell>().map(ArtistAvatarCell::class.java, 25, R.layout.artist_pick_avatar_cell)
    )

    init {
        val singers = data.getParcelableArrayList<Singer>(ARG_ARTISTS)
        // A missing list throws `NullPointerException` during construction. An empty list gives an
        // empty sheet, and cells keep the list's order.
        addAll(singers!!.map { ArtistAvatarCell(it) })
    }

    /**
     * Returns true only when operation 99 reaches a `DetailJump` item; every other case is handled
     * by `super`.
     */
    override fun onOperation(view: View, operation: Int, item: ICell): Boolean {
        if (operation == 99) {
            // close the sheet, then open the picked artist's page
            close()
            // For a non-`DetailJump` item the sheet is already closed, and the call still goes on
            // to `super`.
            if (item is DetailJump) {
                DetailJumpLauncher.launch(item, view)
                return true
            }
        }
        return super.onOperation(view, operation, item)
    }
}
