package com.tencent.tme.platform.inject.contracts

import android.content.Context
import java.math.BigDecimal

/**
 * Parses through BigDecimal, then toInt drops the fraction, so "2.9" gives 2.
 */
class ManifestArgIntDelegate(context: () -> Context) : ManifestArgNumberDelegate<Int>(context, 0, { BigDecimal(it).toInt() })
