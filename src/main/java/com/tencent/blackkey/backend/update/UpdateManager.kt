/*
 * Checks a remote service for a newer app version, decides from the returned strategy whether and
 * how to prompt the user, then downloads the package, verifies its MD5 and hands it to the system
 * installer. checkUpdate wraps the network request in a Single, validates each result and pushes
 * it into a BehaviorSubject that updateInfo() replays. internalCheckAndNotify adds the strategy
 * switch and calls onPromoteUpdate, which filters by ignored and installed version before showing
 * a dialog or caching the info for a native dialog. startDownload drives a status field that the
 * notification-click broadcast reads to either install or retry. onCreate must run first, because
 * it sets the lateinit sp and mView that nearly every path uses.
 */
package com.tencent.blackkey.backend.update

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.downloadservice.DownloadService
import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.common.frameworks.moduler.ICleanable
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.FileUtils
import com.tencent.blackkey.common.utils.FileUtils2
import com.tencent.blackkey.common.utils.IoUtils
import com.tencent.blackkey.common.utils.PathUtils
import com.tencent.blackkey.common.utils.ThrowableUtils
import com.tencent.blackkey.common.utils.bytesToHex
import com.tencent.blackkey.common.utils.cache.create
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.NativeDialogUtils
import com.tencent.blackkey.migration.UpdateAction
import com.tencent.qqmusic.qzdownloader.downloader.DownloadResult
import com.tencent.qqmusic.qzdownloader.downloader.DownloaderBase
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 自动更新逻辑
 */
class UpdateManager : IManager, ICleanable {

    /**
     * Gson maps the numeric string codes to these constants. In internalCheckAndNotify, None and
     * null do nothing, Promote, PromoteWeak and Force prompt on every check, and Silent and Manual
     * prompt only on manual checks; nothing here treats Force differently from Promote.
     */
    enum class UpdateStrategy {
        @SerializedName("0")
        None, // 无更新

        @SerializedName("1")
        Promote, // 普通更新

        @SerializedName("2")
        Force, // 强制更新

        @SerializedName("3")
        Manual,

        @SerializedName("4")
        PromoteWeak, // 弱更新引导

        @SerializedName("5")
        Silent

    }

    /**
     * Payload deserialized by TypedListener in checkUpdate; equals and hashCode cover all six
     * fields, so two responses with identical content compare equal.
     */
    class UpdateInfo {
        @SerializedName("title")
        val title: String? = null

        @SerializedName("content")
        val content: String? = null

        @SerializedName("packageUrl")
        val packageUrl: String? = null

        @SerializedName("packageMd5")
        val packageMd5: String? = null

        @SerializedName("version")
        val version: Long = 0

        @SerializedName("strategy")
        val strategy: UpdateStrategy? = null

        /**
         * Called in checkUpdate's doOnSuccess, so throwing here turns a successful response into
         * an error before publisher sees it. A null strategy is not None, so it also needs a URL,
         * and a null packageUrl fails through !! rather than this message.
         */
        fun checkValid() {
            if (strategy != UpdateStrategy.None && this.packageUrl!!.isEmpty()) {
                throw RuntimeException("下载链接为空")
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is UpdateInfo) return false

            return this.title == other.title &&
                    this.content == other.content &&
                    this.packageUrl == other.packageUrl &&
                    this.packageMd5 == other.packageMd5 &&
                    this.version == other.version &&
                    this.strategy == other.strategy
        }

        /**
         * Each nullable field contributes 0 when null, matching the null-tolerant == used in
         * equals.
         */
        override fun hashCode(): Int {
            var result = this.title?.hashCode() ?: 0
            result = 31 * result + (this.content?.hashCode() ?: 0)
            result = 31 * result + (this.packageUrl?.hashCode() ?: 0)
            result = 31 * result + (this.packageMd5?.hashCode() ?: 0)
            result = 31 * result + this.version.hashCode()
            result = 31 * result + (this.strategy?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "UpdateInfo(title=$title, content=$content, url=$packageUrl, md5=$packageMd5, versionNumber=$version, action=$strategy)"
        }
    }

