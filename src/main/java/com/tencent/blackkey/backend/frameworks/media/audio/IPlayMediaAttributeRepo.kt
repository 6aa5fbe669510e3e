/*
 * Declares a store of per-media attribute maps keyed by Uri, with InMemoryPlayMediaAttributeRepo
 * as the default implementation.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import android.net.Uri
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.Import
import dordara.paradox.data.entity.PlayMediaInfo

@Import(defaultImpl = InMemoryPlayMediaAttributeRepo::class)
interface IPlayMediaAttributeRepo : IManager {

    fun save(list: List<PlayMediaInfo>)

    fun update(result: Map<Uri, Map<String, String>>)

    /**
     * Declared as an operator so callers can write repo[uri].
     */
    operator fun get(mediaId: Uri): Map<String, String>
}
