/*
 * Moves data left by an older install into the current stores. mergeUserDatabase copies the first
 * row of the legacy "user" SQLite file into the Room user table and deletes that file on success.
 * uploadPlayHistory collects playlist and album ids from the song database's tag records and sends
 * them once to a remote history service, recording completion in the "oldVersionMerge" preferences
 * so later calls return at once. The upload runs only after refreshLoginKeyIfNeeded reports a
 * usable key, and is wrapped in an RxJava Single built from PlayHistoryRequest, whose callback
 * turns the network result into success or error.
 */
package com.tencent.blackkey.migration

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.database.DatabaseFactory
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.adapters.login.LoginState
import com.tencent.blackkey.backend.adapters.login.refreshLoginKeyIfNeeded
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.persistence.GenderConverter
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType
import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.frameworks.statistics.path.PortalSource
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.JsonDsl.Companion.JsonBuilder
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.persistence.database.DatabaseHolder
import com.tencent.component.song.persistence.SongDatabase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer

object DatabaseMergeUtil {

    private const val TAG = "DatabaseMergeUtil"

    /**
     * Returns quietly when the legacy file is absent, so it can be called on every start; once a
     * merge succeeds the file is deleted and later calls do nothing. Any exception, including one
     * from an empty table where moveToFirst leaves the cursor on no row, is logged and leaves the
     * file in place for the next attempt.
     */
    fun mergeUserDatabase() {
        val appContext = ModularAdapters.getContext()
        val oldFile = appContext.getDatabasePath("user")
        if (!oldFile.exists()) {
            return
        }
        Log.i(TAG, "start merge UserDatabase")
        val oldHelper = UserDatabaseHelper(appContext)
        try {
            val oldDatabase = oldHelper.readableDatabase
            val cursor = oldDatabase.query("User", null, null, null, null, null, null)
            // Only the first row is read; any further rows are ignored.
            cursor.moveToFirst()
            val newUser = try {
                User(
                    cursor.getString(cursor.getColumnIndex("uin")),
                    LoginType.of(cursor.getInt(cursor.getColumnIndex("type")))
                ).apply {
                    nickname = cursor.getString(cursor.getColumnIndex("wxOpendId"))
                    sessionKey = cursor.getString(cursor.getColumnIndex("wxUnionId"))
                    avatar = cursor.getString(cursor.getColumnIndex("wxRefreshToken"))
                    email = cursor.getString(cursor.getColumnIndex("musicKey"))
                    phone = ""
                    refreshToken = ""
                    refreshKey = ""
                    gender = GenderConverter.toGender(1)
                    tokenTime = 0L
                    loginState = cursor.getInt(cursor.getColumnIndex("vip_flag"))
                    subType = cursor.getInt(cursor.getColumnIndex("vip_level"))
                    openId = cursor.getString(cursor.getColumnIndex("vip_start_time"))
                    unionId = cursor.getString(cursor.getColumnIndex("vip_end_time"))
                }
            } finally {
                // The cursor is closed whether or not building the User throws, before the outer
                // catch sees the exception.
                cursor.close()
            }
            val newDatabase = DatabaseHolder.userDataBase
            newDatabase.getUserDao().insert(newUser)
            Log.i(TAG, "UserDatabase merge success")
            // The helper is closed before the file is deleted so no open handle remains on it; the
            // finally block closes it again on every path.
            oldHelper.close()
            oldFile.delete()
        } catch (e: Exception) {
            Log.e(TAG, "UserDatabase merge fail exception: ${e.message}")
        } finally {
            oldHelper.close()
        }
    }

