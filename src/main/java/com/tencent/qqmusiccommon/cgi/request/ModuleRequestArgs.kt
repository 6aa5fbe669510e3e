package com.tencent.qqmusiccommon.cgi.request

import app.cyclone.Cyclone
import com.tencent.qqmusiccommon.cgi.converter.DefaultWelveVan
import com.tencent.qqmusiccommon.cgi.converter.base.WelveVan
import com.tencent.qqmusicplayerprocess.network.NetworkConfig
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.RequestArgs

/**
 * The module items of one module CGI request (musicu.fcg), keyed "module.method", with the
 * protocol (JSON by default) that packs the body and parses the response.
 */
class ModuleRequestArgs private constructor(private val defaultModule: String?) {
    private val items = LinkedHashMap<String, ModuleRequestItem>()

    private var converter: WelveVan = DefaultWelveVan.json

    /** Adds [item] under its key; an item without a module takes this request's module. */
    fun put(item: ModuleRequestItem): ModuleRequestArgs = put(item, "")

    private fun put(item: ModuleRequestItem, keySuffix: String): ModuleRequestArgs = put(item.key + keySuffix, item)

    /** Adds [item] under the caller's own [key], the key the response answers it under. */
    fun put(key: String, item: ModuleRequestItem): ModuleRequestArgs {
        if (item.module == null && defaultModule != null) {
            item.module(defaultModule)
        }
        items[key] = item
        return this
    }

    fun addItem(item: ModuleRequestItem): ModuleRequestArgs = put(item)

    fun add(item: ModuleRequestItem): ModuleRequestArgs = put(item)

    /** Adds [item] under its key followed by [index], the key ModuleResp.getIndexedItem reads. */
    fun add(index: Int, item: ModuleRequestItem): ModuleRequestArgs = put(item, index.toString())

    fun map(): Map<String, ModuleRequestItem> = items

    fun getRequests(): Map<String, ModuleRequestItem> = items

    fun getModules(): Collection<ModuleRequestItem> = items.values

    fun getItems(): Map<String, ModuleRequestItem> = items

    fun converter(): WelveVan = converter

    fun converter(converter: WelveVan): ModuleRequestArgs {
        this.converter = converter
        return this
    }

    fun getFormatName(): String = converter.protocolName

    fun getFormat(): WelveVan = converter

    /** 1 would ask for the m1 body encoding; nothing sets it. */
    fun getEncodingType(): Int = 0

    /** The request that sends these items to the module CGI. */
    fun build(): NetworkRequest2 = NetworkRequest2(NetworkConfig.CMD_MODULE, Cyclone.networkConfig.musicUCgi).setModuleArgs(this)

    /** The request args that send these items to the module CGI. */
    fun reqArgs(): RequestArgs =
        RequestArgs(NetworkConfig.CMD_MODULE, Cyclone.networkConfig.musicUCgi).setModuleContent(this)

    override fun toString(): String = "ModuleRequestArgs(${converter.protocolName}, ${items.values})"

    companion object {
        @JvmStatic
        fun get(): ModuleRequestArgs = ModuleRequestArgs(null)

        @JvmStatic
        fun create(): ModuleRequestArgs = get()

        /** Args whose items default to [module]. */
        @JvmStatic
        fun def(module: String): ModuleRequestArgs = ModuleRequestArgs(module)
    }
}
