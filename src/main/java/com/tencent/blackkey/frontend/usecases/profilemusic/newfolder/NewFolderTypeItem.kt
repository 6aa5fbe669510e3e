package com.tencent.blackkey.frontend.usecases.profilemusic.newfolder

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean

/**
 * A type that a new folder can be made as; [selected] marks the chosen one.
 */
class NewFolderTypeItem(@JvmField val selected: ObservableBoolean = ObservableBoolean(false)) : BaseObservable()
