package com.tencent.tme.platform.inject.contracts

import android.content.Context

/**
 * Gives true only for "true", "True" or "1", so "TRUE" and "yes" read as false.
 */
class ManifestArgBooleanDelegate(context: () -> Context) :
    ManifestArgDelegate<Boolean>(context, { it == "true" || it == "True" || it == "1" })
