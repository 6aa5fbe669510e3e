/*
 * Turns songs and music videos into "bk" URIs and parses those URIs back into ids, play arguments
 * and streaming arguments. The builders put the media key in the first path segment and put id,
 * type and playback fields in query parameters named after the Params constants. On the reading
 * side, createPlayArgs parses the common fields and, for audio-host URIs only, attaches
 * AudioStreamingArgs. createVideoStreamingArgs does the equivalent for video-host URIs. The
 * readers convert required parameters directly, so they expect URIs shaped like the ones the
 * builders produce.
 */
package com.tencent.blackkey.backend.frameworks.media.schema

import android.content.Context
import android.net.Uri
import com.tencent.blackkey.backend.frameworks.media.audio.AudioFormatUtil
import com.tencent.blackkey.backend.frameworks.media.audio.AudioMediaResolver
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.video.MvId
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.backend.frameworks.media.video.MvInfoValidator
import com.tencent.blackkey.backend.frameworks.media.video.VideoConfigManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioStreamingArgs
import com.tencent.blackkey.backend.frameworks.streaming.audio.IAudioSchema
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoFormat
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoQuality
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoStreamingArgs
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.media.player.PlayArgs
import com.tencent.component.song.SongId
import com.tencent.component.song.SongInfo
import com.tencent.component.song.SongQualityUtil
import com.tencent.component.song.definition.SongDownloadUtil
import com.tencent.component.song.definition.SongQuality
import com.tencent.component.song.definition.SongQualityHelper
import com.tencent.component.song.definition.SongType
import dordara.paradox.bits.BitFlags

/**
 * A singleton that implements both schema interfaces, so one object serves audio and video URIs
 * and shares the same scheme and Params keys.
 */
object MediaSchema : IVideoSchema, IAudioSchema {
    override val schema = "bk"
    /**
     * getMediaKey accepts either host, while each streaming-args factory accepts only its own
     * host.
     */
    val hostAudio = "jukebox"
    val hostVideo = "cine"

    fun buildSongUri(host: String, songInfo: SongInfo): Uri.Builder = Uri.Builder()
            .scheme(schema)
            .authority(host)
            .appendPath(songInfo.key().toString())
            .appendQueryParameter(Params.id.name, songInfo.id().toString())
            .appendQueryParameter(Params.type.name, songInfo.type().value.toString())

    /**
     * The path segment is the MV's uniformId, which getMediaKey later reads back as the media key.
     * fileId and vid travel as query parameters for createVideoStreamingArgs.
     */
    fun buildMvUri(host: String, mvInfo: MvInfo): Uri.Builder = Uri.Builder()
            .scheme(schema)
            .authority(host)
            .appendPath(mvInfo.uniformId().toString())
            .appendQueryParameter(Params.id.name, mvInfo.id.toString())
            .appendQueryParameter(Params.type.name, mvInfo.type.value.toString())
            .appendQueryParameter(Params.fileId.name, mvInfo.fileId)
            .appendQueryParameter(Params.vid.name, mvInfo.vid)

    /**
     * getMediaKey checks scheme and host first. A missing or non-numeric id or type then fails in
     * toLong or toInt.
     */
    fun createSongId(uri: Uri): SongId = SongId(
            getMediaKey(uri),
            uri.getQueryParameter(Params.id.name).toLong(),
            SongType.of(uri.getQueryParameter(Params.type.name).toInt())
    )

    fun createMvId(uri: Uri): MvId = MvId.fromUri(uri)

    /**
     * Does not check the scheme or host before parsing. Any URI with a numeric first path segment,
     * id and type yields PlayArgs, and only audio-host URIs also get extra streaming args.
     */
    override fun createPlayArgs(bkContext: Context, uri: Uri): PlayArgs {
        // Same value getMediaKey returns, but read without its scheme and host check.
        val typeId = uri.pathSegments[0].toLong()
        val id = uri.getQueryParameter(Params.id.name).toLong()
        val type = uri.getQueryParameter(Params.type.name).toInt()
        val provider = uri.getQueryParameter(Params.provider.name)

        val playArgs = PlayArgs(typeId, id, type, provider, uri)
        createAudioStreamingArgs(bkContext, playArgs)?.let { playArgs.setExtraArgs(it) }
        return playArgs
    }

