/*
 * Handles "jumpToPlay" by passing the "playId" parameter to JumpToPlayManager and mapping its
 * single result to a bridge response. A non-null result resolves 0, a null result resolves 1 with
 * "Illegal playId", and an error resolves 1 with the error's message chain.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.api.manager.JumpToPlayManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.getLong

@BridgeMethod(method = "jumpToPlay", namespace = "media")
class JumpToPlayExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        val playId = paramsJson.getLong("playId")

        val disposable = BaseContext
                .getInstance()
                .loadManager(JumpToPlayManager::class.java)
                .jumpToPlay(playId)
                .subscribe(
                        {
                            // A null emission is reported as an illegal id instead of going
                            // through the error path.
                            if (it == null) {
                                resolve(1, "Illegal playId")
                            } else {
                                resolve(0)
                            }
                        },
                        {
                            resolve(1, buildMessageChain(it))
                        }
                )

        addDisposable(disposable)
    }
}
