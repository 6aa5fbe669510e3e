/*
 * Supplies build properties as a zero-argument function by delegating to OemUtil.getBuildProperty.
 */
package com.tencent.blackkey.common.utils

import java.util.Properties

internal object BuildPropertiesProvider : () -> Properties {

    override fun invoke(): Properties = OemUtil.getBuildProperty()
}