    private fun parsePlayArgs(uri: Uri): PlayArgs {
        val typeId = uri.pathSegments[0].toLong()
        val id = uri.getQueryParameter(Params.id.name).toLong()
        val type = uri.getQueryParameter(Params.type.name).toInt()
        val provider = uri.getQueryParameter(Params.provider.name)

        return PlayArgs(typeId, id, type, provider, uri)
    }

    override fun getMediaKey(uri: Uri): Long {
        if (uri.scheme != schema || (uri.host != hostAudio && uri.host != hostVideo)) {
            throw IllegalArgumentException("invalid uri")
        }
        return uri.pathSegments[0].toLong()
    }

    private fun createAudioStreamingArgs(context: Context, playArgs: PlayArgs): AudioStreamingArgs? {
        val uri = playArgs.uri
        // A null result tells createPlayArgs to leave the extra args unset, which is what happens
        // for video-host URIs.
        if (uri.scheme != schema || uri.host != hostAudio) {
            return null
        }
        // The quality parameter must be present and numeric. When it decodes to SongQuality.NULL,
        // as buildStaticSongUri always writes, the default from IAudioMediaPlayManager is used
        // instead.
        val sq = SongQuality.of(uri.getQueryParameter(Params.quality.name).toInt()).let {
            if (it != SongQuality.NULL) it else SongQuality.of(BaseContext.getInstance()
                    .getManager(IAudioMediaPlayManager::class.java).defaultQuality)
        }
        // The resolver's format flags for this URI feed both quality selection and the two
        // permission bits below.
        val formats = BaseContext.from(context).getManager(AudioMediaResolver::class.java).get(uri)
        // The preferred quality is narrowed to what AudioFormatUtil reports as supported by the
        // resolved formats.
        val quality = SongQualityHelper.pickQuality(sq, AudioFormatUtil.supportedQualities(formats))

        val type = SongType.of(playArgs.type)
        val mid = uri.getQueryParameter(Params.mid.name)
        val mediaMid = uri.getQueryParameter(Params.mediaMid.name)
        val extUri = uri.getQueryParameter(Params.externalUri.name)
        // Both flags test the same formats value: mask 2 sets allowUnfree and mask 1 sets
        // allowVip.
        val allowUnfree = BitFlags.hasFlag(formats, 2L)
        val allowVip = BitFlags.hasFlag(formats, 1L)
        return AudioStreamingArgs(type, quality, mid, mediaMid, extUri, allowUnfree, allowVip, SongQualityUtil.QualityType.Play).apply {
            // duration is required. buildStaticSongUri writes it from the song info, so URIs built
            // there always carry it.
            duration = uri.getQueryParameter(Params.duration.name).toLong()
        }
    }

    /**
     * Returns null for any scheme or host other than bk and hostVideo. For a matching URI, vid is
     * required and fails with a null error if absent, while a missing fileId becomes an empty
     * string.
     */
    override fun createVideoStreamingArgs(bkContext: BaseContext, uri: Uri): VideoStreamingArgs? {
        return if (uri.scheme != schema || uri.host != hostVideo) {
            null
        } else {
            val mvId = MvId.fromUri(uri)
            val vid = uri.getQueryParameter(Params.vid.name)!!
            val fileId = uri.getQueryParameter(Params.fileId.name) ?: ""
            // buildMvPlayUri writes VideoQuality.NULL, so URIs built there always fall back to
            // VideoConfigManager's default quality.
            val sq = VideoQuality.fromValue(uri.getQueryParameter(Params.quality.name).toInt()).let {
                if (it != VideoQuality.NULL) it else VideoQuality.fromValue(BaseContext.getInstance()
                        .getManager(VideoConfigManager::class.java).defaultQuality)
            }
            // valueOf needs the format parameter to name a VideoFormat constant exactly and throws
            // otherwise.
            val format = VideoFormat.valueOf(uri.getQueryParameter(Params.format.name))
            VideoStreamingArgs(sq, fileId, mvId, vid, format)
        }
    }

