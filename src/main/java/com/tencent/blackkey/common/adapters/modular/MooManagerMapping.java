/*
 * Fills a caller-supplied map with six pairs of manager types, each key bound to the class
 * registered for it. Entries are only added. Map.put replaces the value of a key that is already
 * present, so the last initializer to write a key decides its binding. None of these keys appear
 * in MooManagerConfigMapping.
 */
package com.tencent.blackkey.common.adapters.modular;

import com.tencent.blackkey.apn.restrict.INetworkRestrict;
import com.tencent.blackkey.backend.adapters.config.ConfigManager;
import com.tencent.blackkey.backend.frameworks.media.audio.AudioMediaResolver;
import com.tencent.blackkey.backend.frameworks.media.audio.IPlayMediaAttributeRepo;
import com.tencent.blackkey.backend.frameworks.media.audio.PlayMediaLocalPathRepo;
import com.tencent.blackkey.backend.frameworks.network.speedtest.CdnManager;
import com.tencent.blackkey.backend.frameworks.restrict.NetworkRestrict;
import com.tencent.blackkey.backend.frameworks.streaming.audio.IPlayMediaLocalPathRepo;
import com.tencent.blackkey.backend.frameworks.streaming.audio.url.SongUrlManager;
import com.tencent.blackkey.backend.frameworks.streaming.common.ICdnManager;
import com.tencent.blackkey.backend.frameworks.streaming.common.ISongUrlManager;
import com.tencent.blackkey.common.frameworks.config.IConfigManager;
import com.tencent.blackkey.common.frameworks.moduler.IManager;
import com.tencent.blackkey.common.frameworks.moduler.NotProguard;
import com.tencent.blackkey.common.frameworks.runtime.ManagerMappingInitializer;

import java.util.Map;

@NotProguard
public class MooManagerMapping implements ManagerMappingInitializer {
    @Override
    public final void initiateMapping(Map<Class<? extends IManager>, Class<? extends IManager>> map) {
        // Both sides must be Class objects of IManager subtypes, so the bounds are checked at
        // compile time. The map type does not check that a value class implements its key.
        map.put(IConfigManager.class, ConfigManager.class);
        map.put(INetworkRestrict.class, NetworkRestrict.class);
        map.put(IPlayMediaAttributeRepo.class, AudioMediaResolver.class);
        map.put(IPlayMediaLocalPathRepo.class, PlayMediaLocalPathRepo.class);
        map.put(ISongUrlManager.class, SongUrlManager.class);
        map.put(ICdnManager.class, CdnManager.class);
    }
}
