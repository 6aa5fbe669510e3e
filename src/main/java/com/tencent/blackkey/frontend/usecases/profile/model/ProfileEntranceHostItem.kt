package com.tencent.blackkey.frontend.usecases.profile.model

import android.view.View
import androidx.annotation.DrawableRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.portal.Portal

/**
 * One entrance of the user's own page (user_profile_entrance_host_main_type): up to three
 * pictures ([firstText], [secondText], [fourthText] are their urls; the [icon] shows while the
 * last is empty), the [title] and a count ([thirdText]) in the title colour while [flag] is set.
 * A tap (operation 99) opens the page [url].
 */
open class ProfileEntranceHostItem(
    id: Long,
    @JvmField val title: String?,
    @DrawableRes @JvmField val icon: Int,
    @JvmField val url: String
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

    override fun onOperation(view: View, operation: Int): Boolean {
        if (operation == 99) {
            Portal.from(view.context).url(url).go()
            return true
        }
        return super.onOperation(view, operation)
    }
}

/** The entrance at the head of the group (user_profile_entrances). */
class ProfileEntranceHostItemHolder(id: Long, title: String?, @DrawableRes icon: Int, url: String) :
    ProfileEntranceHostItem(id, title, icon, url)

/** The entrance under the head. */
class ProfileEntranceSubHeaderItem(id: Long, title: String?, @DrawableRes icon: Int, url: String) :
    ProfileEntranceHostItem(id, title, icon, url)

/** The first entrance of the group's row. */
class ProfileFirstEntranceItem(id: Long, title: String?, @DrawableRes icon: Int, url: String) :
    ProfileEntranceHostItem(id, title, icon, url)

/** The second entrance of the group's row. */
class ProfileSecondEntranceItem(id: Long, title: String?, @DrawableRes icon: Int, url: String) :
    ProfileEntranceHostItem(id, title, icon, url)
