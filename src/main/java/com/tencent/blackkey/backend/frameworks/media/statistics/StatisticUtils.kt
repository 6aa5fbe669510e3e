/*
 * Writes shared device and environment fields into a PlayerInfoCollector. These are the network
 * type, the OS and model from the context environment, and the uuid, OpenUDID2, IMEI and mcc taken
 * from the DeviceInfoManager fetched through the ModularContext.
 */
package com.tencent.blackkey.backend.frameworks.media.statistics

import android.annotation.SuppressLint
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.encodeXMLString
import com.tencent.blackkey.media.player.PlayerInfoCollector

@SuppressLint("HardwareIds")
fun getDeviceInfo(context: ModularContext, collector: PlayerInfoCollector) {
    // The network type comes back as an Int and is widened to Long for the nettype key.
    collector.putLong(PlayStatConstants.nettype, ApnManager.getNetWorkType().toLong())
    collector.putString(PlayStatConstants.os, context.env.os)
    collector.putString(PlayStatConstants.model, context.env.model.encodeXMLString())
    // run makes the manager the receiver, so getUuid, getOpenUdid2, getImei and mcc below are all
    // read from that one DeviceInfoManager instance.
    context.getManager(DeviceInfoManager::class.java).run {
        collector.putString(PlayStatConstants.OpenUDID, getUuid())
        collector.putString(PlayStatConstants.OpenUDID2, getOpenUdid2())
        collector.putString(PlayStatConstants.imei, getImei())
        collector.putString(PlayStatConstants.mcc, mcc)
    }
}
