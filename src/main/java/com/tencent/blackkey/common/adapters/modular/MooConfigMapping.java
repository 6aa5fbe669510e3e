/*
 * Fills a caller-supplied Class-to-Class map with seven pairs, each binding a configuration type
 * to the configuration class registered for it. The method only adds entries and neither reads nor
 * clears the map. Map.put replaces any value already stored under the same key, so whichever
 * initializer writes a key last decides its binding. Six of the value classes are also the values
 * MooManagerConfigMapping binds to manager classes, so the same config class can be reached from
 * its type or from its manager.
 */
package com.tencent.blackkey.common.adapters.modular;

import com.tencent.blackkey.backend.adapters.modules.config.DeviceInfoManagerConfig;
import com.tencent.blackkey.backend.adapters.modules.config.DownloadConfig;
import com.tencent.blackkey.backend.adapters.modules.config.MediaDecodeErrorConfig;
import com.tencent.blackkey.backend.adapters.modules.config.QQMusicAudioPlayConfig;
import com.tencent.blackkey.backend.frameworks.download.DownloadManagerConfig;
import com.tencent.blackkey.backend.frameworks.download.IDownloadManagerConfig;
import com.tencent.blackkey.backend.frameworks.fingerprint.IDeviceInfoManagerConfig;
import com.tencent.blackkey.backend.frameworks.login.IUserManagerConfig;
import com.tencent.blackkey.backend.frameworks.login.UserManagerConfig;
import com.tencent.blackkey.backend.frameworks.media.BaseMediaPlayManagerConfig;
import com.tencent.blackkey.backend.frameworks.media.IBaseMediaPlayManagerConfig;
import com.tencent.blackkey.backend.frameworks.qznetwork.module.base.inter.IDownloadConfig;
import com.tencent.blackkey.backend.frameworks.streaming.audio.IQQMusicAudioPlayConfig;
import com.tencent.blackkey.backend.frameworks.streaming.audio.error.MediaDecodeErrorManager;
import com.tencent.blackkey.common.frameworks.moduler.NotProguard;
import com.tencent.blackkey.common.frameworks.runtime.ConfigMappingInitializer;

import java.util.Map;

@NotProguard
public class MooConfigMapping implements ConfigMappingInitializer {
    @Override
    public final void initiateMapping(Map<Class<?>, Class<?>> map) {
        map.put(IDeviceInfoManagerConfig.class, DeviceInfoManagerConfig.class);
        map.put(IUserManagerConfig.class, UserManagerConfig.class);
        map.put(IDownloadConfig.class, DownloadConfig.class);
        map.put(IBaseMediaPlayManagerConfig.class, BaseMediaPlayManagerConfig.class);
        // The key is the IConfig type nested in MediaDecodeErrorManager; MooManagerConfigMapping
        // keys the same config class by MediaDecodeErrorManager itself.
        map.put(MediaDecodeErrorManager.IConfig.class, MediaDecodeErrorConfig.class);
        map.put(IDownloadManagerConfig.class, DownloadManagerConfig.class);
        // QQMusicAudioPlayConfig is the one value here with no manager-keyed entry in
        // MooManagerConfigMapping.
        map.put(IQQMusicAudioPlayConfig.class, QQMusicAudioPlayConfig.class);
    }
}
