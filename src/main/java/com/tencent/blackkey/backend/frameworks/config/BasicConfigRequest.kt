/*
 * Fetches a JSON config from a CGI module, keeps its converted form as response, and stores the
 * server's timestamp in shared preferences. fetchFromServer sends the saved timestamp.
 * requestListener then takes one of three paths: it saves a new timestamp and hands the configs to
 * applyConfig, accepts an unchanged timestamp, or schedules another fetch ten minutes later. Both
 * the cache file name and the timestamp key include the app version name.
 */
package com.tencent.blackkey.backend.frameworks.config

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestHelper
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusiccommon.cgi.response.listener.BaseListener
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

open class BasicConfigRequest<RESP>(private val cgiModule: String, private val cgiMethod: String, private val respClass: Class<RESP>)
    : BasicConfig<JsonObject>() {

    /**
     * Both lazies put off touching BaseContext and building a parser until first use.
     */
    private val sharedPrefsLazy = lazy { BaseContext.getInstance().application.getSharedPreferences("base_unite_config", Context.MODE_PRIVATE) }
    private val parserLazy = lazy { JsonParser() }
    private val responseLock = ReentrantReadWriteLock()

    /**
     * Returns the stored timestamp only while a cache file exists. Without one it yields an empty
     * string, so fetchFromServer sends an empty timestamp.
     */
    private val savedTimestamp: String
        get() = if (hasCacheFile()) prefs.getString("timestamp_${cacheFileName()}", "") ?: "" else ""

    private val parser: JsonParser
        get() = parserLazy.value

    private val prefs: SharedPreferences
        get() = sharedPrefsLazy.value

    override fun deleteOldConfigs() {
        super.deleteOldConfigs()
        // Removes every stored key except the current cache file name and its timestamp key.
        io.reactivex.schedulers.Schedulers.computation().scheduleDirect(Runnable {
            // Keys are copied into a new set because the map from getAll must not be modified.
            // With version name 1.2, base_unite_config_1.2 and timestamp_base_unite_config_1.2 are
            // kept, while timestamp_base_unite_config_1.1 is removed.
            val keys = HashSet<String>()
            keys.addAll(prefs.all.keys)
            keys.remove(cacheFileName())
            keys.remove("timestamp_${cacheFileName()}")
            with(prefs.edit()) {
                keys.forEach {
                    remove(it)
                }
                apply()
            }
        })
    }

    /**
     * Reads and writes both go through responseLock, and applyConfig is the only writer here.
     */
    var response: RESP? = null
        get() {
            responseLock.read {
                return field
            }
        }
        private set

    override fun cacheFileName(): String = "base_unite_config_${BaseContext.getInstance().env.versionName}"

    /**
     * The from argument is not read. A null conversion leaves the previous response untouched and
     * returns false, while a non-null one replaces it under the write lock and returns true.
     */
    override fun tryUpdate(config: JsonObject, from: Int): Boolean {
        L.info(TAG, "[parseConfig]")
        val resp: RESP? = GsonHelper.safeFromJsonElement(config, respClass)
        if (resp != null) {
            responseLock.write {
                response = resp
            }
            return true
        }
        return false
    }

    override fun serializeConfig(config: JsonObject): ByteArray {
        return config.toString().toByteArray()
    }

    /**
     * Content that parses to something other than a JSON object, such as an array, becomes an
     * empty JsonObject.
     */
    override fun parseConfig(bytes: ByteArray): JsonObject {
        val moduleJson = bytes.toString(Charset.defaultCharset())
        return parser.parse(moduleJson) as? JsonObject ?: JsonObject()
    }

    private val requestListener = object : BaseListener.LoggingListener() {
        override fun onSuccess(resp: ModuleResp) {
            // readConfigFromCache and resolveCacheDir return cgiModule and cgiMethod, so this
            // looks up the item for the same module and method the request used.
            val item = resp.getItem(readConfigFromCache(), resolveCacheDir())
            val jsonData = item?.jsonData
            if (item == null || jsonData == null || !ModuleRequestHelper.itemSuccess(item)) {
                L.error(TAG, "[mConfigRequestListener.onSuccess] request failed. retry. ")
                scheduleRetry()
                return
            }

            // asString and asJsonObject throw when the element has another shape, so a wrongly
            // typed field is treated as missing.
            val timestamp = try {
                jsonData["timestamp"]?.asString
            } catch (ignored: Throwable) {
                null
            }
            val configs = try {
                jsonData["configs"]?.asJsonObject
            } catch (ignored: Throwable) {
                null
            }

            L.info(TAG, "[mConfigRequestListener.onSuccess] timestamp: $timestamp, configs: ${configs?.size()}")

            // Example: with saved timestamp 5, a reply with timestamp 5 and no configs logs no
            // update, while timestamp 6 with no configs retries. A reply with any timestamp and
            // configs saves the timestamp before the configs are applied.
            if (timestamp != null) {
                if (configs != null) {
                    saveTimestamp(timestamp)
                    applyConfig(configs, 100)
                } else if (savedTimestamp == timestamp) {
                    L.info(TAG, "[mConfigRequestListener.onSuccess] no need to update.")
                } else {
                    L.error(TAG, "[mConfigRequestListener.onSuccess] invalid config data with invalid timestamp. retry.")
                    scheduleRetry()
                }
            } else {
                L.error(TAG, "[mConfigRequestListener.onSuccess] invalid response. retry.")
                scheduleRetry()
            }
        }

        override fun onError(i: Int) {
            L.error(TAG, "[mConfigRequestListener.onError] %d", i)
            scheduleRetry()
        }
    }

    /**
     * Each call posts one fetch ten minutes later, and every failure path calls it again, so
     * repeated failures keep rescheduling.
     */
    private fun scheduleRetry() {
        L.info(TAG, "[retryRequest] schedule.")
        io.reactivex.schedulers.Schedulers.computation().scheduleDirect(
                Runnable { fetchFromServer() },
                10,
                TimeUnit.MINUTES
        )
    }

    /**
     * Reads savedTimestamp once and sends it as the only field of the item for cgiMethod within
     * cgiModule, with requestListener handling the reply.
     */
    override fun fetchFromServer() {
        val timestamp = savedTimestamp
        val data = """{"timestamp":"$timestamp"}"""

        ModuleRequestArgs.def(cgiModule)
                .addItem(
                        ModuleRequestItem.def(cgiMethod).apply { param(data) })
                .reqArgs().request(requestListener)
    }

    private fun saveTimestamp(timestamp: String) {
        prefs.edit().putString("timestamp_${cacheFileName()}", timestamp).apply()
    }

    fun readConfigFromCache(): String {
        return cgiModule
    }

    fun resolveCacheDir(): String {
        return cgiMethod
    }

    companion object {
        private const val TAG = "Config#BasicConfig"
    }
}