    /**
     * Receives download start, progress, completion, failure and cancel callbacks; set in onCreate
     * to an UpdateNotifier.
     */
    private lateinit var mView: UpdateListener
    private var context: ModularContext? = null

    private lateinit var sp: SharedPreferences

    /**
     * 检查是否有更新的操作
     */
    private var checking: Disposable? by create()
    /**
     * Pending 5-second automatic check; disposed when autoCheck schedules a new one or
     * checkThenNotify starts a manual one, so only one automatic check is ever pending.
     */
    private var scheduledChecking: Disposable? = null

    /**
     * Replays the latest valid UpdateInfo to each new subscriber; only checkUpdate feeds it, and
     * it never completes.
     */
    private val publisher = BehaviorSubject.create<UpdateInfo>()
    /**
     * -1 means no download is tracked; cancelUpdate tests for != -1 and cleanLocalCache for >= 0.
     */
    private var downloadId = -1

    /**
     * Read by onNotificationClicked to choose between installing the saved file and retrying the
     * download.
     */
    private var status = DownloadStatus.Idle
    /**
     * Set only after the MD5 check passes, or when the response carries no MD5.
     */
    private var downloadSaveFile: File? = null

    /**
     * Holds the info for an automatic prompt until showCacheUpdateInfo displays it; cleared after
     * a forced dialog has been handled.
     */
    private var cacheUpdateInfo: UpdateInfo? = null

    /**
     * 检查更新
     */
    private fun checkUpdate(): Single<UpdateInfo> {
        // Built once per checkUpdate call; each subscription to the returned Single sends it
        // again.
        val request = RequestFactory.create("moo.mooUpgrade.MooUpgradeSvr",
                "QueryUpgrade", JsonRequest())
                .build()

        // Disposing the Single cancels the request only once its id is known; until send returns,
        // requestId is -1 and the cancellable does nothing.
        return Single.create<UpdateInfo> { emitter ->
            var requestId = -1
            emitter.setCancellable {
                if (requestId != -1) {
                    RequestDispatcher.cancel(requestId)
                }
            }
            requestId = RequestFactory.send(request, object : TypedListener<UpdateInfo>(UpdateInfo::class.java) {
                override fun onResult(data: UpdateInfo) {
                    emitter.onSuccess(data)
                }

                override fun onFailure(errorCode: Int) {
                    // Retryable codes surface as NetworkException, all others as
                    // ModuleRespException carrying the code; both are also reported to
                    // ErrorCodeSubject.
                    if (RetryErrorCodes.isRetryableError(errorCode)) {
                        emitter.onError(NetworkException())
                    } else {
                        emitter.onError(ModuleRespException(null, errorCode))
                    }
                }
            })
        }
                .doOnError { ErrorCodeSubject.onNetError(it) }
                .doOnSuccess(Consumer { updateInfo ->
                    updateInfo.checkValid()
                    // checkValid runs first in this consumer, so an invalid response never reaches
                    // publisher. The later doOnSubscribe stores the subscription in checking under
                    // the same monitor that @Synchronized updateInfo uses.
                    publisher.onNext(updateInfo)
                })
                .doOnError { L.error(TAG, "checkUpdate failed", it) }
                .doOnSubscribe { synchronized(this) { checking = it } }
    }

    /**
     * Below Android N the package goes to external app storage, from N on to internal files, which
     * FileProvider serves to the installer. Any exception, including a null external dir hitting
     * !!, falls back to internal storage; the result is always <root>/update.
     */
    private fun getUpdateWorkDir(): String {
        // Uses the current activity when there is one, otherwise the application context.
        val context = BaseContext.get().activityTracker.currentActivity ?: ModularAdapters.get().application
        var updateRootPath: String
        try {
            updateRootPath = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                L.error(TAG, "getUpdateWorkDir hit low by Android N SDK_INT = ${android.os.Build.VERSION.SDK_INT}")
                context.getExternalFilesDir(null)!!.absolutePath
            } else {
                context.filesDir.absolutePath
            }
        } catch (e: Exception) {
            updateRootPath = context.filesDir.absolutePath
        }

