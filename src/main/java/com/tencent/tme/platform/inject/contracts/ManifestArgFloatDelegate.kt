package com.tencent.tme.platform.inject.contracts

import android.content.Context
import java.math.BigDecimal

/**
 * Parses through BigDecimal, so "NaN" and "Infinity" throw NumberFormatException.
 */
class ManifestArgFloatDelegate(context: () -> Context) : ManifestArgNumberDelegate<Float>(context, 0F, { BigDecimal(it).toFloat() })
