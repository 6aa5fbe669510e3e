/*
 * Keeps per-song AudioSessionExtraInfo entries under storage version 1; nothing here starts a
 * load.
 */
package com.tencent.blackkey.backend.frameworks.media.extra

import com.tencent.blackkey.backend.frameworks.statistics.path.AudioSessionExtraInfo

class AudioSessionExtraInfoManager : ExtraInfoManager<AudioSessionExtraInfo>() {

    override fun getDataVersion() = 1
    override fun getId() = "AudioSessionExtraInfoManager"

}
