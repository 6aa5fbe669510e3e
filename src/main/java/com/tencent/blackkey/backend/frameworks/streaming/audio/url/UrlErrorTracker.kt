/*
 * Keeps, per song file key, the last error seen while fetching playback URLs, and getErrorCode
 * reads it back. Calls come in order: onRequest clears old entries for a batch and returns a Pack
 * of its keys. Then onResponse or onError judges that batch, and onFetchContinue settles one key
 * when playback is about to start. onResponse and onRequest overwrite entries, while onError and
 * onFetchContinue only fill keys that have none, so an earlier specific cause outlives their
 * generic codes.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.url

import android.text.TextUtils
import com.tencent.blackkey.apn.NetworkMonitor
import com.tencent.blackkey.backend.adapters.ipc.IpcClient
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.blackkey.component.logging.Logger
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * Url 错误记录器。记录对于某一首歌的获取错误。
 */
class UrlErrorTracker {

    /**
     * Keyed by fileKey; the anonymous subclass adds a put overload that wraps code and message in
     * UrlErr.
     */
    private val errorRecord = object : ConcurrentHashMap<String, UrlErr>() {
        fun put(key: String, code: Int, errMsg: String = "") {
            put(key, UrlErr(code, errMsg))
        }
    }

    /**
     * 对给出的歌曲信息尝试获取错误码, 找不到返回默认值
     */
    fun getErrorCode(fetchInfo: SongUrlManager.FetchInfo, defaultValue: Int) = errorRecord[fetchInfo.fileKey]?.errCode ?: defaultValue

    /**
     * 请求开始
     */
    @Suppress("unused")
    fun onRequest(fetchInfoList: Collection<SongUrlManager.FetchInfo>, downloadFrom: Int, uin: String)
        : Pack {
        // Collects each fileKey in input order and drops its old error on the way, so a fresh
        // request starts with no record; duplicate keys stay duplicated in the list.
        val songNameList = fetchInfoList.fold(ArrayList<String>(fetchInfoList.size)) { list, info ->
            val name = info.fileKey
            list.add(name)
            errorRecord.remove(name)
            list
        }

        val pack = Pack(songNameList, downloadFrom, uin)

        // 如果当前无网络,则标记 [对于所有歌曲] 为 `ERR_CODE_NETWORK_UNAVAILABLE`
        if (!NetworkMonitor.isNetworkAvailable()) {
            // Recorded before the request runs; a later onError keeps it because it only fills
            // absent keys.
            songNameList.forEach {
                errorRecord.put(it, ERR_CODE_NETWORK_UNAVAILABLE, "")
            }
        }
        return pack
    }

    /**
     * 请求结束并得到结果 (服务器错误)
     */
    fun onResponse(pack: Pack, respGson: SongUrlProtocol.RespGson) {
        // A non-zero batch retCode is stored for every key, and per-file results are then ignored.
        if (respGson.retCode != 0) {
            // [对于所有歌曲] 标记错误为 retCode
            pack.songNameList.forEach {
                errorRecord.put(it, respGson.retCode, "")
            }
            return
        }
        // The set judges each requested key once even if the request listed it twice.
        val songNameISet = HashSet(pack.songNameList)
        // Results with an empty fileName can't be matched and are skipped; a repeated name keeps
        // the later result.
        val fileResultMap = HashMap<String, SongUrlProtocol.SongFileResult>().also { map ->
            respGson.fileResults.forEach {
                val filename = it.fileName
                if (!TextUtils.isEmpty(filename)) {
                    map[filename] = it
                }
            }
        }

        songNameISet.forEach { filename ->
            // [对于请求的所有歌曲] 分别给出错误的分析
            val fileResult = fileResultMap[filename]
            // The first failing check wins. Example: result 0, empty errMsg, fileName and url set,
            // backupUrl empty gives ERR_CODE_BACKUP_URL_MISSING (35). A key that passes every
            // check has its record removed.
            when {
                fileResult == null -> errorRecord.put(filename, ERR_CODE_NO_RETURN_DATA, "")
                fileResult.result != 0 -> errorRecord.put(filename, fileResult.result, fileResult.errMsg)
                !TextUtils.isEmpty(fileResult.errMsg) -> errorRecord.put(filename, ERR_CODE_HAS_ERR_MSG, fileResult.errMsg)
                TextUtils.isEmpty(fileResult.fileName) -> errorRecord.put(filename, ERR_CODE_NO_FILE_NAME, "")
                TextUtils.isEmpty(fileResult.url) -> errorRecord.put(filename, ERR_CODE_PRIMARY_URL_MISSING, "")
                TextUtils.isEmpty(fileResult.backupUrl) -> errorRecord.put(filename, ERR_CODE_BACKUP_URL_MISSING, "")
                else -> errorRecord.remove(filename)
            }
        }
    }