        L.log(TAG, "getUpdateWorkDir updateRootPath = $updateRootPath")
        return PathUtils.joinPath(updateRootPath, "update")
    }

    /**
     * Results are observed on the main thread before the strategy switch, since the prompt and the
     * toast are UI work; manually controls the error toast and whether Silent and Manual prompt.
     */
    private fun internalCheckAndNotify(manually: Boolean): Single<UpdateInfo> {
        return checkUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(Consumer {
                    // Example: a Silent response from autoCheck (manually = false) is ignored,
                    // while the same response from checkThenNotify reaches onPromoteUpdate.
                    when (it.strategy) {
                        UpdateStrategy.None, null -> {
                            // No-op
                        }
                        UpdateStrategy.Silent -> if (manually) {
                            onPromoteUpdate(it, manually)
                        }
                        UpdateStrategy.PromoteWeak, UpdateStrategy.Promote, UpdateStrategy.Force -> {
                            onPromoteUpdate(it, manually)
                        }
                        UpdateStrategy.Manual -> if (manually) {
                            onPromoteUpdate(it, manually)
                        }
                    }
                })
                .doOnError {
                    if (manually) {
                        ToastHelper.show("检查更新失败，请稍后再试")
                    }
                    L.error(TAG, "internalCheckAndNotify", it)
                }
    }

    /**
     * 是否可以用自动更新来打开，自动更新会查询更新是否有更新，每天最多只会打开一次
     */
    private val isForbidAutoCheckUpdate: Boolean
        get() {
            // Right after an app upgrade the automatic check is always allowed, whatever time is
            // stored.
            val isFirstUpgrade = ModularAdapters.get().appStartState.isAfterUpgrade()
            L.log(TAG, "isForbidAutoCheckUpdate isFirstUpgrade = $isFirstUpgrade")

            if (isFirstUpgrade) {
                return false
            }

            // With no stored time the default 0 gives a date in a past year, so the year
            // comparison below lets the check through.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = sp.getLong(SP_AUTO_CHECK_TIME, 0)

            val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
            L.log(TAG, "today = $today")

            val lastAutoCheckDay = calendar.get(Calendar.DAY_OF_YEAR)
            L.log(TAG, "lastAutoCheckDay = $lastAutoCheckDay")

            // Both day of year and year must match; the same day of year in a different year does
            // not block.
            if (today == lastAutoCheckDay && Calendar.getInstance().get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                L.log(TAG, "autoCheck ignore")
                // 每天只会提示一次
                return true
            }
            return false
        }

    private fun onNotificationClicked() {
        when (status) {
            DownloadStatus.Downloaded -> {
                val saveFile = downloadSaveFile
                if (saveFile != null) {
                    if (startInstall(saveFile)) {
                        cancelUpdate()
                    }
                } else {
                    ToastHelper.show("下载文件不存在，请重新更新")
                }
            }
            DownloadStatus.DownloadFailed -> {
                // updateInfo(true) always runs a fresh checkUpdate, so the retry uses the current
                // URL and MD5; only the first emission is taken, and an error goes to the notifier
                // as a retry message.
                updateInfo(true)
                        .firstOrError().subscribe(Consumer { startDownload(it) }, Consumer { mView.onDownloadComplete("下载失败，点击重试(" + it.localizedMessage + ")") })

            }
            else -> {
                // 什么都不做
            }
        }
    }

