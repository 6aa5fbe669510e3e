/*
 * Keeps the latest error code for each file name from song URL (vkey) fetches so a caller can
 * later ask why a given file failed. beginRequest clears the old entries for the requested files,
 * and the RequestPack it returns carries their names into recordResponse or recordFailure, so it
 * must be called first. recordResponse sets or clears each file's code from the server reply,
 * recordFailure fills codes only for files that have none, and recordCacheResult clears a file on
 * a cache hit. resolveErrorCode reads the stored code back, or the caller's fallback when there is
 * none.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common

import android.text.TextUtils
import com.tencent.blackkey.apn.ApnManager
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import java.util.concurrent.ConcurrentHashMap

class SongErrorCache : UrlErrorTracker {
    /**
     * A concurrent map keyed by file name, so each single put or remove is atomic when threads
     * share one cache.
     */
    class ErrorCodeMap : ConcurrentHashMap<String, UrlErrorTracker.UrlError>() {
        fun putError(filename: String, vkeyErrCode: Int, errMsg: String = "") {
            put(filename, UrlErrorTracker.UrlError(vkeyErrCode, errMsg))
        }
    }

    private val cache = ErrorCodeMap()

    /**
     * Returns the fallback both when the file was never recorded and when a success removed its
     * entry.
     */
    override fun resolveErrorCode(info: SongUrlManager.FetchInfo, fallbackErrCode: Int): Int {
        val errorInfo = cache[info.fileName]
        return errorInfo?.errCode ?: fallbackErrCode
    }

    /**
     * Names keep the input order, and a repeated FetchInfo is listed twice.
     */
    override fun beginRequest(urlInfo: Collection<SongUrlManager.FetchInfo>, downloadFrom: Int, uin: String): UrlErrorTracker.RequestPack {
        val songNameList = ArrayList<String>(urlInfo.size)
        urlInfo.forEach {
            val fileName = it.fileName
            songNameList.add(fileName)
            cache.remove(fileName)
        }

        val request = UrlErrorTracker.RequestPack(songNameList, downloadFrom, uin)
        // When offline, every file is preset to -12. A later recordResponse overwrites this, but
        // recordFailure keeps it because it only fills missing entries.
        if (!ApnManager.isNetworkAvailable()) {
            songNameList.forEach { cache.putError(it, -12) }
        }
        return request
    }

    override fun recordResponse(request: UrlErrorTracker.RequestPack, vkeyResponse: VkeyResponse) {
        val retCode = vkeyResponse.retCode
        // A non-zero overall code is given to every requested file, and the per-file checks are
        // skipped.
        if (retCode != 0) {
            request.songNameList.forEach { cache.putError(it, retCode) }
            return
        }
        val fileNames = HashSet(request.songNameList)
        val songUrlInfoMap = HashMap<String, SongUrlInfo>()
        for (info in vkeyResponse.midUrlInfos) {
            val songFileName = info.fileName
            // Infos with an empty file name are dropped, so they can never match a requested file.
            if (!TextUtils.isEmpty(songFileName)) {
                songUrlInfoMap[songFileName] = info
            }
        }
        // Checks run in this order: per-file result, then errType, then file name, wifiUrl and
        // flowUrl. For example, result 0, empty errType, a set wifiUrl and an empty flowUrl store
        // 35.
        for (filename in fileNames) {
            val songInfo = songUrlInfoMap[filename]
            // A requested file missing from the reply gets 23.
            if (songInfo == null) {
                cache.putError(filename, 23)
            } else {
                val songErrCode = songInfo.result
                val errType = songInfo.errType
                if (songErrCode != 0) {
                    cache.putError(filename, songErrCode, errType)
                } else if (!TextUtils.isEmpty(errType)) {
                    cache.putError(filename, 33, errType)
                } else if (TextUtils.isEmpty(songInfo.fileName)) {
                    cache.putError(filename, 24)
                } else if (TextUtils.isEmpty(songInfo.wifiUrl)) {
                    cache.putError(filename, 34)
                } else if (TextUtils.isEmpty(songInfo.flowUrl)) {
                    cache.putError(filename, 35)
                } else {
                    cache.remove(filename) // mark as no error
                }
            }
        }
    }

    override fun recordFailure(requestPack: UrlErrorTracker.RequestPack, throwable: Throwable) {
        // Picks one code for the whole request. A ModuleRespException with a non-zero code uses
        // that code. Otherwise a null response gives 29, a response errorCode in 200..299 gives
        // 30, and any other errorCode (e.g. 404) is used as is. Any other throwable gives 30.
        val retCode = when (throwable) {
            is ModuleRespException -> {
                val code = throwable.code
                if (code != null && code != 0) {
                    code
                } else {
                    val response: ModuleResp? = throwable.response
                    if (response == null) {
                        29
                    } else if (response.errorCode in 200..299) {
                        30
                    } else {
                        response.errorCode
                    }
                }
            }
            else -> {
                30
            }
        }

        // Entries that already exist, such as the offline -12, are left unchanged.
        requestPack.songNameList.forEach {
            if (!cache.containsKey(it)) {
                cache.putError(it, retCode)
            }
        }
    }

    /**
     * A hit clears the file's entry. A miss stores 26 only when no code is recorded yet.
     */
    override fun recordCacheResult(fileName: String, hit: Boolean) {
        if (hit) {
            cache.remove(fileName)
        } else {
            if (!cache.containsKey(fileName)) {
                cache.putError(fileName, 26)
            }
        }
    }
}
