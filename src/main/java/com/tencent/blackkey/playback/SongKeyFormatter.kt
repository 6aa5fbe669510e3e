/*
 * Formats a song for logs as its name, sha1 and type joined by hyphens.
 */
package com.tencent.blackkey.playback

import com.tencent.component.song.SongHandle

internal object SongKeyFormatter : Function1<SongHandle, CharSequence> {
    override fun invoke(it: SongHandle): CharSequence {
        return "${it.name}-${it.sha1}-${it.type}"
    }
}
