/*
 * Groups one protocol's name with its request and response converters and its item parcel helpers.
 * The item converter is optional and defaults to null.
 */
package com.tencent.qqmusiccommon.cgi.converter.base

data class WelveVan(
        @JvmField var protocolName: String, @JvmField var reqConverter: MRequestConverter , @JvmField var reqItemParcelable: AnyItemParcelable,
        @JvmField var respConverter: MResponseConverter , @JvmField var respItemParcelable: AnyItemParcelable, @JvmField var respItemConverter: AnyItemConverter? = null
)
