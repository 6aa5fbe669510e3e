/*
 * Success hook of the song list path: passes the original request and the play result to the use
 * case's applyExtraInfo.
 */
package com.tencent.blackkey.playback

import io.reactivex.functions.Consumer

internal class ResponseConsumer(
        private val mapper: PlayMediaListMapper
) : Consumer<StartPlayUseCase.PlayResult> {
    override fun accept(result: StartPlayUseCase.PlayResult) {
        mapper.useCase.applyExtraInfo(mapper.request, result)
    }
}
