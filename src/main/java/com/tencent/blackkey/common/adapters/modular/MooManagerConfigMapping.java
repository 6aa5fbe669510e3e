/*
 * Fills a caller-supplied Class-to-Class map with six pairs, each keyed by a manager class and
 * valued by the configuration class paired with it. Entries are only added, and a key already
 * present has its value replaced. Each value also appears in MooConfigMapping under a
 * configuration type, so the same config class can be found from a manager or from its config
 * type.
 */
package com.tencent.blackkey.common.adapters.modular;

import com.tencent.blackkey.backend.adapters.modules.config.DeviceInfoManagerConfig;
import com.tencent.blackkey.backend.adapters.modules.config.DownloadConfig;
import com.tencent.blackkey.backend.adapters.modules.config.MediaDecodeErrorConfig;
import com.tencent.blackkey.backend.frameworks.download.DownloadManager;
import com.tencent.blackkey.backend.frameworks.download.DownloadManagerConfig;
import com.tencent.blackkey.backend.frameworks.downloadservice.DownloadServiceManager;
import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager;
import com.tencent.blackkey.backend.frameworks.login.LoginManager;
import com.tencent.blackkey.backend.frameworks.login.UserManagerConfig;
import com.tencent.blackkey.backend.frameworks.media.BaseMediaPlayManager;
import com.tencent.blackkey.backend.frameworks.media.BaseMediaPlayManagerConfig;
import com.tencent.blackkey.backend.frameworks.streaming.audio.error.MediaDecodeErrorManager;
import com.tencent.blackkey.common.frameworks.moduler.NotProguard;
import com.tencent.blackkey.common.frameworks.runtime.ConfigMappingInitializer;

import java.util.Map;

@NotProguard
public class MooManagerConfigMapping implements ConfigMappingInitializer {
    @Override
    public final void initiateMapping(Map<Class<?>, Class<?>> map) {
        map.put(DeviceInfoManager.class, DeviceInfoManagerConfig.class);
        map.put(LoginManager.class, UserManagerConfig.class);
        // DownloadServiceManager is paired with DownloadConfig, while DownloadManager below gets
        // DownloadManagerConfig, so the two download managers do not share a config class.
        map.put(DownloadServiceManager.class, DownloadConfig.class);
        map.put(BaseMediaPlayManager.class, BaseMediaPlayManagerConfig.class);
        map.put(MediaDecodeErrorManager.class, MediaDecodeErrorConfig.class);
        map.put(DownloadManager.class, DownloadManagerConfig.class);
    }
}
