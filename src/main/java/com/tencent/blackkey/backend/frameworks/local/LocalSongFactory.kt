/*
 * Builds a SongHandle for a media entry found on the device. When readSongIdTag finds a tag in the
 * file, the handle takes its song id, source and quality from that tag. Otherwise the handle gets
 * the LOCAL source, and detectQuality estimates the quality from the file's size, the entry's
 * duration and the path's extension. In both cases the name, owner, album title and length are
 * then filled from the media entry before the handle is logged and returned.
 */
package com.tencent.blackkey.backend.frameworks.local

import com.tencent.blackkey.backend.frameworks.local.songtag.SongIdTagModifyUtil
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.QualityLevel
import com.tencent.component.song.definition.SongSource
import dordara.paradox.data.entity.MediaEntry
import dordara.paradox.data.store.model.LocalFileInfo
import java.io.File

class LocalSongFactory {
    companion object {

        @JvmStatic
        fun createSong(media: MediaEntry, songDuration: Long): SongHandle {

            val tag = SongIdTagModifyUtil.INSTANCE.readSongIdTag(media.uri)

            val component: SongHandle
            if (tag != null) {
                L.log("LocalSongFactory", "[construct] tag=$tag")
                component = SongHandle(tag.songId, SongSource.of(tag.songType))
                component.localFile = LocalFileInfo(media.uri, tag.quality)
            } else {
                component = SongHandle(songDuration, SongSource.LOCAL)
                component.localFile = LocalFileInfo(media.uri, detectQuality(media.uri, media.duration).value)
            }

            component.song.name = media.name.orEmpty()
            component.setOwner(media.details?.name ?: "未知专辑")

            component.setAlbumTitle(media.tags?.firstOrNull()?.name ?: "未知歌手")
            component.setFileLength(media.duration)
            L.log("LocalSongFactory", "[construct] song=$component,file=${media.uri}")
            return component
        }

        // Estimates the quality from the bitrate, or from the file extension when the bitrate is zero
        private fun detectQuality(path: String, duration: Long): QualityLevel {
            val file = File(path)
            if (!file.exists()) {
                return QualityLevel.NULL
            }
            // Size in bits divided by duration, so with a millisecond duration this is kilobits
            // per second; for example 4,800,000 bytes over 200,000 gives 192, which lands in HQ,
            // while a non-positive duration or a very small file gives 0 and falls back to the
            // extension check.
            val rate: Long = if (duration > 0) (file.length() * 8) / duration else 0

            if (rate == 0L) {
                return if (path.endsWith("flac") || path.endsWith("ape"))
                    QualityLevel.SQ
                else QualityLevel.NULL
            }
            return if (rate in 0L until 192L)
                QualityLevel.NORMAL
            else if (rate in 192L until 512L)
                QualityLevel.HQ
            else {
                QualityLevel.SQ
            }
        }
    }
}
