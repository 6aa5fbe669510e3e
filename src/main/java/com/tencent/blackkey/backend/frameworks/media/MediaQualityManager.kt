/*
 * Stores the preferred song quality as an int under "quality" in a private SharedPreferences file
 * and mirrors it in the qualityField LiveData. onCreate must run first, because sp is lateinit and
 * both quality and setQuality read it. onCreate then subscribes to the user manager's login
 * stream. For each login event it picks a quality and passes it to setQuality. That call saves the
 * value, posts it, and forwards the value to the remote audio play manager. onDestroy disposes
 * only that login subscription.
 */
package com.tencent.blackkey.backend.frameworks.media

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.backend.frameworks.login.LoginStatus
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.component.song.definition.SongQuality
import io.reactivex.disposables.CompositeDisposable

class MediaQualityManager : IManager {
    private lateinit var sp: SharedPreferences

    private val disposable = CompositeDisposable()

    val quality: SongQuality
        get() = SongQuality.of(sp.getInt("quality", SongQuality.HQ.value))

    /**
     * Callers see it as read-only LiveData, but it is created as a MutableLiveData, and this class
     * casts it back to post values. postValue can be called from any thread.
     */
    var qualityField: LiveData<SongQuality> = MutableLiveData<SongQuality>()

    override fun onCreate(context: ModularContext) {
        sp = context.rootContext.getSharedPreferences("MediaQualityManager", Context.MODE_PRIVATE)
        (qualityField as MutableLiveData<SongQuality>).postValue(quality)

        context.createManager(UserManager::class.java).let { userManager ->
            // 登录状态根据用户设置成 SQ 或 HQ
            // 未登录一律置为 HQ
            disposable.add(userManager.source.subscribe({
                val q =
                        when (it) {
                            // A null status keeps the saved value, and it still goes through
                            // setQuality below.
                            null -> quality
                            LoginStatus.LOGIN, LoginStatus.REFRESH -> {
                                userManager.user()!!.let { user ->
                                    if (user.isLoggedIn) {
                                        SongQuality.SQ
                                    } else {
                                        SongQuality.HQ
                                    }
                                }
                            }
                            LoginStatus.NULL -> {
                                SongQuality.HQ
                            }
                            else -> quality
                        }
                // Every event writes the preferences and calls the remote manager again, even when
                // the quality has not changed.
                setQuality(q)
            }, {
                // 忽略错误
            }))
        }
    }

    override fun onDestroy(context: ModularContext) {
        disposable.dispose()
    }

    /**
     * Persists the value, publishes it to qualityField, then passes the raw int to the audio play
     * manager; errors from the remote stream are ignored.
     */
    fun setQuality(new: SongQuality) {
        sp.edit().putInt("quality", new.value).apply()
        (qualityField as MutableLiveData<SongQuality>).postValue(new)
        // This subscription is not added to disposable, so onDestroy does not cancel it.
        BaseContext.context.findModularContext().createRemoteManager(IAudioMediaPlayManager::class.java)
                .map { it.setDefaultQuality(new.value) }
                .subscribe({}, {
                    // 忽略错误
                })
    }
}
