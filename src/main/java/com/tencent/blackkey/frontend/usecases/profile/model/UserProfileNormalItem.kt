package com.tencent.blackkey.frontend.usecases.profile.model

import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A plain row of a user page (user_profile_normal_cell), such as another user's intro: its [text]
 * and [icon], and a line under it ([titleLiveData], first [line]) that shows while
 * [subtitleLiveData] is true.
 */
class UserProfileNormalItem(
    id: Long,
    @JvmField val text: String?,
    @DrawableRes @JvmField val icon: Int,
    line: String?
) : IItemViewModel(id) {
    @JvmField
    val titleLiveData = MutableLiveData<String>(line)

    @JvmField
    val subtitleLiveData = MutableLiveData<Boolean>(!line.isNullOrEmpty())
}
