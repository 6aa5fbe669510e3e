package com.tencent.blackkey.frontend.usecases.profile.model

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The group of four entrances of the user's own page (user_profile_entrances): its head, the one
 * under it and a row of two. An operation of one of them goes on to the group's list.
 */
class ProfileEntrancesItem(
    id: Long,
    @JvmField val header: ProfileEntranceHostItemHolder,
    @JvmField val subHeader: ProfileEntranceSubHeaderItem,
    @JvmField val firstEntrance: ProfileFirstEntranceItem,
    @JvmField val secondEntrance: ProfileSecondEntranceItem
) : IItemViewModel(id) {
    init {
        listOf(header, subHeader, firstEntrance, secondEntrance).forEach {
            it.operationDelegation = { view, operation, _ -> onOperation(view, operation) }
        }
    }
}
