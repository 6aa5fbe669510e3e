/*
 * Handles the "playRadio" bridge call. It reads the radio id, the player flag, the source path and
 * optional parallel arrays of preload songs and ext stacks from the parameters, then collects the
 * valid song/ext pairs into a PreloadRadioSongBean. A remote IAudioMediaPlayManager is obtained,
 * preloads are pushed to RadioPreloadSyncer when there are any, and a start-new radio request is
 * then sent. The request goes out at once when the same radio is already loaded with items;
 * otherwise it is queued through radioLoadingQueue. The call resolves with no arguments on success
 * and with code 1 and a message chain on error.
 */
package com.tencent.blackkey.backend.api.executors.media

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.media.StartPlayRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.audio.RadioPlayRequest
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.playback.AudioPlayerHostMainProcess
import com.tencent.blackkey.backend.playback.RadioPreloadSyncer
import com.tencent.blackkey.backend.startup.step.PrivacyManager
import com.tencent.blackkey.backend.tracker.ext.ExtArgsStack
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.tencent.blackkey.migration.songIdFromJson
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.getJsonElement
import com.tencent.blackkey.migration.getLong
import com.tencent.blackkey.migration.getString
import com.tencent.component.song.SongId
import io.reactivex.Single
import io.reactivex.functions.Function