    /**
     * 提示用户更新
     * @param updateInfo 新版本信息
     * @param manually
     */
    private fun onPromoteUpdate(updateInfo: UpdateInfo, manually: Boolean) {
        // The ignored version suppresses automatic prompts only; a manual check shows it again.
        val ignoreUpdateVersionCode = sp.getLong(SP_IGNORE_UPDATE_VERSION_CODE, 0)
        L.log(TAG, "onPromoteUpdate manually = $manually ignoreUpdateVersionCode = $ignoreUpdateVersionCode")
        if (!manually) {
            if (ignoreUpdateVersionCode == updateInfo.version) {
                // 已经忽略的了
                return
            }
        }
        val currentVersionNumber = ModularAdapters.get().env.versionNumber
        L.log(TAG, "onPromoteUpdate currentVersionNumber = $currentVersionNumber")

        // Example: installed 120 and offered 120 returns here, so nothing is shown and
        // SP_AUTO_CHECK_TIME is not written.
        if (currentVersionNumber >= updateInfo.version) {
            // 已经是最新的更新，就忽略掉
            return
        }

        // A manual check shows the in-app dialog at once; an automatic one caches the info and
        // requests the native dialog instead.
        showUpdatePromotion(updateInfo,
                onStartUpdateAction = {
                    ToastHelper.show("开始下载更新")
                    startDownload(updateInfo)
                },
                onIgnoreUpdateAction = {
                    sp.edit().putLong(SP_IGNORE_UPDATE_VERSION_CODE, updateInfo.version).apply()
                },
                onDismissUpdateAction = {},
                forceShowPromotion = manually
        )

        // Only automatic prompts that got past both filters stamp the time, so the daily limit in
        // isForbidAutoCheckUpdate counts prompts, not checks.
        if (!manually) {
            sp.edit().putLong(SP_AUTO_CHECK_TIME, System.currentTimeMillis()).apply()
        }
    }

    /**
     * Runs inside AsyncRunner.runOnIo. The forced path inflates update_dialog over the current
     * activity and shows nothing when there is none. The other path stores the info for
     * showCacheUpdateInfo, which calls back here with forceShowPromotion = true.
     */
    private fun showUpdatePromotion(updateInfo: UpdateInfo, onStartUpdateAction: () -> Unit, onIgnoreUpdateAction: () -> Unit, onDismissUpdateAction: () -> Unit, forceShowPromotion: Boolean) {
        AsyncRunner.runOnIo {
            L.log(TAG, "showUpdatePromotion BaseContext.get().topActivityOwner.activity == null ? ${BaseContext.get().activityTracker.currentActivity == null}")

            if (forceShowPromotion) {
                val activity = BaseContext.get().activityTracker.currentActivity
                if (activity != null) {
                    val dialog = Dialog(activity)
                    dialog.setContentView(R.layout.update_dialog)
                    val tvUpdateTitle = dialog.findViewById<TextView>(R.id.tv_update_title)!!
                    val tvUpdateContent = dialog.findViewById<TextView>(R.id.tv_update_content)!!
                    val tvUpdateCloseBtn = dialog.findViewById<TextView>(R.id.tv_close)!!
                    val tvUpdateNowBtn = dialog.findViewById<TextView>(R.id.tv_update)!!
                    val llNoMoreRemind = dialog.findViewById<LinearLayout>(R.id.ll_no_more_remind)!!
                    val ivSelectImg = dialog.findViewById<ImageView>(R.id.iv_select)!!
                    tvUpdateTitle.text = updateInfo.title
                    tvUpdateContent.text = updateInfo.content
                    tvUpdateNowBtn.setOnClickListener {
                        dialog.dismiss()
                        onStartUpdateAction()
                    }
                    // Only toggles the selection state; the state is read when the close button is
                    // pressed.
                    llNoMoreRemind.setOnClickListener {
                        ivSelectImg.isSelected = !ivSelectImg.isSelected
                    }
                    // Closing with the box selected stores the version as ignored; dismiss also
                    // fires onDismissUpdateAction on every close path.
                    tvUpdateCloseBtn.setOnClickListener {
                        if (ivSelectImg.isSelected) {
                            onIgnoreUpdateAction()
                        }
                        dialog.dismiss()
                    }
                    tvUpdateContent.movementMethod = ScrollingMovementMethod.getInstance()
                    if (dialog.window != null) {
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
                    }
                    if (dialog.window != null) dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    dialog.setOnDismissListener { onDismissUpdateAction() }
                    dialog.show()
                }
            } else {
                cacheUpdateInfo = updateInfo
                NativeDialogUtils.showNativeDialog(UpdateAction.UPGRADE)
                return@runOnIo
            }
            // Reached after the forced path whether or not an activity existed, so a cached prompt
            // is shown at most once.
            cacheUpdateInfo = null
        }
    }

