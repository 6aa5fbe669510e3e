/*
 * Keeps uid, sid and ip values in memory, backed by string entries in the "session_v2" preference
 * store, and fetches them with a session request in the main process. Each getter returns the
 * in-memory copy and reads the store only while that copy is empty. In the main process, onCreate
 * registers a network listener and an inter-process sender, so each SessionGson pushed to source
 * is forwarded as EVENT_SESSION_UPDATE. In the player process, a handler copies received values
 * into memory and re-emits them. An AtomicBoolean stops a new request from starting while one is
 * pending.
 */
package com.tencent.blackkey.backend.session

import app.prefs.BooleanPreference
import app.prefs.FloatPreference
import app.prefs.IntPreference
import app.prefs.LongPreference
import app.prefs.PreferenceProperty
import app.prefs.StringPreference
import app.prefs.StringSetPreference
import com.google.gson.JsonObject
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.usecases.event.EventInterProcessSync
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.JsonDsl
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.qqmusic.net.monitor.NetworkListener
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Cancellable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

class SessionManager : IManager {
    /**
     * The when tests whether String is assignable from each boxed type; since String is assignable
     * only from itself, only the StringPreference branch runs, giving key "uid" with default "".
     * Every read or write of uidSp goes to the store.
     */
    private var uidSp: String by ModularAdapters.get().let<ModularAdapters, PreferenceProperty<String>> { context ->
        when {
            String::class.java.isAssignableFrom(Boolean::class.javaObjectType) ->
                BooleanPreference({ context }, "session_v2", "" as Boolean, "uid")
            String::class.java.isAssignableFrom(Int::class.javaObjectType) ->
                IntPreference({ context }, "session_v2", "" as Int, "uid")
            String::class.java.isAssignableFrom(Long::class.javaObjectType) ->
                LongPreference({ context }, "session_v2", "" as Long, "uid")
            String::class.java.isAssignableFrom(Float::class.javaObjectType) ->
                FloatPreference({ context }, "session_v2", "" as Float, "uid")
            String::class.java.isAssignableFrom(String::class.java) ->
                StringPreference({ context }, "session_v2", "", "uid")
            String::class.java.isAssignableFrom(Set::class.java) ->
                StringSetPreference({ context }, "session_v2", "" as Set<String?>, "uid")
            else -> throw IllegalArgumentException("unsupported type: ${String::class.java}")
        } as PreferenceProperty<String>
    }

    /**
     * Empty means not yet known; getUid and onCreate fill it from uidSp.
     */
    private var uid: String = ""

    /**
     * Same type selection as uidSp, stored under key "sid".
     */
    private var sidSp: String by ModularAdapters.get().let<ModularAdapters, PreferenceProperty<String>> { context ->
        when {
            String::class.java.isAssignableFrom(Boolean::class.javaObjectType) ->
                BooleanPreference({ context }, "session_v2", "" as Boolean, "sid")
            String::class.java.isAssignableFrom(Int::class.javaObjectType) ->
                IntPreference({ context }, "session_v2", "" as Int, "sid")
            String::class.java.isAssignableFrom(Long::class.javaObjectType) ->
                LongPreference({ context }, "session_v2", "" as Long, "sid")
            String::class.java.isAssignableFrom(Float::class.javaObjectType) ->
                FloatPreference({ context }, "session_v2", "" as Float, "sid")
            String::class.java.isAssignableFrom(String::class.java) ->
                StringPreference({ context }, "session_v2", "", "sid")
            String::class.java.isAssignableFrom(Set::class.java) ->
                StringSetPreference({ context }, "session_v2", "" as Set<String?>, "sid")
            else -> throw IllegalArgumentException("unsupported type: ${String::class.java}")
        } as PreferenceProperty<String>
    }

    /**
     * Empty until loaded from sidSp, fetched, or received from the main process.
     */
    private var sid: String = ""

    /**
     * Same type selection as uidSp, stored under key "ip".
     */
    private var ipSp: String by ModularAdapters.get().let<ModularAdapters, PreferenceProperty<String>> { context ->
        when {
            String::class.java.isAssignableFrom(Boolean::class.javaObjectType) ->
                BooleanPreference({ context }, "session_v2", "" as Boolean, "ip")
            String::class.java.isAssignableFrom(Int::class.javaObjectType) ->
                IntPreference({ context }, "session_v2", "" as Int, "ip")
            String::class.java.isAssignableFrom(Long::class.javaObjectType) ->
                LongPreference({ context }, "session_v2", "" as Long, "ip")
            String::class.java.isAssignableFrom(Float::class.javaObjectType) ->
                FloatPreference({ context }, "session_v2", "" as Float, "ip")
            String::class.java.isAssignableFrom(String::class.java) ->
                StringPreference({ context }, "session_v2", "", "ip")
            String::class.java.isAssignableFrom(Set::class.java) ->
                StringSetPreference({ context }, "session_v2", "" as Set<String?>, "ip")
            else -> throw IllegalArgumentException("unsupported type: ${String::class.java}")
        } as PreferenceProperty<String>
    }

