/*
 * An ExtraInfoManager typed to PlayExtraInfo and marked for the play process, with a fixed id
 * string and data version 1.
 */
package com.tencent.blackkey.backend.frameworks.media.extra

import com.tencent.blackkey.backend.adapters.ipc.annotations.PlayProcess
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo

@PlayProcess
class AudioSessionPlayExtraInfoManager : ExtraInfoManager<PlayExtraInfo>() {
    override fun getDataVersion(): Int = 1
    override fun getId(): String = "AudioSessionPlayExtraInfoManager"
}
