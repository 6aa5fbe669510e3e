/*
 * Decides whether a playback error should stop playback when its unwrapped cause is a
 * CantGetUrlException. With no network it is never fatal, and a 104003 code is fatal only on the
 * third hit for the same song key, counted in a lock-guarded map. Other codes and other causes
 * return null.
 */
package com.tencent.blackkey.backend.playback

import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.frameworks.media.DefaultMediaPlayManagerConfig
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.url.CantGetUrlException
import com.tencent.blackkey.common.utils.ExceptionUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.resolveSongId
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class MOOMediaPlayManagerConfig : DefaultMediaPlayManagerConfig() {
    /**
     * Per song key, the count to report on the next 104003 failure; an absent key counts as 1, and
     * the entry is removed once the error is reported fatal.
     */
    private val noCopyRightKeys = LinkedHashMap<Long, Int>()
    /**
     * Serializes the read-then-write on noCopyRightKeys so two concurrent failures for one key
     * cannot read the same count.
     */
    private val noCopyRightLock = ReentrantLock()

    override fun isFatalPlaybackThrowable(throwable: Throwable): Boolean? {
        return when (val throwableCause = ExceptionUtils.getCause(throwable)) {

            is CantGetUrlException -> {
                if (!ApnManager.isNetworkAvailable()) {
                    L.i(TAG, "[isFatal] meets CantGetUrlException && isNetworkAvailable == false, return false. ")
                    false
                } else when (throwableCause.code) {
                    // REMOTE_CODE_NO_RIGHT
                    104003 -> {
                        L.i(TAG, "[isFatal] meets CantGetUrlException && code == REMOTE_CODE_NO_RIGHT. ")
                        // The song comes from the first item of getSiblingMedia(0, 1); if there is
                        // no item or resolveSongId yields null, the result is false.
                        BaseContext.get().getManager(IAudioMediaPlayManager::class.java)
                                .getSiblingMedia(0, 1).getOrNull(0)?.let { resolveSongId(it) }?.let { noCopyRightLock.withLock {
                                    val keyCount = noCopyRightKeys[it.key] ?: 1

                                    // For one key, the first failure reads 1 and stores 2, the
                                    // second reads 2 and stores 3, and the third reads 3, is fatal
                                    // and clears the entry so counting restarts.
                                    val fatal = keyCount >= 3

                                    L.w(TAG, "[isFatal] count: $keyCount, isFatal: $fatal, songId: $it")

                                    if (fatal) {
                                        noCopyRightKeys.remove(it.key)
                                    } else {
                                        noCopyRightKeys[it.key] = keyCount + 1
                                    }

                                    fatal
                                } } ?: false
                    }
                    else -> null
                }
            }

            else -> null
        }
    }

    companion object {
        const val TAG = "MOOMediaPlayManagerConfig"
    }

}
