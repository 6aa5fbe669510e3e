package com.tencent.blackkey.frontend.usecases.profile.model

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The group of four entrances of the user's own page (user_profile_entrances): its head, the one
 * under it and a row of two.
 */
class ProfileEntrancesItem(
    id: Long,
    @JvmField val header: ProfileEntranceHostItemHolder,
    @JvmField val subHeader: ProfileEntranceSubHeaderItem,
    @JvmField val firstEntrance: ProfileFirstEntranceItem,
    @JvmField val secondEntrance: ProfileSecondEntranceItem
) : IItemViewModel(id)
