/*
 * Wraps an MV's base fields with its songs, tags and an optional repository override. It can
 * flatten back into a plain MvInfo with the override's values merged in.
 */
package com.tencent.blackkey.backend.frameworks.media.video

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.TagInfo
import com.tencent.blackkey.common.utils.CharSequenceUtils
import com.tencent.blackkey.backend.usecase.media.video.MvInfoRepository
import com.tencent.component.song.SongHandle

/**
 * The constructor copies every field of the given mvInfo into the superclass, so the detail object
 * is itself an MvInfo.
 */
class MvDetailInfo(
        mvInfo: MvInfo,
        val songs: List<SongHandle>,
        val tags: List<TagInfo>,
        val override: MvInfoRepository.InfoOverride?
) : MvInfo(mvInfo.id, mvInfo.type, mvInfo.vid, mvInfo.title, mvInfo.singers, mvInfo.switch, mvInfo.fileId, mvInfo.description, mvInfo.picture, mvInfo.status, mvInfo.duration) {

    fun toMvInfo(ignoreOverride: Boolean): MvInfo {
        // When the override is skipped or absent, this returns the detail object itself. Otherwise
        // the override is passed first for title and cover, but the MV's own description is passed
        // before the override's.
        return if (ignoreOverride || override == null) this
        else MvInfo(
                id = id, type = type, vid = vid,
                title = CharSequenceUtils.firstNotEmpty(override.title, title),
                singers = singers, switch = switch,
                fileId = fileId,
                description = CharSequenceUtils.firstNotEmpty(description, override.description),
                picture = CharSequenceUtils.firstNotEmpty(override.cover, picture),
                status = status,
                duration = duration
        )
    }
}
