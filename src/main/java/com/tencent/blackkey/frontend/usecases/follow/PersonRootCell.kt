package com.tencent.blackkey.frontend.usecases.follow

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The list of a person page (person_fragment): singers and users, each in its own row layout.
 */
class PersonRootCell : IListViewModel(0L, ObservableArrayList()) {
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>()
            // a subclass of FollowUserItem: mapped before it
            .map(FollowSingerItem::class.java, BR.item, R.layout.person_singer_cell)
            .map(FollowUserItem::class.java, BR.item, R.layout.person_user_cell)
    )
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
}
