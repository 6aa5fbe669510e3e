/*
 * Encodes a song handle into a play uri and decodes such uris back into a song id or play
 * arguments. The uri's scheme is the play url, its host is the fixed host, its first path segment
 * is the song key, and song attributes go in query parameters. buildUri asks the AudioBackend
 * manager whether to add a remote-source flag and a file path. openAudio parses the uri into
 * PlayArgs, then attaches streaming arguments resolved from stored media attributes and the
 * requested quality. Parsing relies on the id and type parameters that buildUri always writes, so
 * uris lacking them fail with NullPointerException or NumberFormatException.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import android.content.Context
import android.net.Uri
import com.tencent.blackkey.backend.frameworks.media.info.MediaInfoKey
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioBackend
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioUriResolver
import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs
import com.tencent.blackkey.backend.frameworks.streaming.audio.t.StreamUtils
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.media.download.PlayArgs
import com.tencent.component.song.SongQualityUtils
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.QualityLevel
import com.tencent.component.song.definition.SongSource
import com.tencent.component.song.definition.DefinitionSelectorKt
import com.tencent.component.song.definition.SongQualityFlags
import kotlin.text.toIntOrNull

open class MediaUriResolver : AudioUriResolver {
    /**
     * Every uri from this resolver reports the same file name, the host constant.
     */
    override fun getFileName(): String {
        return host
    }

    override fun getFileLength(uri: Uri): Long {
        // Rejects any uri whose scheme or host differs from what buildUri writes.
        if (uri.scheme != getPlayUrl() || uri.host != host) {
            throw IllegalArgumentException("invalid uri")
        }
        // Returns the song key that buildUri put in the first path segment; an empty path throws
        // IndexOutOfBoundsException and a non-numeric key throws NumberFormatException.
        return uri.pathSegments[0].toLong()
    }

    override fun resolveSongId(uri: Uri): SongId {
        // Combines the key from the path with the id and type query parameters; a missing
        // parameter throws through !!, so only uris carrying both resolve.
        val songId = getFileLength(uri)
        val mId = uri.getQueryParameter(MediaInfoKey.id.name)!!.toLong()
        val mType = uri.getQueryParameter(MediaInfoKey.type.name)!!.toInt()
        return SongId(songId, mId, SongSource.of(mType))
    }

    override fun getPlayUrl() = "mediaService"

    override fun openAudio(context: Context, uri: Uri): PlayArgs {
        // Parses first, then merges streaming arguments only when resolveStreamParams returns
        // non-null, so a foreign uri still yields PlayArgs, just without extras.
        return parseMediaInfo(uri).apply {
            resolveStreamParams(context, this)
                ?.let {
                    putExtra(it)
                }
        }
    }

    /**
     * Parameters are written in a fixed order, and previewUrl is skipped when null. The trial
     * range, remote-source flag and host file path are appended only conditionally. The default
     * NULL quality is later replaced by the player's default in resolveStreamParams.
     */
    open fun buildUri(
        song: SongHandle,
        quality: QualityLevel = QualityLevel.NULL
    ): Uri {
        return Uri.Builder()
            .scheme(getPlayUrl())
            .authority(host)
            .appendPath(song.key.toString())
            .appendQueryParameter(MediaInfoKey.id.name, song.id.toString())
            .appendQueryParameter(MediaInfoKey.type.name, song.type.value.toString())
            .appendQueryParameter(MediaInfoKey.mid.name, song.sha1)
            .appendQueryParameter(MediaInfoKey.mediaMid.name, song.md5)
            .appendQueryParameter(MediaInfoKey.quality.name, quality.value.toString())
            .appendQueryParameter(MediaInfoKey.provider.name, "QQMusicSource")
            .appendParamIfNotNull(MediaInfoKey.externalUri.name, song.previewUrl)
            .appendQueryParameter(
                MediaInfoKey.qualitySwitch.name,
                DefinitionSelectorKt.maskOf(song.albumInfo, song.qualityLevel).toString()
            )
            .appendQueryParameter(MediaInfoKey.pay.name, song.isPaid.toString())
            .appendQueryParameter(MediaInfoKey.duration.name, song.updateTime.toString())
            .appendQueryParameter(
                MediaInfoKey.songSwitch.name,
                song.qualityLevel.toString()
            )
            .apply {
                // Only trial playback carries the trimmed range.
                if (!SongQualityFlags.hasBasicFlag(song.qualityLevel) && SongQualityFlags.hasFlag16384(song.qualityLevel)) {
                    // Formatted as lyricVersion:lyricType, so values 3 and 1 give "3:1"; it is
                    // added only when the basic flag is absent and the 16384 flag is set.
                    val range = "${song.lyricVersion}:${song.lyricType}"
                    appendQueryParameter(MediaInfoKey.qqmusicTryPlayTrimmedRange.name, range)
                }
            }
            .also {
                // When the backend reports canPlay for this song and quality the flag is written
                // as "true"; otherwise the parameter is left out rather than set to false.
                if (BaseContext.appInstallInfo2.getManager(AudioBackend::class.java).canPlay(song, quality)) {
                    it.appendQueryParameter(MediaInfoKey.forceUseRemoteSource.name, "true")
                }
            }
            .apply {
                val filePath = BaseContext.appInstallInfo2.getManager(AudioBackend::class.java).getFilePath(song, quality)
                // An empty path from the backend is treated as absent and not written.
                filePath.takeIf { it.isNotEmpty() }?.let {
                    appendQueryParameter(MediaInfoKey.hostSongInfoExtra.name, it)
                }
            }
            .build()
    }

    // Returns null when the uri was not built by this resolver.
    private fun resolveStreamParams(context: Context, mediaInfo: PlayArgs): StreamingExtraArgs? {
        // PlayArgs without a uri yield no streaming arguments.
        val mediaUri = mediaInfo.uri ?: return null
        if (mediaUri.scheme != getPlayUrl() || mediaUri.host != host) {
            return null
        }
        // Attributes are looked up per uri through the modular context reached from the given
        // Android context.
        val attrs = context
            .findModularContext()
            .createManager(IPlayMediaAttributeRepo::class.java)
            .get(mediaUri)

        // Falls back to the player's default quality when none was requested.
        val quality = mediaUri.getQueryParameter(MediaInfoKey.quality.name)!!
            .toInt()
            .let {
                // A missing quality parameter throws here through !!; any level other than
                // QualityLevel.NULL is kept as requested.
                QualityLevel.of(it)
                    .takeIf { level -> level != QualityLevel.NULL }
                    ?: QualityLevel.of(
                        BaseContext.appInstallInfo2.createManager(IAudioMediaPlayManager::class.java).getDefaultQuality()
                    )
            }

        // A missing or non-numeric stored mask becomes 0 before it is passed to
        // downgradeToSupported.
        val mask = attrs[MediaInfoKey.qualitySwitch.name]
            ?.toIntOrNull()
            ?: 0

        val actualQuality = DefinitionSelectorKt.downgradeToSupported(quality, mask)
        // The downgraded quality, not the requested one, goes into the arguments, together with
        // all query parameters of the uri and the Play mode.
        return StreamingExtraArgs(
            SongSource.of(mediaInfo.type),
            actualQuality,
            StreamUtils.queryParams(mediaUri),
            SongQualityUtils.PlayMode.Play
        )
    }

    private fun parseMediaInfo(uri: Uri): PlayArgs {
        // Does not check scheme or host; the path key, id and type must be present and numeric,
        // while provider may be null.
        val mediaId = uri.pathSegments[0]
        val sId = uri.getQueryParameter(MediaInfoKey.id.name)
        val sType = uri.getQueryParameter(MediaInfoKey.type.name)
        val sProvider = uri.getQueryParameter(MediaInfoKey.provider.name)
        return PlayArgs(
            mediaId.toLong(),
            sId!!.toLong(),
            sType!!.toInt(),
            sProvider,
            uri
        )
    }

    /**
     * Lets the builder chain skip optional values such as previewUrl instead of writing a null
     * parameter.
     */
    protected fun Uri.Builder.appendParamIfNotNull(key: String, value: String?): Uri.Builder {
        if (value != null) {
            return appendQueryParameter(key, value)
        }
        return this
    }

    /**
     * The same constant authority is used to build uris and to recognise them in getFileLength and
     * resolveStreamParams.
     */
    private val host: String get() {
        return "jukebox"
    }
}
