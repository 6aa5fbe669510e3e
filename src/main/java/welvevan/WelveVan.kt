/*
 * Holds a protocol name with its request, response and item converters and parcelables, all
 * nullable and mutable.
 */
package welvevan

internal data class WelveVan(
    @JvmField var protocolName: String?,
    @JvmField var reqConverter: RequestConverter?,
    @JvmField var reqItemParcelable: ItemParcelable?,
    @JvmField var respConverter: ResponseConverter?,
    @JvmField var respItemParcelable: ItemParcelable?,
    @JvmField var respItemConverter: ItemConverter?
)
