/*
 * Registers, for the modular runtime, which concrete class stands for each framework
 * configuration, provider or service class. The runtime hands initiateMapping a mutable map, and
 * each line adds one pair of key class to implementation class. The value type is Class<out Any>,
 * so the compiler does not check that an implementation actually extends its key; a wrong pair
 * compiles and only surfaces when the runtime uses it. onInjected is the second callback of the
 * initializer contract and does nothing here. Adding a binding means adding one assignment line;
 * assigning the same key twice keeps the later class.
 */
package com.tencent.blackkey.backend.adapters.modular

import android.content.Context
import com.tencent.blackkey.backend.adapters.abi.AbiParamsProvider
import com.tencent.blackkey.backend.adapters.crashinfo.CrashInfoProvider
import com.tencent.blackkey.backend.adapters.download.DownloadEnvImpl
import com.tencent.blackkey.backend.adapters.image.ImageLoaderConfigImpl
import com.tencent.blackkey.backend.adapters.ipc.MusicIPCProvider
import com.tencent.blackkey.backend.adapters.login.MooLoginAdapter
import com.tencent.blackkey.backend.adapters.match.MatchConfigImpl
import com.tencent.blackkey.backend.adapters.mv.MOOMvUrlManagerConfig
import com.tencent.blackkey.backend.adapters.mv.MvUrlProviderAdapter
import com.tencent.blackkey.backend.adapters.notification.AudioPlayNotificationProvider
import com.tencent.blackkey.backend.adapters.notification.NotificationIpcFactory
import com.tencent.blackkey.backend.adapters.playback.AudioPlayConfig
import com.tencent.blackkey.backend.adapters.playback.MOOMediaServiceConfig
import com.tencent.blackkey.backend.adapters.playback.TrialStreamingSource
import com.tencent.blackkey.backend.adapters.push.PushManagerConfigImpl
import com.tencent.blackkey.backend.adapters.songinfo.MOOSongInfoService
import com.tencent.blackkey.backend.adapters.wx.RequestHandler
import com.tencent.blackkey.backend.api.executors.network.NetworkErrorHandler
import com.tencent.blackkey.backend.frameworks.aisee.AiseeConfig
import com.tencent.blackkey.backend.frameworks.download.DownloadFrameworkConfig
import com.tencent.blackkey.backend.frameworks.login.LoginFacade
import com.tencent.blackkey.backend.frameworks.match.MatchConfig
import com.tencent.blackkey.backend.frameworks.media.MediaPlaybackDelegate
import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.media.video.IMvUrlManagerConfig
import com.tencent.blackkey.backend.frameworks.media.video.MvUrlProvider
import com.tencent.blackkey.backend.frameworks.share.ShareService
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoConfig
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioBackend
import com.tencent.blackkey.backend.playback.MediaPlayExceptionHandler
import com.tencent.blackkey.common.frameworks.crash.CrashConfigProvider
import com.tencent.blackkey.common.frameworks.runtime.ConfigMappingInitializer
import com.tencent.blackkey.frontend.adapters.glide.ImageLoaderConfig
import com.tencent.blackkey.frontend.frameworks.media.MediaErrorHandler
import com.tencent.blackkey.frontend.usecases.login.ILoginUseCaseConfig
import com.tencent.blackkey.frontend.usecases.login.LoginPageUseCaseConfig
import com.tencent.blackkey.frontend.usecases.media.notification.NotificationProvider
import com.tencent.blackkey.share.impl.ShareImpl
import com.tencent.blackkey.share.impl.WxApiConfigImpl
import com.tencent.tme.platform.push.contracts.IPushManagerConfig

class ModularConfigMapping : ConfigMappingInitializer {
    /**
     * Only adds entries, never reads or removes them, so keys filled in by other initializers stay
     * unless one of the keys below overwrites them.
     */
    override fun initiateMapping(mapping: MutableMap<Class<out Any>, Class<out Any>>) {
        // The two login entries (this and the last line) bind separate key classes and do not
        // depend on each other.
        mapping[LoginFacade::class.java] = MooLoginAdapter::class.java
        mapping[NotificationProvider::class.java] = AudioPlayNotificationProvider::class.java
        mapping[SongInfoConfig::class.java] = MOOSongInfoService::class.java
        // The two MV keys get different implementation classes, one as the URL provider and one as
        // the manager config.
        mapping[MvUrlProvider::class.java] = MvUrlProviderAdapter::class.java
        mapping[IMvUrlManagerConfig::class.java] = MOOMvUrlManagerConfig::class.java
        // The playback-related keys here and below (player config, media service config, audio
        // backend, media error handler, playback delegate) each get their own class; none of the
        // implementation classes is shared between keys.
        mapping[MediaPlayerConfig::class.java] = AudioPlayConfig::class.java
        mapping[IMediaServiceConfig::class.java] = MOOMediaServiceConfig::class.java
        mapping[DownloadFrameworkConfig::class.java] = DownloadEnvImpl::class.java
        mapping[IPushManagerConfig::class.java] = PushManagerConfigImpl::class.java
        mapping[AudioBackend::class.java] = TrialStreamingSource::class.java
        // The key is a frontend media class, while the value comes from the backend network
        // executors package.
        mapping[MediaErrorHandler::class.java] = NetworkErrorHandler::class.java
        mapping[ImageLoaderConfig::class.java] = ImageLoaderConfigImpl::class.java
        mapping[CrashConfigProvider::class.java] = CrashInfoProvider::class.java
        mapping[MatchConfig::class.java] = MatchConfigImpl::class.java
        mapping[MediaPlaybackDelegate::class.java] = MediaPlayExceptionHandler::class.java
        // Keys and values do not need matching names; this key from the wx package is bound to a
        // class from the share implementation package.
        mapping[RequestHandler::class.java] = WxApiConfigImpl::class.java
        mapping[ShareService::class.java] = ShareImpl::class.java
        // As above, the pairing is by key class alone, here an IPC provider key bound to a class
        // from the notification adapters.
        mapping[MusicIPCProvider::class.java] = NotificationIpcFactory::class.java
        mapping[AiseeConfig::class.java] = AbiParamsProvider::class.java
        mapping[ILoginUseCaseConfig::class.java] = LoginPageUseCaseConfig::class.java
    }

    /**
     * Left empty; the mapping needs no context-dependent setup after injection.
     */
    override fun onInjected(context: Context) {

    }
}
