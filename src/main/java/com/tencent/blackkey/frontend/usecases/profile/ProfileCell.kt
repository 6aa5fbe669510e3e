package com.tencent.blackkey.frontend.usecases.profile

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.profile.cell.EntranceCell
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileEntrancesItem
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileInfoGuestItem
import com.tencent.blackkey.frontend.usecases.profile.model.UserProfileNormalItem
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.OnItemBind

/**
 * The list of a user page (user_profile_activity): the user's head, the logged-in user's own
 * (host) or another's (guest, with the intro under it), then the rows that open the user's pages
 * (the own music pages as a group of entrances).
 */
class ProfileCell : IListViewModel(0L, ObservableArrayList()) {
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(OnItemBind<ICell> { binding, _, item ->
        when (item) {
            is ProfileInfoGuestItem -> binding.set(BR.item,
                if (item.isSelf) R.layout.user_profile_info_cell_host_frame else R.layout.user_profile_info_cell_guest_frame)
            is ProfileEntrancesItem -> binding.set(BR.item, R.layout.user_profile_entrances)
            is UserProfileNormalItem -> binding.set(BR.item, R.layout.user_profile_normal_cell)
            is EntranceCell -> binding.set(BR.item, R.layout.user_profile_entrance_cell_frame)
        }
    })
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
}
