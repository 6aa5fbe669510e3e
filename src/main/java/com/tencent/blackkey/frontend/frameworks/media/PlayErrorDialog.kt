/*
 * Turns a playback failure into user feedback. onPlayError logs the error, stops if a
 * wrapped-exception handler claims it, recovers a media URI and reduces the error to its root
 * cause. A URI that matches the configured streamer's scheme and host leads to a song lookup, then
 * a song-titled dialog, or a toast when no activity is in front. Any other URI, or a failed
 * lookup, goes to showError, which picks a dialog or toast by exception type. All texts come from
 * errorMessage, and the debug dialogs add a copyable report from buildErrorReport.
 */
package com.tencent.blackkey.frontend.frameworks.media

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.media.error.MediaPlayException
import com.tencent.blackkey.backend.frameworks.media.info.MediaInfoKey
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.backend.frameworks.songswitch.config.SongBlockMessageManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.error2.TripleKeyException
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.StreamException
import com.tencent.blackkey.category.SongCategory
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.utils.ThrowableUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.exception.ExceptionMessages
import com.tencent.blackkey.failure.handling.filter.handleWrappedException
import com.tencent.blackkey.frontend.utils.HtmlUtils
import com.tencent.blackkey.media.download.error.DownloadException
import com.tencent.blackkey.media.download.error.HttpReadException
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.QualityLevel
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import java.text.SimpleDateFormat
import java.util.Date
import dordara.paradox.data.entity.PlayMediaInfo

object PlayErrorDialog {
    fun onPlayError(info: PlayMediaInfo?, throwable: Throwable) {
        L.error("PlayErrorDialog", throwable, "play error happened. $info")
        // A true result means the error was handled elsewhere, so nothing is logged beyond the
        // line above and no UI is shown.
        if (throwable.handleWrappedException()) {
            return
        }
        // The URI from info wins; the exception's own URI string is parsed only when info or its
        // uri is null, and other exception types leave it null.
        val mediaUri: Uri? = info?.uri ?: when (throwable) {
            is MediaPlayException -> {
                Uri.parse(throwable.mediaUri)
            }
            is DownloadException -> {
                Uri.parse(throwable.source)
            }
            else -> {
                null
            }
        }

        // The root cause drives the message and the blocked check, while the original throwable is
        // still passed on for presentConfiguredError.
        val rootCause = ThrowableUtils.getRootCause(throwable)
        val streamer = BaseContext.get().getConfig(MediaPlayerConfig::class.java).streamer
        // Both scheme and host must match the streamer config; a null URI always takes the generic
        // path.
        if (mediaUri != null && mediaUri.scheme == streamer.playUrl && mediaUri.host == streamer.fileName) {
            // The song is looked up with the value streamer.getFileLength returns for this URI;
            // the dialog needs the song's name.
            BaseContext.get().manager(SongInfoRepository::class.java).song(streamer.getFileLength(mediaUri))
                .subscribe({ song ->
                    val activity = BaseContext.get().moduleRegistry().currentActivity()
                    val message = if (isPlayBlockedError(rootCause)) {
                        // A missing or non-numeric quality parameter, e.g. "quality=abc", gives
                        // toIntOrNull null and so QualityLevel.NULL.
                        val quality = mediaUri.getQueryParameter(MediaInfoKey.quality.name)
                            ?.toIntOrNull()
                            ?.let { QualityLevel.of(it) } ?: QualityLevel.NULL
                        val blockedMessage = BaseContext.get().manager(SongBlockMessageManager::class.java)
                            .getAny(song, SongCategory.PLAY, quality)
                        // Fallback order: the configured block message, then the root cause's
                        // localized message, then a prefixed errorMessage text.
                        blockedMessage ?: rootCause.localizedMessage ?: "权限错误：${errorMessage(rootCause)}"
                    } else {
                        errorMessage(rootCause)
                    }
                    // With no foreground activity a dialog can't be built, so the same message
                    // goes out as a toast.
                    if (activity != null) {
                        showDebugDialog(song, message, mediaUri, activity, rootCause)
                    } else {
                        ErrorUi.showToast(message)
                    }
                }) {
                    // If the song lookup fails, the generic path runs with the same URI and
                    // causes.
                    showError(mediaUri, rootCause, throwable)
                }
        } else {
            showError(mediaUri, rootCause, throwable)
        }
    }

    // 104003: the stream was refused for lack of play permission
    private fun isPlayBlockedError(throwable: Throwable) =
        throwable is DownloadException || throwable is StreamException && throwable.code == 104003

    /**
     * A null URI becomes an empty string rather than "null".
     */
    private fun uriToString(uri: Uri?) = uri?.toString().orEmpty()

