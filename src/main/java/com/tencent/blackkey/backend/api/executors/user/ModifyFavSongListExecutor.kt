/*
 * Answers user.modifyFavSongList by adding or removing the given songs in the user's favorites. It
 * parses song ids from the songs array and queries their favorite state through
 * UserFavSongManager. It then chains FavCheckFunction, which decides whether a write may happen,
 * and FavWriteFunction, which either throws FavWriteException or performs the write. The
 * subscriber maps the outcome to a resolve code: 0 on success, the write's non-zero code, 208 when
 * the check refuses, or 1 with the error's message chain.
 */
package com.tencent.blackkey.backend.api.executors.user

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.userdata.UserFavSongManager
import com.tencent.blackkey.backend.userdata.WriteFavRequest
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.getJsonElement
import com.tencent.blackkey.migration.getString
import com.tencent.blackkey.migration.songIdFromJson
import com.tencent.component.song.SongId
import io.reactivex.Single
import io.reactivex.functions.Function

@BridgeMethod(namespace = "user", method = "modifyFavSongList")
class ModifyFavSongListExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : ApiExecutor(context, commandUrl, paramsString) {
    override fun requiresLogin(): Boolean = true

    override fun doExecute() {
        val songs = paramsJson.getJsonElement("songs") ?: JsonArray()
        // Entries that are not JSON objects, or for which songIdFromJson returns null, are
        // dropped.
        val songIds = songs.mapNotNull { (it as? JsonObject)?.let(::songIdFromJson) }
        val action = paramsJson.getString("action")

        // Only the exact string DELETE removes; any other action, including a missing one, adds.
        val writeFavOperation = when (action) {
            "DELETE" -> UserFavSongManager.FavOperation.REMOVE
            else -> UserFavSongManager.FavOperation.ADD
        }

        // With no usable ids the call resolves -1, and nothing is queried or written.
        if (songIds.isEmpty()) {
            resolve(-1)
            return
        }

        val disposable = BaseContext.current.loadManager(UserFavSongManager::class.java)
            .isUserFavSongBySongId(songIds)
            .flatMap(FavCheckFunction(writeFavOperation, songIds))
            .flatMap(FavWriteFunction(songIds, writeFavOperation))
            .subscribe({ errorCode ->
                if (errorCode == null || errorCode != 0) {
                    resolve(errorCode ?: 1)
                } else {
                    resolve()
                }
            }, {
                // FavWriteException comes from FavWriteFunction when the check gave false, for
                // example when adding songs that are all already favorites.
                if (it is FavWriteException) {
                    resolve(208)
                } else {
                    resolve(1, buildMessageChain(it))
                }
            })

        addDisposable(disposable)
    }

    /**
     * Decides whether the write may go ahead. For ADD it queries the songs' favorite flags and
     * maps them through FavAnyMapper; for REMOVE it always allows the write.
     */
    class FavCheckFunction(
        private val operation: UserFavSongManager.FavOperation,
        private val songIds: List<SongId>
    ) : Function<List<Pair<SongId, Boolean>>, Single<Boolean>> {
        override fun apply(t: List<Pair<SongId, Boolean>>): Single<Boolean> {
            return if (operation == UserFavSongManager.FavOperation.ADD) {
                BaseContext.current.loadManager(UserFavSongManager::class.java)
                    .isUserFavSongBySongId(songIds)
                    .map(FavAnyMapper)
            } else {
                Single.just(true)
            }
        }

        object FavAnyMapper : Function<List<Pair<SongId, Boolean>>, Boolean> {
            override fun apply(t: List<Pair<SongId, Boolean>>): Boolean = anyFavorited(t)

            private fun anyFavorited(t: List<Pair<SongId, Boolean>>): Boolean {
                // Returns true when at least one flag is false. Flags [true, false] give true and
                // [true, true] give false, so an ADD of songs that are all favorites is stopped.
                return t.map { it.second }.any { !it }
            }
        }

    }

    class FavWriteFunction(
        private val songIds: List<SongId>,
        private val operation: UserFavSongManager.FavOperation
    ) : Function<Boolean, Single<Int>> {
        override fun apply(t: Boolean): Single<Int> {
            // An exception thrown inside the flatMap function becomes an error on the Single,
            // which the subscriber maps to 208.
            if (!t) {
                throw FavWriteException()
            }
            return BaseContext.current
                .loadManager(UserFavSongManager::class.java)
                .writeUserFavSong(WriteFavRequest(songIds, operation))
        }
    }

    class FavWriteException : RuntimeException()

}