@BridgeMethod(namespace = "media", method = "playRadio")
class PlayRadioExecutor(context: String, commandUrl: String, paramsString: String) :
    ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        val radioId: Long = paramsJson.getLong("id")
        val showPlayer: Boolean = paramsJson.getInt("showPlayer") == 1
        val fromPath: String? = paramsJson.getString("fromPath")
        val bean: PreloadRadioSongBean = PreloadRadioSongBean(radioId)
        val preloadSongs: JsonArray? = paramsJson.getJsonElement("preloadSongs")
        val preloadExts: JsonArray? = paramsJson.getJsonElement("preloadExts")
        // A length mismatch is rejected only when both arrays are present and non-empty. Otherwise
        // the loop below runs with whatever is there.
        if (preloadSongs != null && preloadExts != null && preloadSongs.size() > 0 && preloadExts.size() > 0) {
            if (preloadSongs.size() != preloadExts.size()) {
                resolve(-1)
                return
            }
        }
        var i = 0
        // The loop count comes from preloadSongs alone, and preloadExts is read at the same index.
        // Example: 3 songs and an empty exts array makes every get(i) throw, the catch leaves exts
        // null, and no pair is added.
        val preloadSize: Int = preloadSongs?.size() ?: 0
        while (i < preloadSize) {
            var songId: SongId? = null
            try {
                songId = preloadSongs?.get(i)?.asJsonObject?.let { songIdFromJson(it) }
            } catch (e: Throwable) {
                // ignore
            }
            var exts: ExtArgsStack? = null
            try {
                exts = ExtArgsStack.parse(preloadExts?.get(i))
            } catch (_: Throwable) {
            }
            // A pair is added only when both halves parsed, which keeps songIds and exts the same
            // length and aligned by index.
            if (songId != null && exts != null) {
                bean.songIds.add(songId)
                bean.exts.add(exts)
            }
            i++
        }

        L.info(TAG, "[execute] preloadSongs: " + bean.songIds.size)
        val shouldFinish = showPlayer
        // Steps run in order: get the remote manager, wait for the preload push when there is one,
        // then build and send the play request inside map.
        addDisposable(BaseContext.instance.findModularContext().createRemoteManager(IAudioMediaPlayManager::class.java)
            .flatMap(PreloadSongsMapper(bean))
            .map {
                var extraInfo: PlayExtraInfo = ModularAdapters.modularContext.requireManager(MediaPlayerConfig::class.java).createExtraInfo(fromPath, radioId)
                extraInfo.setTrace(buildTraceJsonArrayString(paramsJson))
                // The song list is empty; the radio itself provides the songs.
                var f: StartPlayRequest = StartPlayRequest(radioId, emptyList(), 3, 2, 3, true, -1, extraInfo,
                    null)
                val lastSessionId: Long = it.lastSessionId
                val playListSize: Int = it.playListSize
                // The same radio is already loaded with a non-empty playlist, so the request is
                // sent at once without going through the loading queue.
                if (radioId == lastSessionId && playListSize > 0) {
                    it.mediaRequest(RadioPlayRequest(RadioPlayRequest.RequestMode.StartNew, false, f))
                } else {
                    BaseContext.instance.requireManager(AudioPlayerHostMainProcess::class.java)
                        .radioLoadingQueue.postPlayRadioTask(radioId) {
                            // In this branch the first half of the condition always holds, so the
                            // reset depends only on isMediaCached(lastSessionId).
                            if ((lastSessionId != radioId || playListSize == 0) && ModularAdapters.modularContext.requireManager(MediaPlayerConfig::class.java).isMediaCached(lastSessionId)) {
                                L.warn(TAG, "[execute] RESET last radio session $lastSessionId! ")
                                AudioPlayerHostMainProcess.resetPlaySession(it)
                            }
                            it.mediaRequest(RadioPlayRequest(RadioPlayRequest.RequestMode.StartNew, false, f))
                            // For this one radio id the personal recommendation switch is turned
                            // on if it is off, and a toast is shown after any current toast is
                            // dismissed.
                            if (radioId == 199L) {
                                val isOpen = BaseContext.instance.requireManager(PrivacyManager::class.java).getPersonalSwitch()
                                L.info(TAG, "personalSwitch: $isOpen")
                                if (!isOpen) {
                                    BaseContext.instance.requireManager(PrivacyManager::class.java).enablePersonalSwitch()
                                    ToastHelper.dismiss()
                                    ToastHelper.show("你已打开个性化推荐，我们会努力推荐你喜欢的歌曲")
                                }
                            }
                        }
                }
                if (shouldFinish) {
                    // Runs only when the caller asked for the player (showPlayer == 1).
                    listenMediaState()
                }
            }
            .subscribe({ resolve() }, { resolve(1, message = buildMessageChain(it)) })
        )
    }

    /**
     * Collects every object in the "exts" parameter array into an ExtArgsStack and returns its
     * array string, or "" when there are none or the key is absent.
     */
    private fun buildTraceJsonArrayString(paramsJson: JsonObject): String {
        var extStack = ExtArgsStack()
        paramsJson.getJsonElement("exts")?.apply {
            forEach {
                it?.asJsonObject?.let {
                    extStack.addAny(it)
                }
            }
        }
        var trace = if (extStack.isNotEmpty()) extStack.toArrayString() else ""
        L.info(TAG, "buildTraceJsonArrayString trace = $trace")
        return trace
    }

    override fun isSkipDebugCheck(): Boolean {
        return true
    }

    override fun getFlowTag(): String {
        // Prompt text asking whether to allow mobile data playback outside Wi-Fi.
        return "当前非 Wi-Fi 环境，继续播放可能产生流量费用。是否允许使用流量？"
    }

    override fun isFlowLimited(): Boolean {
        return true
    }

    /**
     * With no preload songs the manager is passed on at once. Otherwise the pipeline waits for
     * pushPreloadSongs and then emits the same manager, discarding the Boolean result.
     */
    private class PreloadSongsMapper(val bean: PreloadRadioSongBean) : Function<IAudioMediaPlayManager, Single<IAudioMediaPlayManager>> {
        override fun apply(t: IAudioMediaPlayManager): Single<IAudioMediaPlayManager> {
            return if (bean.songIds.isNotEmpty()) {
                BaseContext.instance
                    .requireManager(RadioPreloadSyncer::class.java)
                    .pushPreloadSongs(bean)
                    .map(ManagerPassThrough(t))
            } else {
                Single.just(t)
            }
        }

        class ManagerPassThrough(val t: IAudioMediaPlayManager) : Function<Boolean, IAudioMediaPlayManager> {
            override fun apply(t0: Boolean): IAudioMediaPlayManager {
                return t
            }
        }
    }


    /**
     * Holds preload songs and their ext stacks as parallel lists for one radio, and can be written
     * to and read from a Parcel.
     */
    class PreloadRadioSongBean(
            val radioId: Long,
            val songIds: ArrayList<SongId> = arrayListOf(),
            private val extStacks: ArrayList<ExtArgsStack> = arrayListOf()
    ) : Parcelable {

        /**
         * Returns the backing list itself, so adding to exts changes the bean.
         */
        val exts: ArrayList<ExtArgsStack>
            get() = extStacks

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes id, song count, songs, ext count, exts; createFromParcel has to read them in
            // this same order.
            parcel.writeLong(radioId)
            parcel.writeInt(songIds.size)
            for (songId in songIds) {
                parcel.writeParcelable(songId, flags)
            }
            parcel.writeInt(extStacks.size)
            for (stack in extStacks) {
                parcel.writeParcelable(stack, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<PreloadRadioSongBean> {
            override fun createFromParcel(parcel: Parcel): PreloadRadioSongBean {
                val radioId = parcel.readLong()
                val size = parcel.readInt()
                // The !! makes a null entry in the parcel throw instead of being added.
                val songs = ArrayList<SongId>(size).apply { repeat(size) { add(parcel.readParcelable(PreloadRadioSongBean::class.java.classLoader)!!) } }
                val extSize = parcel.readInt()
                val exts = ArrayList<ExtArgsStack>(extSize).apply { repeat(extSize) { add(parcel.readParcelable(PreloadRadioSongBean::class.java.classLoader)!!) } }
                return PreloadRadioSongBean(radioId, songs, exts)
            }

            override fun newArray(size: Int): Array<PreloadRadioSongBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        private const val TAG = "APIHub#Radio#PlayRadioExecutor"
    }
}
