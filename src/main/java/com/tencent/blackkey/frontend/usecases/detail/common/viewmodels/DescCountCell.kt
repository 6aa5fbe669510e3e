package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import androidx.databinding.ObservableField
import java.math.BigDecimal

/**
 * A music list's description together with how often it was played and favored.
 */
class DescCountCell(
        desc: CharSequence?,
        @JvmField val playCount: BigDecimal,
        @JvmField val favCount: BigDecimal
) : DetailTextDescViewModel(null, ObservableField(desc ?: ""))
