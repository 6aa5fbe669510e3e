/*
 * Moves data left by an older app version into current storage: mergeUserDatabase copies the first
 * row of the old "user" SQLite file into the Room user table and then deletes that file.
 * uploadPlayHistory reads the current user's playlist and album tags from the song database and
 * sends their ids to a remote history module. A SharedPreferences flag guards the upload and is
 * set only after the server answers successfully, so a failed or skipped run is tried again on the
 * next call. Both methods do their database work on the calling thread.
 */
package com.tencent.blackkey.utils

import android.annotation.SuppressLint
import android.database.Cursor
import android.util.Log

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.database.MOODatabase
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.persistence.GenderConverter
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType
import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.network.isNetworkNotAvailable
import com.tencent.blackkey.backend.frameworks.statistics.path.PortalSource
import com.tencent.blackkey.common.utils.Json
import com.tencent.blackkey.migration.UserDatabaseHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.persistence.SongDatabase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener
import com.tencent.qqmusicplayerprocess.network.Network
import com.tencent.tme.platform.tools.database.RoomDatabaseCreator

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

object OldVersionDatabaseMergeUtil {
    const val TAG = "DatabaseMergeUtil"

    private const val MERGE_SP_NAME = "oldVersionMerge"

    //保存历史播放是否上传成功
    private const val KEY_PLAY_HISTORY = "playHistory"

