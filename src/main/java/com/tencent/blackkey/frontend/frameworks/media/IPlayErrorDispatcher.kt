/*
 * Manager contract for turning a playback failure into a Flowable; DefaultPlayErrorDispatcher is
 * the declared default implementation.
 */
package com.tencent.blackkey.frontend.frameworks.media

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.Import
import io.reactivex.Flowable
import dordara.paradox.data.entity.PlayMediaInfo

@Import(defaultImpl = DefaultPlayErrorDispatcher::class)
interface IPlayErrorDispatcher : IManager {
    fun handleError(origin: Throwable, baseMediaInfo: PlayMediaInfo?): Flowable<Any>
}
