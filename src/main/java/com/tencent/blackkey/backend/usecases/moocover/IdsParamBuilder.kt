/*
 * A builder callback that puts the cover's id, passed through the builder's toStr, into the JSON
 * under the key "ids".
 */
package com.tencent.blackkey.backend.usecases.moocover

import com.tencent.blackkey.common.utils.Json

internal class IdsParamBuilder(private val data: MooCoverManager.MooCoverGson) : (Json.Companion.Builder) -> Unit {
    override fun invoke(builder: Json.Companion.Builder) {
        builder.put("ids", builder.toStr(data.id))
    }
}
