package com.tencent.blackkey.frontend.usecase.setting.debug

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so the event can be carried to another process.
 */
@Parcelize
data class SettingHostTypeEvent(val hostType: Int) : Parcelable
