/*
 * Works out which on-disk directories the app may wipe as cache and which it keeps as permanent
 * storage, and can clear or measure the cache set. Most directories come from other managers,
 * looked up through ModularAdapters.modularContext (a few through BaseContext.instance); each
 * manager hands back a storage object and getDir() supplies the directory. Clearing and measuring
 * both go through getCanClearStorageFileList, so adding a directory there changes what each of
 * them covers. The permanent list is only built and returned here; nothing in this class clears
 * it.
 */
package com.tencent.blackkey.backend.adapters.storage

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.download.DownloadFrameworkConfig
import com.tencent.blackkey.backend.frameworks.fingerprint.FingerprintService
import com.tencent.blackkey.backend.frameworks.lyric.load.LyricModule
import com.tencent.blackkey.backend.frameworks.media.MediaPlaybackDelegate
import com.tencent.blackkey.backend.frameworks.share.ShareService
import com.tencent.blackkey.backend.frameworks.statistics.ITrackerConfig
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsConfig
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioBackend
import com.tencent.blackkey.backend.frameworks.streaming.speedtest.SpeedTestHost
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.FileUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager
import com.tencent.blackkey.frontend.usecase.splash.SplashManager
import com.tencent.tme.platform.push.contracts.IPushManagerConfig
import java.io.File

class StorageConfigManager : IManager {
    override fun onCreate(modularContext: ModularContext) {

    }

    override fun onDestroy(modularContext: ModularContext) {

    }

    /*
    * 清理缓存
    * */
    fun clearCacheSync() {
        // Runs on the calling thread and catches nothing, so an exception from a lookup or from
        // clearDirectory stops the loop and leaves later directories untouched.
        getCanClearStorageFileList().forEach {
            FileUtils.clearDirectory(it)
        }
    }

    /*
    * 获取可清理的缓存大小
    * */
    fun getCanClearCacheSpaceCount(): Long {
        // Adds up FileUtils.sizeOf for every cache directory, for example 10 and 20 bytes give 30.
        // On any Throwable it returns -1, which includes reduce failing on an empty list.
        return try {
            getCanClearStorageFileList().map {
                FileUtils.sizeOf(it)
            }.reduce { acc, index ->
                acc + index
            }
        } catch (ex: Throwable) {
            L.error(TAG, "[getCanClearCacheSpaceCount]", ex)
            -1L
        }
    }

    /*
    * 获取所有可以被清理的文件
    * */
    fun getCanClearStorageFileList(): List<File> {
        // listOfNotNull drops any entry that evaluates to null, so a missing directory is skipped
        // instead of being cleared or measured.
        return listOfNotNull<File>(
            ModularAdapters.modularContext.requireManager(LyricModule::class.java).getLyricStorage2().getDir(),
            ModularAdapters.modularContext.requireManager(AudioBackend::class.java).resolveQuality(ModularAdapters.modularContext).getDir(),
            ModularAdapters.modularContext.requireManager(AudioBackend::class.java).getStreamInfo(ModularAdapters.modularContext).getDir(),
            ModularAdapters.modularContext.requireManager(AudioBackend::class.java).getDecodeInfo(ModularAdapters.modularContext).getDir(),
            ModularAdapters.modularContext.requireManager(ShareService::class.java).createShareRequest(ModularAdapters.modularContext).getDir(),
            ModularAdapters.modularContext.cacheDir,
            ModularAdapters.modularContext.externalCacheDir)
    }

    /*
    * 获取所有永久存储文件
    * */
    fun getPermanentStorageFileList(): List<File> {
        // Uses listOf rather than listOfNotNull, so every entry here has to be non-null.
        return listOf<File>(
            ModularAdapters.modularContext.requireManager(DownloadFrameworkConfig::class.java).getDownloadManager(ModularAdapters.modularContext).getDir(),
            ModularAdapters.modularContext.requireManager(StatisticsConfig::class.java).getStorageDir(ModularAdapters.modularContext).getDir(),
            ModularAdapters.modularContext.requireManager(IPushManagerConfig::class.java).getPushStorage(ModularAdapters.modularContext).getDir(),
            ModularAdapters.modularContext.requireManager(ITrackerConfig::class.java).storage.getDir(),
            ModularAdapters.modularContext.requireManager(FingerprintService::class.java).getFingerprintEngine().getDir(),
            ModularAdapters.modularContext.requireManager(SpeedTestHost::class.java).getStorage().getDir(),
            ModularAdapters.modularContext.requireManager(MediaPlaybackDelegate::class.java).getExtraInfoStorage().getDir(),
            BaseContext.instance.requireManager(SplashManager::class.java).getStorage().getDir(),
            BaseContext.instance.requireManager(MooCoverManager::class.java).storage.getDir())
    }


    companion object {
        private const val TAG = "StorageConfigManager"
    }
}