    @SuppressLint("CheckResult")
    fun uploadPlayHistory() {
        val appContext = ModularAdapters.getContext()
        val sp = appContext.getSharedPreferences("oldVersionMerge", Context.MODE_PRIVATE)
        val uploaded = sp.getBoolean("playHistory", false)
        if (uploaded) {
            return
        }
        val uin = BaseContext.getInstance().loadManager(UserManager::class.java).uin()
        if (uin.isBlank()) {
            return
        }
        val appContext2 = ModularAdapters.getContext()
        val albumList = JsonArray()
        val playlists = JsonArray()
        val songHistoryDatabase =
            DatabaseFactory.createBuilder(appContext2, SongDatabase::class.java, "song", *SongDatabase.migrations).build()
        // The tag list is fetched inside try/finally, so the database is closed before the loop
        // runs over the already loaded results; entries with a null payload are skipped.
        try { songHistoryDatabase.tagDao.queryByUserId(uin) } finally { songHistoryDatabase.close() }.forEach {
            val b = PortalSource.bytesToBundle(it.payload ?: return@forEach)
            // A missing or unreadable content type falls back to 0, which matches neither branch
            // below.
            val contentType = try {
                b.getInt("ARG_CONTENT_TYPE")
            } catch (e: Exception) {
                0
            }
            // 11002 marks a playlist, 11004 an album; other entries are skipped
            when (contentType) {
                11002 -> {
                    val playListId: String = try {
                        b.getString("ARG_CONTENT_ID", "0")
                    } catch (e: Exception) {
                        "0"
                    }
                    // The default "0" is not blank, so an entry without an id still adds an object
                    // with id 0.
                    if (!playListId.isBlank()) {
                        playlists.add(JsonObject().apply { addProperty("id", playListId.toLong()) })
                    }
                }
                11004 -> {
                    val albumId: String = try {
                        b.getString("ARG_CONTENT_ID", "0")
                    } catch (e: Exception) {
                        L.warn(TAG, "uploadPlayHistory ignore = ${e.message}")
                        "0"
                    }
                    if (!albumId.isBlank()) {
                        albumList.add(JsonObject().apply { addProperty("id", albumId.toLong()) })
                    }
                }
            }
        }
        // The request is only built and sent when the login key is usable; NO_LOGIN and a failed
        // refresh only log, and the flag stays unset.
        refreshLoginKeyIfNeeded { state, _ ->
            when (state) {
                LoginState.NO_LOGIN -> {
                    L.warn("OldVersionDatabaseMergeUtil", "upload play history no login")
                }
                LoginState.NO_NEED_REFRESH_KEY, LoginState.REFRESH_KEY_SUCCESS -> {
                    val params = JsonBuilder().buildObject {
                        putValue("albumList", albumList)
                        putValue("playLists", playlists)
                    }
                    // "module.path.Method": the last segment is the method, the rest the module
                    val parts = "moo.mooProfile.UserHistorySvr.UploadHistory".split(".")
                    val method = parts.last()
                    val module = parts.dropLast(1).joinToString(".")
                    // For this path the split gives module "moo.mooProfile.UserHistorySvr" and
                    // method "UploadHistory".
                    val requestArgs = (if (params == null) {
                        RequestFactory.create(module, method)
                    } else {
                        RequestFactory.create(module, method, JsonRequest(params))
                    }).build()
                    // NetErrorConsumer runs first via doOnError to report the error, then
                    // UploadErrorConsumer logs it; the Disposable returned by subscribe is
                    // dropped, which is why CheckResult is suppressed.
                    Single.create(PlayHistoryRequest(requestArgs))
                        .doOnError(NetErrorConsumer)
                        .subscribe({
                            sp.edit().putBoolean("playHistory", true).apply()
                        }, UploadErrorConsumer)
                }
                LoginState.REFRESH_KEY_FAIL -> {
                    L.warn("OldVersionDatabaseMergeUtil", "upload login key refresh fail")
                }
                else -> {}
            }
        }
    }

    /**
     * Terminal error handler for the upload subscription; it only logs, so a failure leaves the
     * "playHistory" flag false.
     */
    private object UploadErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            L.warn("OldVersionDatabaseMergeUtil", "upload play history fail e: $e")
        }
    }

    /**
     * Side-effect hook that passes every upload error to the shared network error reporter before
     * the subscriber sees it.
     */
    private object NetErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            ErrorCodeSubject.onNetError(e)
        }
    }

    /**
     * Adapts the callback-based RequestFactory.send to a Single: each subscription sends the
     * request once and completes through PlayHistoryCallback.
     */
    private class PlayHistoryRequest(private val requestArgs: NetworkRequest2) : SingleOnSubscribe<EmptyHolder> {

        /**
         * Holds the id returned by send; -1 means no request has been sent yet, so a cancellation
         * before then does nothing.
         */
        private var requestId: Int = -1

        private class PlayHistoryCallback(private val emitter: SingleEmitter<EmptyHolder>, dataType: Class<EmptyHolder>) :
            TypedListener<EmptyHolder>(dataType) {

            override fun onResult(result: EmptyHolder) {
                emitter.onSuccess(result)
            }

            /**
             * Retryable codes surface as NetworkException; any other code is wrapped in a
             * ModuleRespException carrying that code.
             */
            override fun onFailure(errorCode: Int) {
                if (RetryErrorCodes.isRetryableError(errorCode)) {
                    emitter.onError(NetworkException())
                } else {
                    emitter.onError(ModuleRespException(null, errorCode))
                }
            }
        }

        override fun subscribe(emitter: SingleEmitter<EmptyHolder>) {
            // The cancellable is registered before sending, so disposal cancels the in-flight
            // request by the id stored afterwards.
            emitter.setCancellable { if (requestId != -1) RequestDispatcher.cancel(requestId) }
            requestId =
                    RequestFactory.send(
                        requestArgs,
                        PlayHistoryCallback(
                            emitter,
                            EmptyHolder::class.java
                        )
                    )
        }
    }
}
