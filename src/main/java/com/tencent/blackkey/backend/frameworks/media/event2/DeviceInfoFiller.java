/*
 * Writes device and network details into a PreferenceEditor under PlaybackInfo.InfoKeys keys so
 * playback reports carry them. It stores the network type, the OS, and a normalized model name,
 * plus identifiers and MCC read from a DeviceInfoManager obtained through the ModularContext.
 */
package com.tencent.blackkey.backend.frameworks.media.event2;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager;
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.PlaybackInfo;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.utils.ModelNameUtils;
import com.tencent.blackkey.media.download.PreferenceEditor;

public final class DeviceInfoFiller {
	public static final void putDeviceInfo(ModularContext moduleContext, PreferenceEditor bundle) {
		bundle.putLong(PlaybackInfo.InfoKeys.networkTypeKey(), ApnManager.getNetWorkType());
		bundle.putString(PlaybackInfo.InfoKeys.osKey(), moduleContext.getEnv().getOs());
		// The model name passes through ModelNameUtils.normalize before it is stored, so the
		// stored value can differ from the raw environment string.
		String normalize = ModelNameUtils.normalize(moduleContext.getEnv().getModel());
		bundle.putString(PlaybackInfo.InfoKeys.modelKey(), normalize);
		// The manager is obtained from the context on each call, and the four device fields below
		// all come from this one instance.
		DeviceInfoManager deviceInfoManager = moduleContext.createManager(DeviceInfoManager.class);
		bundle.putString(PlaybackInfo.InfoKeys.uuidKey(), deviceInfoManager.getUuid());
		bundle.putString(PlaybackInfo.InfoKeys.openUdid2Key(), deviceInfoManager.getOpenUdid2());
		bundle.putString(PlaybackInfo.InfoKeys.imeiKey(), deviceInfoManager.getImei());
		bundle.putString(PlaybackInfo.InfoKeys.mccKey(), deviceInfoManager.getMcc());
	}
}