    /**
     * 请求结束并得到结果 (请求错误)
     */
    fun onError(pack: Pack, e: Throwable) {
        // 分析错误码
        val errorCode = when (e) {
            is ModuleRequestException -> {
                val response = e.response
                // Example: responseCode 0 with HTTP 404 gives 404, with HTTP 200 gives
                // ERR_CODE_NON_SUCC_CODE (30).
                when {
                    e.responseCode != 0 -> e.responseCode
                    response == null -> ERR_CODE_NO_RESPONSE
                    response.code < 200 || response.code >= 300 -> response.code
                    else -> ERR_CODE_NON_SUCC_CODE
                }
            }
            else -> ERR_CODE_NON_SUCC_CODE
        }
        // [对于所有歌曲] 标记错误为 errorCode
        pack.songNameList.forEach {
            if (!errorRecord.containsKey(it)) {
                errorRecord.put(it, errorCode, "")
            }
        }
    }

    /**
     * 当决定用某播放地址播放前调用
     * @param gotData 是否成功获取播放地址
     */
    fun onFetchContinue(filename: String, gotData: Boolean) {
        if (gotData) {
            errorRecord.remove(filename)
        } else {
            // A failed fetch is blamed on the main process only when the IPC link is down.
            if (!IpcClient.isConnected()) {
                // 主进程已经死了
                Logger.e(TAG, "[onFetchContinue] main process not alive!")
                if (!errorRecord.containsKey(filename)) {
                    errorRecord.put(filename, ERR_CODE_MAIN_PROCESS_DIED, "")
                }
            } else {
                // 其他 未知错误
                if (!errorRecord.containsKey(filename)) {
                    errorRecord.put(filename, ERR_CODE_UNKNOWN_ERROR, "")
                }
            }
        }
    }

    /**
     * Carries one request's keys from onRequest to onResponse or onError.
     */
    class Pack(
            val songNameList: MutableList<String>,
            @Suppress("unused") var downloadFrom: Int,
            private val uin: String
    ) : Serializable {
        override fun toString(): String {
            return "Pack{" + "songNameList=" + songNameList +
                    ", downloadFrom=" + downloadFrom +
                    ", uin=" + uin + '}'.toChar()
        }
    }

    /**
     * Only errCode is read back, through getErrorCode; errMsg appears only in toString.
     */
    class UrlErr(val errCode: Int, @Suppress("unused") private val errMsg: String) {
        override fun toString(): String {
            return "UrlErr{errCode=$errCode, errMsg=$errMsg}"
        }
    }

    companion object {
        private const val TAG = "UrlErrorTracker"

        /**
         * These share one number space with server retCode, per-file result and HTTP status codes,
         * because all of them go into the same map.
         */
        const val ERR_CODE_NO_RESPONSE = 29
        const val ERR_CODE_NON_SUCC_CODE = 30
        const val ERR_CODE_NETWORK_UNAVAILABLE = -12
        const val ERR_CODE_MAIN_PROCESS_DIED = 32
        const val ERR_CODE_HAS_ERR_MSG = 33
        const val ERR_CODE_PRIMARY_URL_MISSING = 34
        const val ERR_CODE_BACKUP_URL_MISSING = 35
        const val ERR_CODE_UNKNOWN_ERROR = 26
        const val ERR_CODE_NO_RETURN_DATA = 23
        const val ERR_CODE_NO_FILE_NAME = 24
    }
}
