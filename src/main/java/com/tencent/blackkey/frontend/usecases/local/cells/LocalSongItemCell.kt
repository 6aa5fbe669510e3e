package com.tencent.blackkey.frontend.usecases.local.cells

import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.component.song.SongHandle

/**
 * A local song row (SongItemCell.fromLocal). A search highlights its title and subtitle;
 * restore() puts the plain ones back.
 */
class LocalSongItemCell(
    private val titleOrigin: CharSequence,
    private val subtitleOrigin: CharSequence,
    media: SongHandle
) : SongItemCell(titleOrigin, subtitleOrigin, media), ILocalMediaCell {

    override fun restore() {
        title = titleOrigin
        subtitle = subtitleOrigin
    }
}
