/*
 * Returns the manifest or default text unchanged, empty text included.
 */
package com.tencent.tme.platform.inject.contracts

import android.content.Context

class ManifestArgStringDelegate(context: () -> Context) : ManifestArgDelegate<String>(context, { it })
