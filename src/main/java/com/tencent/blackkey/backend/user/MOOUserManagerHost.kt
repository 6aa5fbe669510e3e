/*
 * Keeps account-dependent state in step with the login state stream of UserManager. On each login
 * state event it saves the uin in preferences and passes it to the crash reporter. In the main
 * process it also binds or unbinds the logged-in user through a push CGI. It then compares a
 * stored "uin plus VIP flag" string with the current one to detect a logout or the loss of VIP. A
 * detected VIP loss sets isDowngraded, which the next playlist index change consumes by deleting
 * songs that fail isPlayableSong from the remote player's list. All subscriptions share one
 * CompositeDisposable, which onDestroy clears.
 */
package com.tencent.blackkey.backend.user

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.login.LoginStatus
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.backend.frameworks.media.DeletePlayMediaRequest
import com.tencent.blackkey.backend.frameworks.media.MediaPlayResponse
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.playback.AudioPlayerHostMainProcess
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.utils.JsonDsl
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.isPlayableSong
import com.tencent.blackkey.migration.resolveSongId
import com.tencent.blackkey.migration.requireIPCScheduler
import com.tencent.blackkey.migration.safeSubscribeEvents
import com.tencent.blackkey.changeset.SongRightPushHandler
import com.tencent.blackkey.changeset.VipPushHandler
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.feedback.eup.CrashReport
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import com.tencent.tme.platform.push.contracts.PushManager
import app.prefs.StringPreference
import app.cyclone.Cyclone
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Cancellable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.text.SimpleDateFormat
import java.util.SimpleTimeZone

class MOOUserManagerHost : IManager {
    @Suppress("MemberVisibilityCanBePrivate")
    private class CgiResponse {
        @SerializedName("retcode")
        val retCode: Int = -1

        @SerializedName("errormsg")
        val errorMsg: String = ""
    }

    /**
     * Holds the login subscription, the remote-manager subscriptions, the nested index-change
     * subscriptions and each bind request, so onDestroy cancels all of them in one call.
     */
    val disposable = CompositeDisposable()
    private val vipPushHandler = VipPushHandler()
    private val songRightPushHandler = SongRightPushHandler()

    /**
     * Persisted copy of uinWithVipFlag as it was at the previous login state event. Because it is
     * kept in preferences, the comparison also spans process restarts.
     */
    private var lastUinWithVipFlagSp: String? by StringPreference({ ModularAdapters.instance }, SP_NAMESPACE, "", KEY_LAST_UIN_WITH_VIP)
    /**
     * Written by the login consumer on an io thread and read by the index-change listener on the
     * IPC scheduler, hence volatile.
     */
    @Volatile
    private var isDowngraded: Boolean = false
    /**
     * The user bound on the last LOGIN event, kept so that a later NULL event unbinds that same
     * user. Any other login state leaves it untouched.
     */
    private var lastUser: User? = null

    override fun onCreate(context: ModularContext) {
        // Push handlers, the playlist listener, wns binding and VIP tracking all run only where
        // push runs: the main process (PermissionGrantedLink loads PushManager there alone).
        val enablePush = ModularAdapters.instance.processInfo.isMainProcess
        if (enablePush) {
            BaseContext.instance.loadManager(PushManager::class.java).register(listOf(vipPushHandler, songRightPushHandler))
            addPlayListIndexChangeListener()
        }
        CrashReport.setUserId(context.application, BaseContext.instance.loadManager(UserManager::class.java).getLastUin())

        // Inside the consumer the order is: bind or unbind, then compare and store the VIP string,
        // then store the plain uin and the crash-report id. The last two happen in every process;
        // the rest happen only with push enabled.
        disposable.add(BaseContext.instance.loadManager(UserManager::class.java)
                .sourceSticky
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(Consumer { loginState: LoginStatus ->
                    val currentUin = BaseContext.instance.loadManager(UserManager::class.java).uin()
                    if (enablePush) {
                        if (loginState == LoginStatus.LOGIN) {
                            lastUser = BaseContext.instance.loadManager(UserManager::class.java).user()
                            lastUser?.let { bindWnsToUser(it, toBind = true) }
                        } else if (loginState == LoginStatus.NULL) {
                            lastUser?.let { bindWnsToUser(it, toBind = false) }
                            lastUser = null
                        }

                        // Example: a stored "12345-VIP" and a current "12345" differ, so the
                        // change is dispatched with a downgrade. The stored value is overwritten
                        // either way, so each change is dispatched once.
                        val lastUin = lastUinWithVipFlagSp.orEmpty()
                        val uinWithVipFlag = uinWithVipFlag
                        if (lastUin != uinWithVipFlag) {
                            dispatchUinOrVipChanged(lastUin, uinWithVipFlag)
                        }
                        lastUinWithVipFlagSp = uinWithVipFlag
                    }
                    lastUinSp = currentUin
                    CrashReport.setUserId(context.application, currentUin)
                }))
    }

