package com.tencent.blackkey.frontend.usecase.splash

import com.bumptech.glide.Glide
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.splash.model.SplashRespData
import com.tencent.blackkey.frontend.usecase.splash.persistence.Splash
import com.tencent.blackkey.frontend.usecase.splash.persistence.SplashDatabase
import com.tencent.blackkey.frontend.usecase.splash.persistence.SplashPreferences
import com.tencent.blackkey.storage.StorageDir
import com.tencent.blackkey.storage.StorageType
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.File
import java.util.Date

/**
 * Keeps the splash screens: update() fetches the list from the server, stores it in the splash
 * database and its pictures in the splash storage; at start the main view shows the splash that is
 * valid now and whose picture is stored (MainViewStartupStep).
 */
class SplashManager : IManager {

    private lateinit var context: ModularContext
    private lateinit var database: SplashDatabase
    private lateinit var preferences: SplashPreferences
    private lateinit var storage: StorageDir

    override fun onCreate(context: ModularContext) {
        this.context = context
        database = SplashDatabase.create(context.application)
        preferences = SplashPreferences(context.application)
        storage = context.storage.createStorage(StorageType.INNER, "splash")
    }

    override fun onDestroy(context: ModularContext) {
        database.close()
    }

    fun getStorage(): StorageDir = storage

    fun hasValidSplashes(): Boolean = validSplashes().isNotEmpty()

    fun getValidSplash(): Splash? = validSplashes().firstOrNull()

    fun getSplashImgPath(splash: Splash): String = pictureOf(splash).absolutePath

    private fun validSplashes(): List<Splash> =
            database.splashDao().findActiveByDate(Date()).filter { pictureOf(it).exists() }

    private fun pictureOf(splash: Splash): File = storage.getFile("${splash.flashId}.jpg")

    /**
     * Asks the server for the splashes; when its list is newer than the stored one, the stored one
     * is replaced and the picture that fits this screen is fetched for each splash. A failed
     * request keeps what is stored.
     */
    fun update() {
        try {
            val resp = Single.create<SplashRespData> { request(it) }.blockingGet()
            if (resp.updateTime == preferences.lastUpdateTime) {
                return
            }
            val splashes = resp.infos.orEmpty()
            val metrics = context.application.resources.displayMetrics
            storage.dir.mkdirs()
            splashes.forEach { splash ->
                splash.pickPicByRatio(metrics.widthPixels, metrics.heightPixels)?.takeIf { it.isNotEmpty() }?.let { url ->
                    Glide.with(context.application).downloadOnly().load(url).submit().get()
                            .copyTo(pictureOf(splash), overwrite = true)
                }
            }
            database.splashDao().deleteAll()
            database.splashDao().insertAll(splashes)
            preferences.lastUpdateTime = resp.updateTime
        } catch (e: Throwable) {
            L.error(TAG, "[update] failed", e)
        }
    }

    private fun request(emitter: SingleEmitter<SplashRespData>) {
        val id = RequestFactory.send(RequestFactory.create(MODULE, METHOD).build(),
                object : TypedListener<SplashRespData>(SplashRespData::class.java) {
                    override fun onResult(result: SplashRespData) {
                        emitter.onSuccess(result)
                    }

                    override fun onFailure(code: Int) {
                        emitter.tryOnError(if (RetryErrorCodes.isRetryableError(code)) NetworkException() else ModuleRespException(null, code))
                    }
                })
        emitter.setCancellable { RequestDispatcher.cancel(id) }
    }

    companion object {
        private const val TAG = "SplashManager"

        // The splash list's module and method on the server; the code names them nowhere else.
        private const val MODULE = "moo.mooSplash.SplashServer"
        private const val METHOD = "GetSplashList"
    }
}