    // Always writes SongQuality.NULL as quality; schema, quality and i are not used.
    fun buildStaticSongUri(schema: MediaSchema, info: SongInfo, quality: SongQuality, i: Int): Uri {
        // Writes every parameter createAudioStreamingArgs reads (mid, mediaMid, quality, duration
        // and optional externalUri) on top of the base song URI.
        return MediaSchema.buildSongUri(MediaSchema.hostAudio, info)
                .appendQueryParameter(Params.mid.name, info.mid())
                .appendQueryParameter(Params.mediaMid.name, info.mediaMid())
                .appendQueryParameter(Params.quality.name, SongQuality.NULL.value.toString())
                .appendQueryParameter(Params.provider.name, "QQMusicSource")
                .apply {
                    // The parameter is omitted rather than written empty, so the reader gets null
                    // for songs without an external URI.
                    info.externalUri()?.let { appendQueryParameter(Params.externalUri.name, it) }
                }
                .appendQueryParameter(Params.qualitySwitch.name, SongQualityHelper.getQualitySwitch(
                        info.streamingFileInfo(), info.switches()).toString())
                .appendQueryParameter(Params.pay.name, info.pay().toString())
                .appendQueryParameter(Params.duration.name, info.duration().toString())
                .appendQueryParameter(Params.canDownload.name,
                        SongDownloadUtil.canDownload(info.switches()).toString())
                .build()
    }

    private fun buildSongPlayUri(songInfo: SongInfo, quality: SongQuality): Uri {
        return MediaSchema.buildSongUri(MediaSchema.hostAudio, songInfo)
                .appendQueryParameter(MediaSchema.Params.mid.name, songInfo.mid())
                .appendQueryParameter(MediaSchema.Params.mediaMid.name, songInfo.mediaMid())
                .appendQueryParameter(MediaSchema.Params.quality.name, quality.value.toString())
                .appendQueryParameter(MediaSchema.Params.provider.name, "QQMusicSource")
                .apply {
                    songInfo.externalUri()?.let { appendQueryParameter(MediaSchema.Params.externalUri.name, it) }
                }
                .appendQueryParameter(MediaSchema.Params.qualitySwitch.name, SongQualityHelper.getQualitySwitch(
                        songInfo.streamingFileInfo(), songInfo.switches()).toString())
                .appendQueryParameter(MediaSchema.Params.pay.name, songInfo.pay().toString())
                .appendQueryParameter(MediaSchema.Params.duration.name, songInfo.duration().toString())
                .appendQueryParameter(MediaSchema.Params.canDownload.name,
                        SongDownloadUtil.canDownload(songInfo.switches()).toString())
                .build()
    }

    /**
     * Validation runs before any building, so invalid MvInfo never becomes a URI. quality is
     * written as NULL so playback resolves the configured default.
     */
    fun buildMvPlayUri(mvInfo: MvInfo): Uri {
        MvInfoValidator.validate(mvInfo)
        return MediaSchema.buildMvUri(MediaSchema.hostVideo, mvInfo)
                .appendQueryParameter(Params.quality.name, VideoQuality.NULL.value.toString())
                .appendQueryParameter(Params.provider.name, "QQMusicSource")
                .appendQueryParameter(Params.format.name, VideoFormat.Mp4.toString())
                .appendQueryParameter(Params.qualitySwitch.name, "255")
                .build()
    }

    /**
     * Each constant's name is the literal query key, so renaming a constant changes the URI format
     * and breaks parsing of URIs already built.
     */
    enum class Params(val identity: Boolean) {
        id(true), type(true),
        mid(true), mediaMid(true),
        provider(true), quality(false), qualitySwitch(false),
        pay(false), duration(false),
        externalUri(false),
        format(true),
        fileId(true),
        vid(true),
        canDownload(false)
    }
}
