/*
 * Handles the folder detail menu by item id. The modify item opens the folder edit page for vm.id,
 * and the more item opens the folder action sheet with the root cell's songs. Both items return
 * true whether or not anything opened. The Activity argument is the context for both the
 * navigation and the sheet.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import android.app.Activity
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.usecases.actionsheets.FolderActionSheet
import com.tencent.blackkey.frontend.widget.ToastUtil
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheet
import com.tencent.blackkey.apn.ApnManager
import com.tencent.portal.Portal
import kotlin.jvm.functions.Function2

class MenuItemHandler(internal val vm: MusicListDetailViewModel) : Function2<Int, Activity, Boolean> {
    override fun invoke(id: Int, context: Activity): Boolean {
        when (id) {
            R.id.ic_modify -> {
                // With no network, the edit page is not opened and a toast tells the user to retry
                // later.
                if (ApnManager.isNetworkAvailable()) {
                    Portal.from(context)
                            .url("portal://blackkey/folder_edit")
                            .param("KEY_FOLDER_ID", vm.id)
                            .go()
                } else {
                    ToastUtil.show("网络不可用，请在网络正常后再尝试操作")
                }

                return true
            }

            R.id.action_more -> {
                // Same folder sheet as the composite cell click; songs are read when the item is
                // picked. Before the folder has loaded nothing opens, but true is still returned.
                val songsProvider = MenuAllSongsProvider(this)
                vm.detail?.data?.let {
                    ActionSheet(context, FolderActionSheet(context, it.info, songsProvider())).show()
                }
                return true
            }

            else -> {
                // Any other id returns false, which marks it as not handled here.
                return false
            }
        }
    }
}
