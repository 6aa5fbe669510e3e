/*
 * Keeps PlayExtraInfo entries in the version 1 directory, separate from
 * AudioPlayExtraInfoManager's version 2.
 */
package com.tencent.blackkey.backend.frameworks.media.extra

import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo

class RadioSessionExtraInfoManager : ExtraInfoManager<PlayExtraInfo>() {

    override fun getDataVersion() = 1
    override fun getId() = "AudioSessionPlayExtraInfoManager"

}