    /**
     * Empty until loaded from ipSp, fetched, or received from the main process.
     */
    private var ip: String = ""

    // uid 为空时先从 SP 读取；仍为空且在主进程时，主动拉取一下 uid
    fun getUid(): String {
        var value = uid
        if (value.isEmpty()) {
            uid = uidSp
            value = uid
        }
        // When neither memory nor store has a uid, a background fetch is scheduled but "" is
        // returned now; the fetched value shows up only on a later call.
        if (value.isEmpty() && ModularAdapters.get().processInfo.isMainProcess) {
            AsyncRunner.runOnBackground {
                triggerSendGetSessionRequest()
            }
        }
        return value
    }

    /**
     * Unlike getUid, this never triggers a fetch; it returns "" when neither memory nor store
     * holds a sid.
     */
    fun getSid(): String {
        var value = sid
        if (value.isEmpty()) {
            sid = sidSp
            value = sid
        }
        return value
    }

    /**
     * Never triggers a fetch; returns "" when nothing is stored.
     */
    fun getIP(): String {
        var value = ip
        if (value.isEmpty()) {
            ip = ipSp
            value = ip
        }
        return value
    }

    /**
     * Holds the request subscription so onDestroy can dispose it, which runs the request's
     * cancellable.
     */
    val disposable = CompositeDisposable()

    /**
     * Emits fetched sessions, the sid fallback built on failure, and sessions received from the
     * main process.
     */
    val source: PublishSubject<SessionGson> = PublishSubject.create()

    /**
     * Registered only in the main process; connect events refetch when uid is empty, and
     * disconnects are ignored.
     */
    private val networkListener by lazy {
        object : NetworkListener {
            override fun onConnectMobile() {
                refreshUidIfEmpty()
            }

            override fun onConnectWiFi() {
                refreshUidIfEmpty()
            }

            override fun onDisconnect() {
            }

            private fun refreshUidIfEmpty() {
                // Reads the uid field directly rather than calling getUid, so it does not reload
                // from the store.
                if (uid.isEmpty()) {
                    L.error(TAG, "[networkListener->trigger] force refresh uid! ")
                    AsyncRunner.runOnBackground {
                        triggerSendGetSessionRequest()
                    }
                }
            }
        }
    }

    private val isSendingGetSessionRequest = AtomicBoolean(false)

    private fun triggerSendGetSessionRequest() {
        // Returns before touching the flag, so a later trigger can still start a request.
        if (!ApnManager.isNetworkAvailable()) {
            return
        }
        // Only the caller that flips false to true proceeds; concurrent or repeated triggers
        // return here until a callback resets the flag.
        if (!isSendingGetSessionRequest.compareAndSet(false, true)) {
            return
        }
        // Splits at the last dot, so url is "Session" and type is
        // "BlackKey.BlackKeySessionServer".
        val (url, type) = "BlackKey.BlackKeySessionServer.Session".split(".").let {
            it.last() to it.dropLast(1).joinToString(".")
        }
        // The body is an empty JSON object; a null result would send the request without a body.
        val jsonBody = JsonDsl.Companion.JsonBuilder().buildObject {
            JsonObject()
        }
        val requestArgs = (if (jsonBody == null) {
            RequestFactory.create(type, url)
        } else {
            RequestFactory.create(
                type,
                url,
                JsonRequest(jsonBody)
            )
        }).build()

        disposable.add(Single.create<SessionGson> { emitter ->
            // 直接请求 Session 接口
            var handle = -1
            // The handle is -1 until send returns, so a disposal before that point cancels
            // nothing.
            emitter.setCancellable(Cancellable {
                if (handle != -1) {
                    RequestDispatcher.cancel(handle)
                }
            })
            handle = RequestFactory.send(requestArgs, object : TypedListener<SessionGson>(SessionGson::class.java) {
                override fun onResult(result: SessionGson) {
                    emitter.onSuccess(result)
                }

                override fun onFailure(code: Int) {
                    // Retryable codes become NetworkException; any other code is wrapped in
                    // ModuleRespException.
                    emitter.onError(if (RetryErrorCodes.isRetryableError(code)) {
                        NetworkException()
                    } else {
                        ModuleRespException(null, code)
                    })
                }
            })
        }.doOnError {
            // Reports each failure to ErrorCodeSubject before the subscriber's error callback
            // runs.
            ErrorCodeSubject.onNetError(it)
        }.subscribe({
            // Resets the flag first, so network events or getUid can trigger again.
            isSendingGetSessionRequest.set(false)
            L.debug(TAG, "[sendGetSessionRequest] getSession uid: ${it.uid}, sid: ${it.sid}, ip: ${it.clientIp}")
            // Writes both memory and store, so later process starts and the player process's store
            // read see the same values.
            uid = it.uid.toString()
            uidSp = it.uid.toString()

            // A null sid or clientIp is stored as "".
            sid = it.sid.orEmpty()

            sidSp = it.sid.orEmpty()
            ip = it.clientIp.orEmpty()
            ipSp = it.clientIp.orEmpty()
            // Emitted after the fields are set, so subscribers calling the getters see the new
            // values.
            source.onNext(it)
        }, {
            isSendingGetSessionRequest.set(false)
            // 请求失败时，若已有 uid，则用当前时间戳和 uid 拼出一个 sid
            if (uid.length > 0) {
                // For example, 5000 ms since the epoch with uid "42" gives sid "5-42".
                sid = "${(System.currentTimeMillis() / 1000L)}-$uid"
                sidSp = sid
                L.debug(TAG, "[sendGetSessionRequest] getSession fail, uid: $uid, sid: $sid, ip: $ip")
                // The uid string is converted back to a Long, using 0 when it is not numeric; ip
                // may still be "".
                source.onNext(SessionGson(uid.toLongOrNull() ?: 0L, sid, ip))
            } else {
                L.warn(TAG, "[sendGetSessionRequest] getSession fail, uid is empty, skip! ")
            }
        }))

        L.debug(TAG, "[sendGetSessionRequest] start request, uid: $uid")
    }

