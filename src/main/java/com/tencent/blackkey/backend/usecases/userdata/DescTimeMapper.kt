/*
 * Maps a ModifyDetail.Desc to its descTime value, for use as an Rx Function.
 */
package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.blackkey.backend.usecases.userdata.remote.ModifyDetail
import io.reactivex.functions.Function

internal object DescTimeMapper : Function<ModifyDetail.Desc, Long> {
    override fun apply(it: ModifyDetail.Desc) = it.descTime
}
