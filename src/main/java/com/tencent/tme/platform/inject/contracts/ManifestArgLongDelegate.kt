package com.tencent.tme.platform.inject.contracts

import android.content.Context
import java.math.BigDecimal

/**
 * Parses through BigDecimal, so exponent forms work, for example "1e3" gives 1000.
 */
class ManifestArgLongDelegate(context: () -> Context) : ManifestArgNumberDelegate<Long>(context, 0, { BigDecimal(it).toLong() })
