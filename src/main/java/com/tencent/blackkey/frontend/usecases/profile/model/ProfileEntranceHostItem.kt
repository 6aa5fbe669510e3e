package com.tencent.blackkey.frontend.usecases.profile.model

import androidx.annotation.DrawableRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * One entrance of the user's own page (user_profile_entrance_host_main_type): up to three
 * pictures ([firstText], [secondText], [fourthText] are their urls; the [icon] shows while the
 * last is empty), the [title] and a count ([thirdText]) in the title colour while [flag] is set.
 * A tap is operation 99.
 */
open class ProfileEntranceHostItem(
    id: Long,
    @JvmField val title: String?,
    @DrawableRes @JvmField val icon: Int
) : IItemViewModel(id) {
    @JvmField
    val firstText = ObservableField<String>()

    @JvmField
    val secondText = ObservableField<String>()

    @JvmField
    val thirdText = ObservableField<String>()

    @JvmField
    val fourthText = ObservableField<String>()

    @JvmField
    val flag = ObservableBoolean(false)
}

/** The entrance at the head of the group (user_profile_entrances). */
class ProfileEntranceHostItemHolder(id: Long, title: String?, @DrawableRes icon: Int) :
    ProfileEntranceHostItem(id, title, icon)

/** The entrance under the head. */
class ProfileEntranceSubHeaderItem(id: Long, title: String?, @DrawableRes icon: Int) :
    ProfileEntranceHostItem(id, title, icon)

/** The first entrance of the group's row. */
class ProfileFirstEntranceItem(id: Long, title: String?, @DrawableRes icon: Int) :
    ProfileEntranceHostItem(id, title, icon)

/** The second entrance of the group's row. */
class ProfileSecondEntranceItem(id: Long, title: String?, @DrawableRes icon: Int) :
    ProfileEntranceHostItem(id, title, icon)
