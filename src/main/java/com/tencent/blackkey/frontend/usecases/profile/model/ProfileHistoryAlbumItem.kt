package com.tencent.blackkey.frontend.usecases.profile.model

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * An album (or video list) of the profile's history: its title, a picture and a line under it that
 * can change while it shows, and its size in pixels.
 */
class ProfileHistoryAlbumItem(
    id: Long,
    @JvmField val title: String?,
    @JvmField val size: Int,
    @JvmField val pic: ObservableField<String> = ObservableField(),
    @JvmField val subtitle: ObservableField<String> = ObservableField()
) : IItemViewModel(id)
