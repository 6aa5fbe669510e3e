/*
 * Extra play info holding a source type and a source id, named "st" and "sid" for Gson and written
 * to a Parcel as an int followed by a long. mergeFrom overlays the nonzero fields of another
 * instance. resolveExtraInfo turns a session's stored info into a (type, id) pair, and asks the
 * media service config when nothing suitable is stored.
 */
package com.tencent.blackkey.backend.adapters.playback

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.config.ContentType
import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.extra.AudioMainExtraInfoManager
import com.tencent.blackkey.backend.frameworks.media.extra.MainExtraInfo
import com.tencent.blackkey.backend.frameworks.statistics.path.ExtraInfo
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

class MOOMainExtraInfo(
    @SerializedName("st")
    private var sourceType: Int = 0,
    @SerializedName("sid")
    private var sourceId: Long = 0
) :
    MainExtraInfo(null) {
    fun getSourceType(): Int = sourceType

    fun getSourceId(): Long = sourceId

    fun setSourceType(sourceType: Int) {
        this.sourceType = sourceType
    }

    fun setSourceId(sourceId: Long) {
        this.sourceId = sourceId
    }

    /**
     * Only another MOOMainExtraInfo is merged. Zero counts as unset, so this (3, 10) merged with
     * (0, 20) becomes (3, 20).
     */
    override fun mergeFrom(extraInfo: ExtraInfo) {
        if (extraInfo !is MOOMainExtraInfo) return
        super.mergeFrom(extraInfo)
        if (extraInfo.sourceType != 0) sourceType =
            extraInfo.sourceType
        if (extraInfo.sourceId != 0L) sourceId =
            extraInfo.sourceId
    }

    /**
     * The write order must match createFromParcel, which reads the int first and the long second.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sourceType)
        parcel.writeLong(sourceId)
    }

    class ExtraInfoCreator :
        Parcelable.Creator<MOOMainExtraInfo> {
        override fun newArray(size: Int): Array<MOOMainExtraInfo?> =
            arrayOfNulls(
                size
            )

        override fun createFromParcel(parcel: Parcel): MOOMainExtraInfo {
            return MOOMainExtraInfo(
                parcel.readInt(), parcel.readLong()
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MOOMainExtraInfo> = ExtraInfoCreator()

        fun resolveExtraInfo(player: IAudioMediaPlayManager, sessionId: Long): Pair<Int, Long> {
            // A throw from the manager lookup becomes null, which leads to the fallback path
            // below.
            val extraInfo = runCatching {
                BaseContext.getInstance().getManager(AudioMainExtraInfoManager::class.java).getExtraInfo(sessionId)
            }.getOrNull()
            if (extraInfo is MOOMainExtraInfo) {
                val type = extraInfo.getSourceType()
                // A negative stored type becomes SONG; for example, stored (-1, 55) yields
                // (SONG.id, 55).
                return (if (type < 0) ContentType.SONG.id else type) to extraInfo.getSourceId()
            }

            // The fallback asks the config about the player's last session, not about the
            // sessionId passed in.
            val isRadio =
                    ModularAdapters.getInstance().getConfig(IMediaServiceConfig::class.java)
                        .isRadio(player.getLastSessionId())

            if (isRadio) {
                return ContentType.RADIO.id to player.getLastSessionId()
            }

            // With neither stored info nor a radio session, the result is a song with id 0.
            return ContentType.SONG.id to 0L
        }
    }
}