    /**
     * Returns true only when the installer activity started; callers then call cancelUpdate. From
     * N on, a content URI is built with the packageName + ".fileprovider" authority, and read
     * permission is granted on it; NEW_TASK allows starting from the application context.
     */
    private fun startInstall(file: File): Boolean {
        val context = BaseContext.get().activityTracker.currentActivity ?: ModularAdapters.get().application

        val uri: Uri
        try {
            uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            } else {
                Uri.fromFile(file)
            }
        } catch (e: Exception) {
            L.error(TAG, e, "startInstall failed to create uri. file: " + file.absolutePath + ". exists: " + file.exists())
            ToastHelper.show("更新失败：文件路径异常")
            return false
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }

        try {
            context.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            ToastHelper.show("更新失败：无法调用系统的APK安装功能")
        } catch (e: Exception) {
            val root = ThrowableUtils.getRootCause(e)
            ToastHelper.show("更新失败(${root.localizedMessage})")
        }
        return false
    }

    private fun startDownload(updateInfo: UpdateInfo) {

        // Named after the version, e.g. version 120 gives update/120.apk in the work directory, so
        // repeat downloads of one version reuse the same path.
        val file = File(PathUtils.joinPath(getUpdateWorkDir(), updateInfo.version.toString() + ".apk"))
        try {
            FileUtils.createFile(file)
        } catch (e: Exception) {
            // When the file cannot be created, nothing is downloaded; the dialog's retry button
            // calls startDownload again with the same info.
            AsyncRunner.runOnIo {
                val activity = BaseContext.get().activityTracker.currentActivity
                if (activity != null) {
                    MaterialDialog.Builder(activity)
                            .title("更新失败")
                            .content("无法创建下载文件，请手动删除以下文件后重试更新：\n${file}")
                            .positiveText("重试")
                            .negativeText("关闭")
                            .onPositive { _, _ -> startDownload(updateInfo) }
                            .show()
                }
            }
            return
        }

        val downloadService = BaseContext.get().loadManager(DownloadService::class.java)
        // This local shadows the field; the field is assigned only when the service returns a
        // non-negative id.
        val downloadId = downloadService.download(updateInfo.packageUrl!!, file.absolutePath, object : DownloaderBase.DownloadListener() {
            private var lastProgress = -1
            override fun onDownloadSucceed(url: String, result: DownloadResult) {
                // The MD5 is checked only when the response supplies one, otherwise the file is
                // accepted as downloaded. The comparison ignores case, and an empty result from
                // computeMd5 counts as a mismatch.
                if (!TextUtils.isEmpty(updateInfo.packageMd5)) {
                    val closeable: InputStream
                    try {
                        closeable = BufferedInputStream(FileInputStream(file), 8 * 1024)
                    } catch (e: Exception) {
                        L.error(TAG, "[onDownloadSucceed] exception", e)
                        status = DownloadStatus.DownloadFailed
                        mView.onDownloadComplete("下载的文件异常，点击重试")
                        return
                    }

                    try {
                        // use closes the stream here and computeMd5 closes it too; the return
                        // below leaves onDownloadSucceed because use is inline.
                        closeable.use { stream ->
                            val actualMd5 = computeMd5(stream)
                            if (actualMd5.isEmpty() || !updateInfo.packageMd5.equals(actualMd5, ignoreCase = true)) {
                                L.warn(TAG, "[onDownloadSucceed] md5 not match. expected: ${updateInfo.packageMd5}, actual: $actualMd5")
                                status = DownloadStatus.DownloadFailed
                                mView.onDownloadComplete("下载的文件不正确，点击重试")
                                return
                            }
                        }
                    } catch (e: Exception) {
                        L.error(TAG, "[onDownloadSucceed] exception", e)
                        status = DownloadStatus.DownloadFailed
                        mView.onDownloadComplete("下载的文件异常，点击重试")
                        return
                    }
                }
                // Status becomes Downloaded before the install attempt, so if the installer fails
                // a notification click tries to install again.
                downloadSaveFile = file
                status = DownloadStatus.Downloaded

                mView.onDownloadStart()
                if (startInstall(file)) {
                    cancelUpdate()
                }
            }

            override fun onDownloadFailed(url: String, result: DownloadResult) {
                status = DownloadStatus.DownloadFailed
                mView.onDownloadComplete("下载失败，点击重试")
            }

            override fun onDownloadProgress(url: String, downloadFileSize: Long, downloadedSize: Long, downloadSpeed: Long) {
                // Example: 3,000,000 of 12,000,000 bytes gives 25; lastProgress keeps repeated
                // values from reaching the notifier.
                val percent = (downloadedSize * 100 / downloadFileSize).toInt()
                if (percent != lastProgress) {
                    lastProgress = percent
                    mView.onDownloadProgress(percent)
                }
            }

        })

        // A negative id means the service did not start the download; marking it DownloadFailed
        // lets a notification click retry.
        if (downloadId >= 0) {
            this.downloadId = downloadId
            status = DownloadStatus.Downloading
            mView.onDownloadFailed()
        } else {
            status = DownloadStatus.DownloadFailed
        }

    }

    /**
     * Does nothing when no automatic prompt is cached. Otherwise it shows the forced dialog, in
     * which start and ignore also call dismiss, and stamps the auto-check time.
     */
    fun showCacheUpdateInfo(dismiss: () -> Unit) {
        L.log(TAG, "showCacheUpdateInfo call cacheUpdateInfo == null ? ${cacheUpdateInfo == null}")
        cacheUpdateInfo?.let { info ->
            showUpdatePromotion(info,
                    onStartUpdateAction = {
                        // 开始下载更新
                        ToastHelper.show("开始下载更新")
                        startDownload(info)
                        dismiss()
                    },
                    onIgnoreUpdateAction = {
                        // 以后不再提示本次版本更新
                        sp.edit().putLong(SP_IGNORE_UPDATE_VERSION_CODE, info.version).apply()
                        dismiss()
                    },
                    onDismissUpdateAction = dismiss,
                    forceShowPromotion = true
            )
            sp.edit().putLong(SP_AUTO_CHECK_TIME, System.currentTimeMillis()).apply()
        }
    }

    /**
     * 自动更新检查，5s后进行检查
     */
    fun autoCheck() {
        // 判断是否可以开始更新
        if (isForbidAutoCheckUpdate) {
            return
        }

        L.log(TAG, "autoCheck call")
        // Cancels any earlier timer, so repeated autoCheck calls leave one pending check; errors
        // are only logged.
        scheduledChecking?.dispose()
        scheduledChecking = Single.timer(5, TimeUnit.SECONDS)
                .flatMap { internalCheckAndNotify(false) }
                .subscribe(Consumer {
                    L.log(TAG, "autoCheck updateInfo = $it")
                }, Consumer {
                    L.error(TAG, "autoCheck error it", it)
                })
    }

    /**
     * Always disposes the running check, but the download is aborted, status reset to Idle and the
     * notifier told only when an id is tracked.
     */
    fun cancelUpdate() {
        checking?.dispose()
        if (downloadId != -1) {
            status = DownloadStatus.Idle

            val downloadService = BaseContext.get().loadManager(DownloadService::class.java)
            downloadService.abort(downloadId)
            downloadId = -1
            mView.onDownloadCancel()
        }
    }

    /**
     * Cancels the pending automatic check; nothing is requested until the caller subscribes to the
     * returned Single.
     */
    fun checkThenNotify(): Single<UpdateInfo> {
        scheduledChecking?.dispose()
        return internalCheckAndNotify(true)
    }

    /**
     * 缓存清除，对于 [UpdateManager] 就是清理已经下载的安装包。
     */
    override fun cleanLocalCache() {
        // Aborts a tracked download before the directory is cleared; downloadId and status are
        // left as they are.
        if (downloadId >= 0) {
            val downloadService = BaseContext.get().loadManager(DownloadService::class.java)
            downloadService.abort(downloadId)
        }
        FileUtils.clearDirectory(File(getUpdateWorkDir()))
    }

    override fun getLocalCacheSize(): Long {
        // Reports the size of the same update directory that cleanLocalCache clears.
        return FileUtils2.getFolderSize(File(getUpdateWorkDir()))
    }

    /**
     * The context is cast to both ModularAdapters and Context. Prefs, notifier and receiver are
     * set up here, and after an upgrade the packages downloaded before it are deleted.
     */
    override fun onCreate(context: ModularContext) {
        this.context = context
        val adapters = context as ModularAdapters
        sp = adapters.getSharedPreferences("UpdateManager", Context.MODE_PRIVATE)
        mView = UpdateNotifier(context as Context)
        adapters.registerReceiver(
                receiver, IntentFilter(ACTION_DOWNLOAD_NOTIFICATION_CLICK))

        if (adapters.appStartState.isAfterUpgrade()) {
            File(getUpdateWorkDir()).deleteRecursively()
        }
    }

    /**
     * Unregisters the receiver, then aborts any tracked download through cancelUpdate.
     */
    override fun onDestroy(context: ModularContext) {
        (context as ModularAdapters).unregisterReceiver(receiver)
        cancelUpdate()
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    /**
     * Handles only ACTION_DOWNLOAD_NOTIFICATION_CLICK; registered in onCreate and unregistered in
     * onDestroy.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_DOWNLOAD_NOTIFICATION_CLICK -> onNotificationClicked()
            }
        }
    }

    /**
     * A fresh request is made when waitIfNeeded is set, when no check has been subscribed, or when
     * publisher holds no value. Otherwise the cached publisher is returned, replaying the last
     * value plus later ones. Either way the Observable never completes, so callers take
     * firstOrError.
     */
    @Synchronized
    fun updateInfo(waitIfNeeded: Boolean): Observable<UpdateInfo> {

        return if (waitIfNeeded || checking == null || !publisher.hasValue()) {
            checkUpdate().flatMapObservable { publisher }
        } else {
            publisher
        }

    }

    /**
     * Idle moves to Downloading when the service accepts the download, or to DownloadFailed.
     * Downloading ends in Downloaded or DownloadFailed, and cancelUpdate returns to Idle.
     */
    private enum class DownloadStatus {
        Idle,
        Downloading,
        Downloaded,
        DownloadFailed
    }

    companion object {

        /**
         * Intent action the registered receiver listens for; a broadcast with any other action is
         * ignored.
         */
        const val ACTION_DOWNLOAD_NOTIFICATION_CLICK = "ACTION_DOWNLOAD_NOTIFICATION_CLICK"
        /**
         * 记录最后一次检查的时间，方便进行每天只提示序的
         */
        private const val SP_AUTO_CHECK_TIME = "SP_AUTO_CHECK_TIME"
        /**
         * 忽略的新版本信息，即用户选择不再提示的版本信息
         */
        private const val SP_IGNORE_UPDATE_VERSION_CODE = "SP_IGNORE_UPDATE_VERSION_CODE"

        private const val TAG = "UpdateManager"

        /**
         * 计算流内容的 MD5（十六进制），失败时返回空字符串；流总会被关闭
         */
        private fun computeMd5(stream: InputStream): String {
            // Reads 8 KB chunks until read returns 0 or -1 and returns the digest as hex; any
            // exception yields an empty string, and the stream is closed in every case.
            try {
                val md = MessageDigest.getInstance("MD5")
                val bytes = ByteArray(8 * 1024)
                var count: Int
                do {
                    count = stream.read(bytes)
                    if (count > 0) {
                        md.update(bytes, 0, count)
                    }
                } while (count > 0)
                return bytesToHex(md.digest())

            } catch (e: Exception) {
                return ""

            } finally {
                IoUtils.closeQuietly(stream)
            }
        }
    }
}
