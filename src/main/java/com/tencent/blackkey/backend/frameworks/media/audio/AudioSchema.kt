package com.tencent.blackkey.backend.frameworks.media.audio

import android.content.Context
import android.net.Uri
import com.tencent.blackkey.backend.frameworks.media.schema.QQMusicMediaParam
import com.tencent.blackkey.backend.frameworks.streaming.audio.IAudioSchema
import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicStreamingExtraArgs
import com.tencent.blackkey.backend.frameworks.streaming.audio.utils.queryMap
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.media.player.PlayArgs
import com.tencent.component.song.SongId
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongQualityUtil
import com.tencent.component.song.definition.SongQuality
import com.tencent.component.song.definition.DefinitionSelectorKt
import com.tencent.component.song.definition.SongQualitySwitch
import com.tencent.component.song.definition.SongSwitch
import com.tencent.component.song.definition.SongSource
import com.tencent.component.song.definition.SongType

open class AudioSchema : IAudioSchema {

    /**
     * Serves as the authority when building URIs and as the host check when parsing them, so
     * changing it stops earlier built URIs from matching.
     */
    val HOST_AUDIO = "jukebox"

    override fun getSchema(): String = "mediaService"

    override fun getHost(): String = HOST_AUDIO

    /**
     * Returns null for a URI with another scheme or host, and createPlayArgs then returns PlayArgs
     * without streaming extras.
     */
    private fun createAudioStreamingArgs(bkContext: Context, playArgs: PlayArgs): QQMusicStreamingExtraArgs? {
        with(playArgs.uri) {
            if (scheme != getSchema() || host != HOST_AUDIO) {
                return null
            }

            // The quality-switch mask is read from this map, not from the URI's own qualitySwitch
            // parameter; a missing or non-numeric entry becomes 0.
            val liveParam = bkContext.modularContext().getManager(IPlayMediaAttributeRepo::class.java).get(this)

            // Falls back to the default quality, then to the best quality the switch allows
            val quality = SongQuality.of(getQueryParameter(QQMusicMediaParam.quality.name)!!.toInt())
                .let {
                    // SongQuality.NULL is what buildUri writes when no quality is given, so such
                    // URIs take the player's default quality here. A missing quality parameter
                    // throws at the !! above.
                    if (it == SongQuality.NULL) {
                        SongQuality.of(BaseContext.get().getManager(IAudioMediaPlayManager::class.java).defaultQuality)
                    } else {
                        it
                    }
                }
                .let {
                    SongQualitySwitch.findAvailable(
                        it,
                        liveParam[QQMusicMediaParam.qualitySwitch.name]?.toIntOrNull() ?: 0
                    )
                }

            // queryMap resolves against the URI receiver of the with block, so the streaming
            // arguments carry the URI's query parameters.
            return QQMusicStreamingExtraArgs(
                SongType.of(playArgs.type),
                quality,
                queryMap,
                SongQualityUtil.QualityType.Play
            )
        }
    }

    /**
     * Path segment 0 is the media key. A missing id, type or provider throws at !!, and
     * non-numeric values throw NumberFormatException.
     */
    private fun parsePlayArgs(uri: Uri): PlayArgs {
        return PlayArgs(
            uri.pathSegments[0].toLong(),
            uri.getQueryParameter(QQMusicMediaParam.id.name)!!.toLong(),
            uri.getQueryParameter(QQMusicMediaParam.type.name)!!.toInt(),
            uri.getQueryParameter(QQMusicMediaParam.provider.name)!!,
            uri
        )
    }

    /**
     * Leaves a null value out entirely, so the parameter is absent rather than the text "null".
     */
    protected fun Uri.Builder.appendQueryParameterIfNotNull(key: String, value: String?) = apply {
        value?.let {
            appendQueryParameter(key, value)
        }
    }

    /**
     * The default NULL quality leaves the choice to playback, where createAudioStreamingArgs
     * substitutes the player's default.
     */
    open fun buildUri(songInfo: SongHandle, quality: SongQuality = SongQuality.NULL): Uri {
        return Uri.Builder().scheme(getSchema())
            .authority(HOST_AUDIO)
            .appendPath(songInfo.key.toString())
            .appendQueryParameter(QQMusicMediaParam.id.name, songInfo.id.toString())
            .appendQueryParameter(QQMusicMediaParam.type.name, songInfo.type.value.toString())
            .appendQueryParameter(QQMusicMediaParam.mid.name, songInfo.sha1)
            .appendQueryParameter(QQMusicMediaParam.mediaMid.name, songInfo.md5)
            .appendQueryParameter(QQMusicMediaParam.quality.name, quality.value.toString())
            .appendQueryParameter(QQMusicMediaParam.provider.name, "QQMusicSource")
            .appendQueryParameterIfNotNull(QQMusicMediaParam.externalUri.name, songInfo.previewUrl)
            .appendQueryParameter(
                QQMusicMediaParam.qualitySwitch.name,
                DefinitionSelectorKt.maskOf(songInfo.albumInfo, songInfo.qualityLevel)
                    .toString()
            )
            .appendQueryParameter(QQMusicMediaParam.pay.name, songInfo.isPaid.toString())
            .appendQueryParameter(QQMusicMediaParam.duration.name, songInfo.updateTime.toString())
            .appendQueryParameter(QQMusicMediaParam.songSwitch.name, songInfo.qualityLevel.toString()).also {
                // The trimmed range is added only when the song cannot be played fully but can be
                // tried. It joins the two fields with a colon, so a lyricVersion of 3 and a
                // lyricType of 1 give "3:1".
                if (!SongSwitch.canPlay(songInfo.qualityLevel) && SongSwitch.canTryPlay(songInfo.qualityLevel)) {
                    it.appendQueryParameter(
                        QQMusicMediaParam.qqmusicTryPlayTrimmedRange.name,
                        "${songInfo.lyricVersion}:${songInfo.lyricType}"
                    )
                }
            }
            .build()
    }

    override fun createPlayArgs(context: Context, uri: Uri): PlayArgs {
        // Parsing runs before any scheme check, so even a foreign URI must carry a numeric path
        // key and id, type and provider parameters.
        val playArgs = parsePlayArgs(uri)
        val streamingArgs = createAudioStreamingArgs(context, playArgs)
        if (streamingArgs != null) {
            playArgs.putExtra(streamingArgs)
        }
        return playArgs
    }

    override fun getMediaKey(uri: Uri): Long {
        // Unlike createPlayArgs, a mismatched URI throws here instead of being accepted.
        if (uri.scheme != getSchema() || uri.host != HOST_AUDIO) {
            throw IllegalArgumentException("invalid uri")
        }
        return uri.pathSegments[0].toLong()
    }

    override fun getSongId(uri: Uri): SongId {
        val mediaKey = getMediaKey(uri)
        val id = uri.getQueryParameter(QQMusicMediaParam.id.name)!!.toLong()
        // The type is read as a SongSource here but as a SongType in createAudioStreamingArgs;
        // both come from the same parameter.
        val type = SongSource.of(uri.getQueryParameter(QQMusicMediaParam.type.name)!!.toInt())
        return SongId(mediaKey, id, type)
    }
}
