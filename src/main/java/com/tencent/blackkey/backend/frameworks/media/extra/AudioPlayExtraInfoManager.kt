/*
 * Keeps per-song PlayExtraInfo entries under storage version 2; nothing here starts a load.
 */
package com.tencent.blackkey.backend.frameworks.media.extra

import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo

class AudioPlayExtraInfoManager : ExtraInfoManager<PlayExtraInfo>() {

    override fun getDataVersion() = 2
    override fun getId() = "AudioPlayExtraInfo"

}