    /**
     * Returns at once when no old file exists. Any exception inside the try is only logged, so the
     * file stays in place and a later call tries the merge again.
     */
    fun mergeUserDatabase() {
        val appContext = BaseContext.get()
        val file = appContext.getDatabasePath("user")
        if (!file.exists()) {
            return
        }

        Log.i(TAG, "start merge UserDatabase")

        val helper = UserDatabaseHelper(appContext)
        var cursor: Cursor? = null
        try {
            cursor = helper.readableDatabase.query("User", null, null, null, null, null, null)
            // On an empty table moveToFirst returns false, so the next getString throws and
            // control lands in the catch below with nothing written.
            cursor.moveToFirst()

            val uin = cursor.getString(cursor.getColumnIndex("uin"))

            val user = User(
                    uin,
                    LoginType.of(cursor.getInt(cursor.getColumnIndex("type")))
            ).apply {
                // User's fields in their order, as DatabaseMergeUtil fills them.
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
            cursor.close()

            // The row is written before the file is deleted, so the old data is dropped only after
            // upsert has returned.
            MOODatabase.userDataBase.getUserDao().upsert(user)
            Log.i(TAG, "UserDatabase merge success")

            file.delete()
        } catch (e: Exception) {
            Log.e(TAG, "UserDatabase merge fail exception: ${e.message}")
        } finally {
            // Closing again here covers the paths where an exception skipped the close above.
            cursor?.close()
            helper.close()
        }
    }

    @SuppressLint("CheckResult")
    fun uploadPlayHistory() {
        val appContext = BaseContext.get()
        val sp = appContext.getSharedPreferences(MERGE_SP_NAME, 0)
        // A true flag means an earlier upload succeeded, so nothing is read or sent again.
        if (sp.getBoolean(KEY_PLAY_HISTORY, false)) {
            return
        }

        val uin = BaseContext.get().getManager(UserManager::class.java).uin()
        // With no logged-in user the method returns without setting the flag, so the upload is
        // attempted again on a later call.
        if (uin.isBlank()) {
            return
        }

        val songDb = RoomDatabaseCreator.databaseBuilder(BaseContext.get(),
                SongDatabase::class.java,
                "song",
                *SongDatabase.migrations).build()
        val dao = songDb.tagDao
        // The database is closed in finally even if the query throws; that exception then leaves
        // this method uncaught.
        val di = try {
            dao.queryByUserId(uin)
        } finally {
            songDb.close()
        }

        val albumJsonArray = JsonArray()
        val playListJsonArray = JsonArray()
        di.forEach {
            // Entries with no payload are skipped, and return@forEach moves on to the next entry
            // rather than leaving the method.
            val bundle = PortalSource.bytesToBundle(it.payload ?: return@forEach)
            val type = try {
                bundle.getInt(ARG_CONTENT_TYPE)
            } catch (ignore: Exception) {
                // A failed read yields type 0, which matches neither branch, so the entry is
                // ignored.
                0
            }
            when (type) {
                // playlist
                11002 -> {
                    val id = try {
                        // A missing id falls back to "0", which is not blank, so it is sent as id
                        // 0.
                        bundle.getString(ARG_CONTENT_ID, "0")
                    } catch (ignore: Exception) {
                        "0"
                    }
                    if (!id.isBlank()) {
                        val idJsonObj = JsonObject()
                        idJsonObj.addProperty("id", id.toLong())
                        playListJsonArray.add(idJsonObj)
                    }
                }
                // album
                11004 -> {
                    val id = try {
                        bundle.getString(ARG_CONTENT_ID, "0")
                    } catch (e: Exception) {
                        L.e(TAG, "uploadPlayHistory ignore = ${e.message}")
                        "0"
                    }
                    if (!id.isBlank()) {
                        val idJsonObj = JsonObject()
                        idJsonObj.addProperty("id", id.toLong())
                        albumJsonArray.add(idJsonObj)
                    }
                }
            }
        }

        val module = "mooProfile.UserHistorySvr.UploadHistory"
        // For this module name, method becomes "UploadHistory" and protocol becomes
        // "mooProfile.UserHistorySvr".
        val ms = module.split(".")
        val method = ms.last()
        val protocol = ms.dropLast(1).joinToString(".")

        val param = Json.Companion.Builder().obj {
            "albumList" to albumJsonArray
            "playLists" to playListJsonArray
        }
        val requestArgs = (if (param == null) {
            MusicRequest.simpleModule(protocol, method)
        } else {
            MusicRequest.simpleModule(protocol, method, JsonRequest.fromJsonObject(param))
        }).reqArgs()

        // Wraps the callback-based request in a Single, so cancellation, errors and success all go
        // through one pipeline.
        Single.create(object : SingleOnSubscribe<UploadPlayHistoryResponse> {
            // index of the running request, -1 while none has been sent
            var currentIndex = -1

            override fun subscribe(emitter: SingleEmitter<UploadPlayHistoryResponse>) {
                // If the Single is disposed before MusicRequest.request has returned its index,
                // currentIndex is still -1 and nothing is cancelled.
                emitter.setCancellable {
                    if (currentIndex != -1) {
                        Network.cancel(currentIndex)
                    }
                }
                currentIndex = MusicRequest.request(requestArgs,
                        object : ModuleRespItemListener<UploadPlayHistoryResponse>(UploadPlayHistoryResponse::class.java) {
                            override fun onError(errorCode: Int) {
                                // A network-unavailable code becomes NoNetworkException, and any
                                // other code becomes a ModuleRequestException carrying that code.
                                if (errorCode.isNetworkNotAvailable()) {
                                    emitter.onError(NoNetworkException())
                                } else {
                                    emitter.onError(ModuleRequestException(null, errorCode))
                                }
                            }

                            override fun onParsed(data: UploadPlayHistoryResponse) {
                                emitter.onSuccess(data)
                            }
                        })
            }
        }).doOnError {
            // The hook sees the error before the subscriber's error callback logs it.
            NetworkHook.onNetError(it)
        }.subscribe({
            // Only a successful response sets the flag that makes later calls return early. The
            // returned Disposable is not kept, which is what the CheckResult suppression above
            // covers.
            sp.edit().putBoolean(KEY_PLAY_HISTORY, true).apply()
        }, {
            L.e("OldVersionDatabaseMergeUtil", "upload play history fail e: $it")
        })
    }

    private const val ARG_CONTENT_TYPE = "ARG_CONTENT_TYPE"

    private const val ARG_CONTENT_ID = "ARG_CONTENT_ID"
}