    /**
     * Branches are checked in order and the first matching type wins, e.g. a StreamException with
     * code 26 yields "请求播放链接超时，请重试(26)".
     */
    private fun errorMessage(throwable: Throwable) = when {
        throwable is HttpReadException -> "网络异常，请检查网络连接后重试播放(${throwable.statusCode}:${throwable.resultState})"
        // Every StreamException text ends with its code in parentheses; codes other than 26 and
        // 104003 are split by RetryErrorCodes into retryable and failed.
        throwable is StreamException -> "${when (throwable.code) {
            26 -> "请求播放链接超时，请重试"
            104003 -> "没有播放权限"
            else -> if (RetryErrorCodes.isRetryableError(throwable.code))
                "网络环境异常"
            else
                "请求播放链接失败"
        }}(${throwable.code})"
        throwable is TripleKeyException -> {
            when {
                // A second field of 66 gets a fixed text; any other value shows all three fields
                // joined by colons.
                throwable.second == 66 -> {
                    "播放错误：系统资源紧张，可重启手机后重试播放"
                }
                else -> {
                    "播放错误(${throwable.first}:${throwable.second}:${throwable.third})"
                }
            }
        }
        else -> {
            // ExceptionMessages is asked first; if it gives null, the localized message, then a
            // fixed unknown-error text, is used.
            ExceptionMessages.readableMessage(throwable, BaseContext.get())
                ?: throwable.localizedMessage ?: "未知错误"
        }
    }

    private fun showError(upperMediaUri: Uri?, throwable: Throwable, upperThrowable: Throwable) {
        val activity = BaseContext.get().moduleRegistry().currentActivity()
        if (activity != null) {
            showErrorDialog(activity, "播放错误了", uriToString(upperMediaUri), throwable, upperThrowable)
        } else {
            ErrorUi.showToast(errorMessage(throwable))
        }
    }

    private fun showErrorDialog(
        activity: Activity,
        title: String = "播放错误了",
        mediaUri: String = "",
        throwable: Throwable,
        upperThrowable: Throwable
    ) {
        val message = errorMessage(throwable)
        // HttpReadException gets a dialog with the error text as title, StreamException only a
        // toast even when an activity exists, and all other types go to the configured error
        // presenter.
        when (throwable) {
            is HttpReadException -> {
                ErrorUi.createDialog(activity) {
                    it.setMessage("网络异常")
                    it.setTitle(message)
                    it.setPositiveButton(HtmlUtils.fromBold("好的"))
                }
            }
            is StreamException -> {
                ErrorUi.showToast(message)
            }
            else -> {
                // The original, unwrapped throwable is passed here, not the root cause used for
                // the message.
                ErrorUi.presentConfiguredError(upperThrowable, activity) {
                    it.setMessage(title)
                }
            }
        }
    }

    private fun showDebugDialog(
        song: SongHandle,
        errorMessage: String,
        mediaUri: Uri?,
        activity: Activity,
        throwable: Throwable
    ) {
        ErrorUi.createDialog(activity) {
            it.setMessage(song.name)
            it.setTitle(errorMessage)
            val baseContext = findModularContext(activity)
            // The details button is added only in debug environments; release users see just the
            // close button.
            if (baseContext.env.debug) {
                it.setNeutralButton("调试信息") { showErrorDetails(mediaUri, song, throwable) }
            }
            it.setPositiveButton(HtmlUtils.fromBold("关闭"))
        }
    }

    private fun showErrorDetails(mediaUri: Uri?, song: SongHandle, throwable: Throwable) {
        // The activity is fetched again at click time, since the one that showed the first dialog
        // may be gone; with none, nothing is shown.
        val activity = BaseContext.get().moduleRegistry().currentActivity()
        if (activity != null) {
            val message = buildErrorReport(mediaUri, song, throwable)

            ErrorUi.createDialog(activity) {
                it.setMessage("详细信息(调试界面)")
                it.setTitle(message)
                // Copying puts the full report on the clipboard, labelled with the throwable's
                // message.
                it.setNeutralButton("复制") { dialog ->
                    val clipboardManager: ClipboardManager = dialog.context
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("播放错误：${throwable.message}", message)
                    clipboardManager.setPrimaryClip(clipData)
                }
                it.setPositiveButton(HtmlUtils.fromBold("关闭"))
            }
        }
    }

    /**
     * The timestamp is taken when the report is built, in the default locale and time zone, and
     * the root cause is appended through its string form.
     */
    private fun buildErrorReport(mediaUri: Uri?, song: SongHandle, throwable: Throwable) =
        "媒体信息：$mediaUri\n" +
                "歌曲信息：$song\n" +
                "时间：${SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(Date())}\n" +
                "错误信息：${throwable.message}\n" +
                "根错误：" + ThrowableUtils.getRootCause(throwable)
}
