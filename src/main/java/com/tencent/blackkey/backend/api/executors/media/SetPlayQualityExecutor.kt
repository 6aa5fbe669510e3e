package com.tencent.blackkey.backend.api.executors.media

import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.media.MediaQualityManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.utils.optInt
import com.tencent.component.song.definition.SongQuality

@Executor(namespace = "media", method = "setPlayQuality")
class SetPlayQualityExecutor(context: String, commandUrl: String, paramsString: String) : BaseApiExecutor(context, commandUrl, paramsString) {

    override fun execute() {
        val quality = SongQuality.of(paramsJson.optInt("quality"))

        val forbidden = !arrayOf(
                SongQuality.HQ,
                SongQuality.SQ
        ).contains(quality)

        if (forbidden) {
            resolve(-1)
            return
        }

        val userNonVip = BaseContext.get().getManager(UserManager::class.java).user()?.vip() != true

        if (quality == SongQuality.SQ && userNonVip) {
            // 设置为 SQ，需要检测 vip
            resolve(403)
            return
        }

        // resolve will always success
        BaseContext
                .get()
                .getManager(MediaQualityManager::class.java)
                .setQuality(quality)

        resolve()
    }
}
