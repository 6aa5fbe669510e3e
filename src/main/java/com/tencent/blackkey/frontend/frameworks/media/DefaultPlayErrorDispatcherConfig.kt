/*
 * Turns play-blocking and network-restriction errors into user prompts and reports the user's
 * answer through a FlowableEmitter<Boolean>. onNext(true) lets the caller go ahead, onNext(false)
 * comes only from the network dialog's third button, and onError(e) passes the original failure
 * on. notifyBlocked chooses its prompt from the action and the login state. It then asks
 * SongBlockMessageManager for a configured alert window and falls back to a plain message dialog.
 * Apart from the toast paths, the emitter is signalled later, from button callbacks or login
 * flows.
 */
package com.tencent.blackkey.frontend.frameworks.media

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.adapter.checkUserLogin
import com.tencent.blackkey.backend.frameworks.login.adapter.doAfterLogin
import com.tencent.blackkey.backend.frameworks.login.adapter.gotoVipPage
import com.tencent.blackkey.backend.frameworks.media.MediaQualityManager
import com.tencent.blackkey.backend.frameworks.songswitch.ISongAction
import com.tencent.blackkey.backend.frameworks.songswitch.SongAction
import com.tencent.blackkey.backend.frameworks.songswitch.config.SongBlockMessageManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.crypto.PayEncrypt
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.or
import com.tencent.blackkey.frontend.utils.bold
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.QualityLevel
import com.tencent.tme.platform.ui_delegation.contracts.UI

import io.reactivex.FlowableEmitter

@Implementation
class DefaultPlayErrorDispatcherConfig : IPlayErrorDispatcherConfig {

    /**
     * Without an activity no dialog can be shown, so the user gets a toast and e goes straight to
     * emitter.onError.
     */
    override fun notifyBlocked(activity: Activity?, info: SongHandle, action: ISongAction, e: Throwable, emitter: FlowableEmitter<Boolean>) {
        if (activity == null) {
            UI.toast("没有权限播放")
            emitter.onError(e)
            return
        }

        // A favor or share by a logged-out user is handled as a login problem: no block dialog is
        // shown, and after login the emitter gets true so the action can be retried.
        if ((action === SongAction.FAVOR || action === SongAction.SHARE) && !BaseContext.get().getManager(UserManager::class.java).isLogin) {
            doAfterLogin(activity) {
                emitter.onNext(true)
            }
            return
        }

        // Quality is looked up only for download and play; every other action passes
        // QualityLevel.NULL instead of the user's current setting.
        val currentQuality = if (action === SongAction.DOWNLOAD || action === SongAction.PLAY) {
            QualityLevel.of(BaseContext.get().getManager(MediaQualityManager::class.java).quality.value)
        } else {
            QualityLevel.NULL
        }

        // Pay encryption is checked only for PLAY with a non-empty localPath; the flag later lets
        // a negative "play" button continue instead of failing.
        val isPayEncryptSong = (action === SongAction.PLAY && info.localPath.isNotEmpty() && PayEncrypt.isPayEncrypt(info.localPath))

        val blockMessageManager = BaseContext.get().getManager(SongBlockMessageManager::class.java)
        val alertWindow = blockMessageManager.getAlertWindow(info, action, currentQuality, isPayEncryptSong)
        if (alertWindow != null) {
            // The message falls back in order: the window's desc, then the manager's message for
            // the song's bit rate, then a text built from the song name and action.localizedName.
            var message = alertWindow.desc
            if (TextUtils.isEmpty(message)) {
                message = blockMessageManager.getBlockMessage(info.bitRate)
                if (TextUtils.isEmpty(message)) {
                    message = "歌曲" + info.name + ",你没有权限" + action.localizedName
                }
            }

            // When btn or its name is null, the elvis gives the default title; otherwise the name
            // goes through or(...) with that same default.
            val positiveButtonTitle = alertWindow.btn?.name?.or("我知道了") ?: "我知道了"
            val negativeButtonTitle = alertWindow.btn2?.name?.or("取消") ?: "取消"

            // The three apply blocks run in order. The first sets the plain buttons, and the later
            // ones set the same buttons again with click handlers only when the config supplies an
            // android url; a button without one never signals the emitter from here.
            UI.buildDialog()
                .apply {
                    message(message!!)
                    positiveButton(positiveButtonTitle.bold)
                    negativeButton(negativeButtonTitle)
                }
                .apply {
                    val action1 = alertWindow.btn?.url?.android
                    val aid = alertWindow.aid?.android
                    // The positive button acts only when both the url template and the aid are
                    // present.
                    if (!action1.isNullOrEmpty() && !aid.isNullOrEmpty()) {
                        positiveButton(positiveButtonTitle.bold) {
                            // The first callback opens the VIP page and then errors the stream;
                            // the second runs doAfterLogin and emits true, so the blocked action
                            // can be retried.
                            checkUserLogin(
                                {
                                    // Fill the placeholders of the configured page url
                                    var url = action1.replace("{\$songid}", info.id.toString())
                                    url = url.replace("{\$aid}", aid)
                                    // A null desc fills {$desc} with an empty string; for example,
                                    // song id 42 turns {$songid} into 42.
                                    url = url.replace("{\$desc}", alertWindow.desc ?: "")
                                    val bundle = Bundle().apply {
                                        putSerializable("url", url)
                                    }
                                    gotoVipPage(activity, bundle)
                                    emitter.onError(e)
                                },
                                {
                                    doAfterLogin(activity) {
                                        emitter.onNext(true)
                                    }
                                })
                        }
                    }
                }
                .apply {
                    val action2 = alertWindow.btn2?.url?.android
                    if (!action2.isNullOrEmpty()) {
                        negativeButton(negativeButtonTitle) {
                            // Playback continues only when the url is exactly "play" and the song
                            // is a pay-encrypted local PLAY; any other url rejects with e.
                            if (action2 == "play" && isPayEncryptSong) {
                                emitter.onNext(true)
                            } else {
                                emitter.onError(e)
                            }
                        }
                    }
                }
                .show(activity)
        } else {
            // With no configured window, the bit-rate message or the built text is shown with a
            // single button that passes e to onError.
            var message = blockMessageManager.getBlockMessage(info.bitRate)
            if (TextUtils.isEmpty(message)) {
                message = "歌曲" + info.name + ",你没有权限" + action.localizedName
            }
            UI.dialog(activity) {
                message(message!!)
                positiveButton("我知道了".bold) {
                    emitter.onError(e)
                }
            }
        }
    }

    override fun notifyNetworkRestricted(activity: Activity?, e: Throwable, emitter: FlowableEmitter<Boolean>) {
        // Without an activity, only a toast is shown and e is passed on at once.
        if (activity == null) {
            UI.toast("没有连接Wi-Fi，请关闭流量提醒后重试")
            emitter.onError(e)
        } else {
            // Continue emits true, cancel rejects with e, and the third button emits false.
            UI.dialog(activity) {
                message("当前不是Wifi网络，是否使用流量播放")
                positiveButton("继续播放") {
                    emitter.onNext(true)
                }
                negativeButton("取消") {
                    emitter.onError(e)
                }
                neutralButton("不再提醒") {
                    emitter.onNext(false)
                }
            }
        }
    }
}
