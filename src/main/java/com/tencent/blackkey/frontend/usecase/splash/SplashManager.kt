package com.tencent.blackkey.frontend.usecase.splash

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.frontend.usecase.splash.persistence.Splash
import com.tencent.blackkey.frontend.usecase.splash.persistence.SplashDatabase
import com.tencent.blackkey.storage.StorageDir
import com.tencent.blackkey.storage.StorageType
import java.io.File
import java.util.Date

/**
 * Keeps the splash screens, stored in the splash database and their pictures in the splash
 * storage; at start the main view shows the splash that is valid now and whose picture is stored
 * (MainViewStartupStep).
 */
class SplashManager : IManager {

    private lateinit var database: SplashDatabase
    private lateinit var storage: StorageDir

    override fun onCreate(context: ModularContext) {
        database = SplashDatabase.create(context.application)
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
     * Would refresh the stored splashes from the server; the splash list's server module is named
     * nowhere in the code, so nothing is fetched and what is stored stays.
     */
    fun update() {
    }
}
