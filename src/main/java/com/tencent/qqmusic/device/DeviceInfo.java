/*
 * Builds one underscore-joined line of network diagnostics: the current network state code, then
 * the IMEI middle part, the MAC address and the Wi-Fi IP address. A field that does not apply to
 * the current network type, or comes back empty, holds the literal text null, so all four fields
 * are always present.
 */
package com.tencent.qqmusic.device;

import com.tencent.qqmusic.base.context.AppContext;
import com.tencent.qqmusic.net.monitor.NetworkMonitor;
import com.tencent.qqmusic.net.monitor.NetworkUtils;
import com.tencent.qqmusic.base.common.text.StringUtils;

public class DeviceInfo {
	public static String getDeviceInfo() {
		int curnetworkType = NetworkMonitor.getObserver().getStateCode();
		boolean isMobile = NetworkUtils.isMobileState(curnetworkType);
		boolean isWifi = NetworkUtils.isWifiState(curnetworkType);
		String imeiMiddle = "null";
		// The IMEI part is read only on a mobile network; the MAC and IP parts only on Wi-Fi.
		if (isMobile) {
			imeiMiddle = StringUtils.defaultIfEmpty(DeviceIds.getImeiMiddle(), "null");
		}
		String MacAddress = "null";
		if (isWifi) {
			MacAddress = StringUtils.defaultIfEmpty(MacAddressUtil.getMacAddress(AppContext.getContext()), "null");
		}
		String wifiAddress = "null";
		if (isWifi) {
			wifiAddress = StringUtils.defaultIfEmpty(NetworkUtils.getWifiIpAddress(), "null");
		}
		return StringUtils.join("_", "" + curnetworkType, imeiMiddle, MacAddress, wifiAddress);
	}
}
