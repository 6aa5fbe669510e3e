package com.tencent.blackkey.frontend.usecases.media.cine.viewmodel

import android.content.Intent
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import io.reactivex.functions.Consumer

/** Sends the pip event that CinePipPlayStateSupplier made to the cine page. */
class CinePipPlayStateConsumer private constructor() : Consumer<Intent> {

    override fun accept(event: Intent) {
        BaseContext.get().application.sendBroadcast(event)
    }

    companion object {
        @JvmField
        val INSTANCE = CinePipPlayStateConsumer()
    }
}
