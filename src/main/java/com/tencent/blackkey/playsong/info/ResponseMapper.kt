/*
 * Final mapping step for both branches of PlaySongUseCase.execute; it wraps the PlaySongInfo and
 * is skipped when the Single errors.
 */
package com.tencent.blackkey.playsong.info

import com.tencent.blackkey.frontend.usecases.media.notification.PlaySongInfo
import io.reactivex.functions.Function

internal object ResponseMapper : Function<PlaySongInfo, PlaySongUseCase.PlaySongResponse> {
    override fun apply(t: PlaySongInfo): PlaySongUseCase.PlaySongResponse =
        PlaySongUseCase.PlaySongResponse(t)
}
