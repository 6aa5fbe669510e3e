/*
 * Joins the manager contract with NotificationStyleHost and names AudioPlayNotificationManager as
 * its default implementation.
 */
package com.tencent.blackkey.frontend.usecases.media.notification

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.Import
import proguard.annotation.Keep

@Import(defaultImpl = AudioPlayNotificationManager::class)
@Keep
interface IAudioPlayNotificationManager : IManager, NotificationStyleHost
