package com.tencent.blackkey.frontend.usecases.profilemusic.addtomusic

import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A folder the songs can go to (add_to_folder_cell): its cover, its name ([songInfo]) and how
 * many songs it holds. A folder that is not [enable]d (the one the songs come from) is shown
 * greyed out; a tap on an enabled one adds the songs to it.
 */
class AddToMusicCellItem(
    @JvmField val songInfo: UserDataFolder.Info,
    @JvmField val pic: String,
    @JvmField val subtitle: String,
    @JvmField val enable: Boolean
) : IItemViewModel(songInfo.id)
