/*
 * BundleParams built from an extra-info Bundle and then filled with device info. Zero defaults are
 * added for the initial int and long keys only when the source Bundle lacks them.
 */
package com.tencent.blackkey.backend.frameworks.media.event2;

import android.os.Bundle;

import com.tencent.blackkey.backend.frameworks.streaming.audio.report.BundleParams;
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.PlaybackInfo;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;

public final class PlayParamsBundle
		extends BundleParams {
	public PlayParamsBundle(ModularContext context, Bundle extraInfo) {
		super(extraInfo);
		DeviceInfoFiller.putDeviceInfo(context, this);
		// The test reads the source Bundle, not this object, so a value the caller supplied is
		// kept; otherwise 0 is stored.
		if (!extraInfo.containsKey(PlaybackInfo.InfoKeys.initialIntKey())) {
			putInt(PlaybackInfo.InfoKeys.initialIntKey(), 0);
		}
		if (!extraInfo.containsKey(PlaybackInfo.InfoKeys.initialLongKey())) {
			putLong(PlaybackInfo.InfoKeys.initialLongKey(), 0L);
		}
	}
}