    /**
     * Obtains the remote audio manager asynchronously and, once it arrives, subscribes to its
     * index-changed events. An error while getting the manager is only logged, and no listener is
     * added.
     */
    private fun addPlayListIndexChangeListener() {
        disposable.add(findModularContext(BaseContext.instance)
                .createRemoteManager(IAudioMediaPlayManager::class.java)
                .subscribe(Consumer { remoteManager: IAudioMediaPlayManager ->
                    disposable.add(remoteManager.eventDispatcher.indexChanged()
                            .observeOn(requireIPCScheduler())
                            .safeSubscribeEvents { _ ->
                                L.info(TAG, "receive PlayListIndexChangedEvent isDowngraded = $isDowngraded")
                                // Testing and clearing the flag together means one VIP loss
                                // triggers one cleanup, on the first index change after it.
                                if (isDowngraded) {
                                    isDowngraded = false
                                    clearSongsWithoutPlayingPermission()
                                }
                            })
                }, Consumer { e: Throwable ->
                    L.error(TAG, "addPlayListIndexChangeListener remoteManager fail!! ", e)
                })
        )
    }

    /**
     * Reads the remote playlist and resolves song ids, dropping entries that don't resolve. Looks
     * up song rights on an io thread and collects the indices of songs that fail isPlayableSong.
     * Then fetches the manager again and sends one DeletePlayMediaRequest with the matching media
     * ids. An error at any step ends in the log.
     */
    private fun clearSongsWithoutPlayingPermission() {
        L.info(TAG, "clearSongsWithoutPlayingPermission call")
        disposable.add(findModularContext(BaseContext.instance)
                .createRemoteManager(IAudioMediaPlayManager::class.java)
                .map(playListMapper@{ manager ->
                    return@playListMapper manager.playList.mapNotNull { resolveSongId(it) }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(Function(songRightMapper@{ songIds: List<SongId> ->
                    return@songRightMapper BaseContext.instance
                            .loadManager(SongRightRepository::class.java).songs(songIds)
                }))
                .flatMap(Function(noPlayPermissionFilter@{ list: List<SongHandle> ->
                    val noPlayPermissionIndices = ArrayList<Int>().apply {
                        // Indices are positions in the list returned by songs(songIds), which the
                        // mapping below treats as positions among the resolvable playlist entries.
                        list.forEachIndexed { index, handle ->
                            if (!isPlayableSong(handle)) add(index)
                        }
                    }

                    return@noPlayPermissionFilter findModularContext(BaseContext.instance)
                            .createRemoteManager(IAudioMediaPlayManager::class.java)
                            .map(deletePlayMediaMapper@{ manager ->
                                val playList = manager.playList
                                // Indices were computed from an earlier read of the playlist, counting
                                // only entries whose song id resolves.
                                // getOrNull skips any index past the end of the list as read now.
                                val resolvedPositions = playList.indices.filter { resolveSongId(playList[it]) != null }
                                // Example: a playlist [a, b, c] with b unresolvable gives
                                // resolvedPositions [0, 2]. A no-permission index 1 maps to
                                // position 2, so c's id is deleted. An empty index list sends a
                                // request with an empty array.
                                val mediaIds = noPlayPermissionIndices.mapNotNull { resolvedPositions.getOrNull(it)?.let { pos -> playList[pos].id } }
                                return@deletePlayMediaMapper manager.mediaRequest(DeletePlayMediaRequest(mediaIds.toLongArray()))
                            })
                })).subscribe(Consumer<MediaPlayResponse?> { L.info(TAG, "clearSongsWithoutPlayingPermission it.playlist.size = ${it?.playlist?.size}") },
                        Consumer { e: Throwable -> L.error(TAG, "clearSongsWithoutPlayingPermission", e) }))
    }

    /**
     * Unregisters the same two handlers under the same main-process check that registered them.
     */
    override fun onDestroy(context: ModularContext) {
        if (ModularAdapters.instance.processInfo.isMainProcess) {
            BaseContext.instance.loadManager(PushManager::class.java).unregister(listOf(vipPushHandler, songRightPushHandler))
        }
        disposable.clear()
    }

    /**
     * Reports the user's uin together with the wnsId from config, using optype 0 on login and 1 on
     * logout. Nothing is sent while wnsId is not positive.
     */
    private fun bindWnsToUser(user: User, toBind: Boolean) {
        L.info(TAG, "[bindWnsToUser]")

        val wndId = Cyclone.configHolder.delegate.wnsId.get()
        if (wndId <= 0L) {
            L.warn(TAG, "[bindWnsToUser] wid: $wndId, skip. ")
            return
        }

        val musicId = user.uin
        val operateType = if (toBind) 0 else 1
        val params: (JsonDsl.Json.Builder) -> Unit = { builder ->
            builder.putValue("optype", operateType)
            builder.putValue("wid", if (wndId > 0) wndId.toString() else "")
            builder.putValue("musicid", musicId)
        }
        // the CGI name is "<module>.<method>"
        val cgiParts = CGI_M.split(".")
        // Example: the constant splits into module "gosrf.push.deviceTokenreport" and method
        // "DeviceTokenReport"; only the last dot separates the two.
        val method = cgiParts.last()
        val module = cgiParts.dropLast(1).joinToString(".")
        val json = JsonDsl.Json.Builder().configure(params)
        val requestArgs = (if (json == null) RequestFactory.create(module, method)
        else RequestFactory.create(module, method, JsonRequest.fromJson(json))).build()
        // The request is sent when this is subscribed. The error hook sees a failure before the
        // subscriber logs it, and a response is only logged.
        disposable.add(Single.create(CgiSource(requestArgs))
                .doOnError(BindWnsErrorHandler)
                .subscribe(Consumer { response: CgiResponse ->
                    L.info(TAG, "[bindWnsToUser] response: ${response.retCode} ${response.errorMsg}")
                }, Consumer { e: Throwable ->
                    L.error(TAG, "[bindWnsToUser]", e)
                }))
    }

    /**
     * Empty when nobody is logged in or there is no user. Otherwise it is the uin, with VIP_FLAG
     * appended when the user is logged in and has VIP time left. Example: uin "12345" with time
     * left yields "12345-VIP".
     */
    val uinWithVipFlag: String
        get() {
            var uin = ""
            if (BaseContext.instance.loadManager(UserManager::class.java).isLogin) {
                val userInfo = BaseContext.instance.loadManager(UserManager::class.java).user()
                if (userInfo != null) {
                    uin = userInfo.uin + if (userInfo.isLoggedIn && getVipRemainTimeInMsOffline(userInfo) > 0) VIP_FLAG else ""
                }
            }
            L.debug(TAG, "[getUinWithVipFlag] $uin")
            return uin
        }

    /**
     * Undoes the suffix added by uinWithVipFlag. "12345-VIP" gives "12345", a value without the
     * suffix is returned as is, and null gives "".
     */
    fun getRawUin(uin: String?): String {
        return uin?.let {
            if (it.endsWith(VIP_FLAG)) it.substring(0, it.length - VIP_FLAG.length) else it
        } ?: ""
    }

    /**
     * Examples for the else branch: "12345-VIP" then "12345" sets isDowngraded true. "" then
     * "12345", or "12345" then "67890-VIP", sets it false.
     */
    private fun dispatchUinOrVipChanged(lastUin: String, currentUin: String) {
        // A non-empty value followed by an empty one is a logout. In that case the audio manager's
        // play session is reset by the main-process player, and isDowngraded is left as it was.
        if (lastUin.isNotEmpty() && currentUin.isEmpty()) {
            // This subscription is not added to disposable, so onDestroy does not cancel it.
            findModularContext(BaseContext.instance)
                    .createRemoteManager(IAudioMediaPlayManager::class.java)
                    .map(AudioManagerRegistrar)
                    .subscribe()
        } else {
            // 判断有 -VIP 标示说明前一次 uin 是VIP用户，判断没有 -VIP 标示说明此次掉VIP
            isDowngraded = lastUin.contains(VIP_FLAG) && !currentUin.contains(VIP_FLAG)
        }
        L.info(TAG, "[dispatchUinOrVipChanged] last: $lastUin, current: $currentUin, isDowngraded: $isDowngraded")
    }

    /**
     * Reads user.unionId as a "yyyy-MM-dd HH:mm:ss" time and returns the milliseconds until then.
     * An empty value, a time already past or a parse failure gives 0.
     */
    private fun getVipRemainTimeInMsOffline(user: User): Long {
        var remainTime: Long = 0
        @Suppress("LocalVariableName")
        val vip_end_time = user.unionId
        if (!vip_end_time.isEmpty()) {
            val currentSystemTime = System.currentTimeMillis()
            val calender = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
            // A fixed offset of 8 hours with no daylight rules, so the result does not depend on
            // the device's time zone.
            calender.timeZone = SimpleTimeZone(8 * 60 * 60 * 1000, "")
            val endTime: Long
            try {
                endTime = calender.parse(vip_end_time).time
            } catch (e: Exception) {
                L.error(TAG, e, "failed to parse vip_end_time")
                return 0
            }

            if (endTime > currentSystemTime) {
                remainTime = endTime - currentSystemTime
                L.info(TAG, "[getVipRemainTimeInMsOffline] remainTime: $remainTime")
            }
        }

        return remainTime
    }

    /**
     * Turns one CGI call into a Single. send returns a request id, and the cancellable uses that
     * id to cancel the dispatcher request when the subscriber disposes.
     */
    private class CgiSource(private val request: NetworkRequest2) : SingleOnSubscribe<CgiResponse> {
        private var requestId: Int = -1

        override fun subscribe(e: SingleEmitter<CgiResponse>) {
            e.setCancellable(Cancellable {
                // -1 means send has not yet returned an id, so there is nothing to cancel.
                if (requestId != -1) RequestDispatcher.cancel(requestId)
            })
            requestId = RequestFactory.send(request, CgiResponseListener(e, CgiResponse::class.java))
        }
    }

    private class CgiResponseListener(private val e: SingleEmitter<CgiResponse>, dataType: Class<CgiResponse>) : TypedListener<CgiResponse>(dataType) {
        override fun onResult(data: CgiResponse) {
            e.onSuccess(data)
        }

        /**
         * Retryable codes become a NetworkException, and other codes a ModuleRespException
         * carrying the code, so the error hook and the subscriber can tell them apart.
         */
        override fun onFailure(errorCode: Int) {
            if (RetryErrorCodes.isRetryableError(errorCode)) {
                e.onError(NetworkException())
            } else {
                e.onError(ModuleRespException(null, errorCode))
            }
        }
    }

    /**
     * Passes each bind failure to NetworkHook.onNetError. It is attached through doOnError, so the
     * error still reaches the subscriber.
     */
    private object BindWnsErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            NetworkHook.onNetError(e)
        }
    }

    /**
     * Runs on logout to reset the remote audio manager's play session through
     * AudioPlayerHostMainProcess.
     */
    private object AudioManagerRegistrar : Function<IAudioMediaPlayManager, Unit> {
        override fun apply(audioManager: IAudioMediaPlayManager) {
            AudioPlayerHostMainProcess.resetPlaySession(audioManager)
        }

    }

    companion object {
        const val TAG = "User#ManagerHost"
        const val VIP_FLAG = "-VIP"

        const val SP_NAMESPACE = "usermanager_host_v2"
        const val KEY_LAST_UIN = "last_uin"
        const val KEY_LAST_UIN_WITH_VIP = "last_uin_with_vip"

        private const val CGI_M = "gosrf.push.deviceTokenreport.DeviceTokenReport"

        /**
         * The plain uin, saved at each login state event in every process. It lives in the
         * companion so getLastUinSp2 can read it without an instance; getLastUinSp2 returns ""
         * when it is null.
         */
        private var lastUinSp: String? by StringPreference({ ModularAdapters.instance }, SP_NAMESPACE, "", KEY_LAST_UIN)

        fun getLastUinSp2() = lastUinSp.orEmpty()
    }
}
