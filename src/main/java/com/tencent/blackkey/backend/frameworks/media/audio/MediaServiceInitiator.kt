/*
 * Declares hooks that run after the play service is created and when it is destroyed; as an
 * IInjectMulti marked @NeedInject, it can have several injected implementations.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import android.app.Service
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.NeedInject

@NeedInject
interface MediaServiceInitiator : IInjectMulti {

    fun afterPlayServiceCreate(context: ModularContext, service: Service)

    fun onPlayServiceDestroy(context: ModularContext)
}
