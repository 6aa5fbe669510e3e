/*
 * Specializes the service connector to bind AudioPlayService through an explicit intent built from
 * the application context. All binding, caching and manager creation come from the base class.
 */
package com.tencent.blackkey.backend.adapters.managers

import android.content.Intent
import com.tencent.blackkey.backend.frameworks.media.audio.service.AudioPlayService
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import proguard.annotation.Keep

@Keep
class AudioPlayServiceConnector(context: ModularContext, clazz: Class<IManager>)
    : ServiceConnector(
        context,
        clazz,
        Intent(context.application, AudioPlayService::class.java)
)