    /**
     * Only the main process fetches and sends; the player process only receives; other processes
     * get just the store reads below.
     */
    override fun onCreate(context: ModularContext) {
        if (ModularAdapters.get().processInfo.isMainProcess) {
            // 如果当前在主进程，我们需要监听网络，判断是否需要拉取数据
            ApnManager.register(networkListener)
            // 按 IPC 要求，注册一个 Source
            BaseContext.getInstance().loadManager(EventInterProcessSync::class.java)
                .registerSender(SessionManager::class.java, source, EVENT_SESSION_UPDATE)
        } else if (ModularAdapters.get().processInfo.isPlayerProcess) {
            // 如果是播放进程，我们订阅更新事件
            BaseContext.getInstance().loadManager(EventInterProcessSync::class.java)
                .registerHandler(SessionManager::class.java) { any, eventType, isWorker ->
                    if (any is SessionGson && eventType == EVENT_SESSION_UPDATE) {
                        // Copies into memory only, without writing the store, then re-emits
                        // locally on source.
                        AsyncRunner.runOnBackground {
                            uid = any.uid.toString()
                            sid = any.sid.orEmpty()
                            ip = any.clientIp.orEmpty()
                            source.onNext(any)
                            L.debug(
                                TAG,
                                "[onCreate] isPlayerProcess == true, subscribe event, uid: $uid, sid: $sid, ip: $ip"
                            )
                        }
                    }
                }
        }

        // Store reads run off the calling thread. In the main process, sid is not read here;
        // getSid loads it lazily or a fetch sets it.
        AsyncRunner.runOnBackground {
            // 初始化，延后读取数据
            uid = uidSp
            ip = ipSp
            // Each main-process onCreate starts one fetch, subject to the network and in-flight
            // checks.
            if (ModularAdapters.get().processInfo.isMainProcess) {
                // 如果是主进程，我们触发一次数据获取
                triggerSendGetSessionRequest()
            } else if (ModularAdapters.get().processInfo.isPlayerProcess) {
                // 如果是播放进程，我们手动填充 SP 中的数据
                uid = uidSp
                // The player process also loads sid, since it never fetches one.
                sid = sidSp
                ip = ipSp
                L.debug(TAG, "[onCreate] isPlayerProcess == true，read from SP, uid: $uid, sid: $sid, ip: $ip")
            }
        }
    }

    override fun onDestroy(context: ModularContext) {
        // Disposing a pending request cancels it through its handle.
        disposable.clear()
        if (ModularAdapters.get().processInfo.isMainProcess) {
            // The listener was registered only in the main process, so it is unregistered only
            // there.
            ApnManager.unRegister(networkListener)
        }
    }

    companion object {
        const val TAG = "Session#SessionManager"

        /**
         * The sender and the handler both match on this name, so it must stay identical on both
         * sides.
         */
        private const val EVENT_SESSION_UPDATE = "EVENT_SESSION_UPDATE"
    }
}
