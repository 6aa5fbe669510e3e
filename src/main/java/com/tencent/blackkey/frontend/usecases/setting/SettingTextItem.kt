package com.tencent.blackkey.frontend.usecases.setting

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField

/**
 * A setting shown as text with a value beside it that can change; [visible] shows the arrow that
 * says a tap opens more.
 */
class SettingTextItem(
    @JvmField val text: String?,
    @JvmField val visible: Boolean,
    @JvmField val subtitle: ObservableField<String> = ObservableField()
) : BaseObservable()
