/*
 * Mirrors the home screen's app bar visibility and avatar tip onto whichever HomeView is
 * registered, and reacts to two event streams for it. register keeps the view weakly, replays the
 * remembered app bar state, and subscribes on the main thread to song profile events and to the
 * HomeAvatar notification status. A liked song starts an avatar animation built from its album
 * cover while the view is in front, and a cancelled like stops it. The notification status is
 * cached so that showAppbar can bring the tip back after hideAppbar cleared it. unregister only
 * tears things down when it is given the view that is currently registered.
 */
package com.tencent.blackkey.frontend.usecases.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.RequestBuilder
import com.tencent.blackkey.backend.frameworks.recommend.RecommendManager
import com.tencent.blackkey.backend.usecases.noti.NotiManager
import com.tencent.blackkey.backend.usecases.noti.NotiNodes
import com.tencent.blackkey.backend.usecases.userdata.ProfileEvent
import com.tencent.blackkey.backend.usecases.userdata.ProfileEventType
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.kotlin.WeakReferenceDelegate
import com.tencent.blackkey.frontend.frameworks.image.ImageLoader
import com.tencent.blackkey.frontend.usecases.media.newjukebox.JukeboxManager
import com.tencent.blackkey.frontend.utils.CoverUtil
import com.tencent.blackkey.noti.NotiStatusEvent
import com.tencent.component.song.SongId
import com.tencent.component.song.SongHandle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

object HomeViewController {
    // Held weakly so the controller does not leak the home view
    private var view: HomeView? by WeakReferenceDelegate<HomeView?>()
    /**
     * Kept on the singleton across view changes so register can replay it to a new view; reset
     * sets it back to true.
     */
    private var appBarVisible = true
    /**
     * Last visibility reported by the HomeAvatar node, cached even for events that do not change
     * the tip.
     */
    private var lastHomeAvatarNotiVisible = false

    interface HomeView {
        var pageScrollEnabled: Boolean
        var isFrontGround: Boolean
        var avatarTipVisible: Boolean

        fun cancelAvatarAnimation()
        fun appBarSnapshot(): Bitmap?
        val canShowAvatarTip: Boolean
        fun hideAppbar(animate: Boolean)
        fun showAppbar(animate: Boolean)
        fun startAvatarAnimation(request: RequestBuilder<Drawable>)
    }

    fun reset() {
        appBarVisible = true
    }

    fun appBarSnapshot(): Bitmap? {
        return view?.appBarSnapshot()
    }

    fun freezePageScroll() {
        view?.apply {
            pageScrollEnabled = false
        }
    }

    fun unfreezePageScroll() {
        view?.apply {
            pageScrollEnabled = true
        }
    }

    fun showAppbar(animate: Boolean = true) {
        appBarVisible = true
        view?.apply {
            showAppbar(animate)
            // Brings back the tip from the cached status, since hideAppbar always clears it.
            avatarTipVisible = lastHomeAvatarNotiVisible
        }
    }

    fun hideAppbar(animate: Boolean = true) {
        appBarVisible = false
        view?.apply {
            hideAppbar(animate)
            avatarTipVisible = false
        }
    }

    /**
     * Shared by both subscriptions made in register; clear() disposes them but leaves the
     * container usable, so register can run again later.
     */
    private val disposables = CompositeDisposable()

    fun register(v: HomeView) {
        view = v

        if (appBarVisible) {
            v.showAppbar(true)
        } else {
            v.hideAppbar(true)
        }
        // Drops the subscriptions of an earlier registration so each event is handled only once.
        disposables.clear()
        disposables.addAll(
                observeFavorSongEventForAnimation(),
                BaseContext.instance.getManager<NotiManager>(NotiManager::class.java)
                        .node(NotiNodes.HomeAvatar).status
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(NotiStatusHandler)
        )
    }

    fun unregister(v: HomeView) {
        // A stale view unregistering after a newer one has registered leaves the newer view and
        // its subscriptions in place.
        if (view == v && !disposables.isDisposed) {
            disposables.clear()
        }
        if (view == v) {
            view = null
        }
    }

    private fun observeFavorSongEventForAnimation(): Disposable {
        return BaseContext.instance.getManager<UserDataManager>(UserDataManager::class.java)
                .songDataModule.profileEvents
                .observeOn(AndroidSchedulers.mainThread())
                .filter(FrontGroundFilter)
                .subscribe(UserProfileEventHandler)
    }

    /**
     * Passes events only while a registered view reports it is in front; with no view, every event
     * is dropped.
     */
    private object FrontGroundFilter : Predicate<ProfileEvent<*>> {
        override fun test(event: ProfileEvent<*>): Boolean {
            return HomeViewController.view?.isFrontGround ?: false
        }
    }

    private object UserProfileEventHandler : Consumer<ProfileEvent<SongHandle>> {
        override fun accept(t: ProfileEvent<SongHandle>) {
            handleProfileEvent(t)
        }

        fun handleProfileEvent(event: ProfileEvent<SongHandle>) {
            // Only the first entry of objAfter is used; event types other than ADD_LIKE and
            // CANCEL_LIKE are ignored.
            if (event.pType == ProfileEventType.ADD_LIKE) {
                val app = BaseContext.instance
                val jukeboxManager = app.getManager(JukeboxManager::class.java)

                // In Normal mode the album id comes from song details fetched through
                // RecommendManager; in any other mode it is read straight from the song handle.
                when (jukeboxManager.mode) {
                    JukeboxManager.JukeboxMode.Normal -> {
                        BaseContext.instance.getManager<RecommendManager>(RecommendManager::class.java)
                                .getSongDetailInfo(listOf(SongId(event.objAfter.first())))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    it.first().also {
                                        val song = it.song
                                        ImageLoader.with(app as Context)?.load(CoverUtil.getAlbumCover(null, song.albumId))?.apply {
                                            // If the view has gone by the time the details arrive,
                                            // the lambda returns without animating.
                                            HomeViewController.view?.startAvatarAnimation(this) ?: return@subscribe
                                        }
                                    }
                                }, {
                                })
                    }
                    else -> {
                        ImageLoader.with(app as Context)?.load(CoverUtil.getAlbumCover(null, event.objAfter.first().albumId))?.apply {
                            HomeViewController.view?.startAvatarAnimation(this) ?: return
                        }
                    }
                }
            } else if (event.pType == ProfileEventType.CANCEL_LIKE) {
                HomeViewController.view?.apply {
                    cancelAvatarAnimation()
                }
            }
        }
    }

    private object NotiStatusHandler : Consumer<NotiStatusEvent> {
        override fun accept(event: NotiStatusEvent) {
            handleNotiStatus(event)
        }

        fun handleNotiStatus(event: NotiStatusEvent) {
            // Stored before the sender check, so HomeAvatarNew events update the cache but leave
            // the tip as it is.
            HomeViewController.lastHomeAvatarNotiVisible = event.status.visible
            if (event.sender == NotiNodes.HomeAvatarNew) {
                return
            }
            if (event.status.visible) {
                HomeViewController.showAvatarNew()
            } else {
                HomeViewController.hideAvatarNew()
            }
        }
    }

    private fun showAvatarNew() {
        view?.apply {
            // The tip needs both conditions; for example, a visible status arriving while the bar
            // is hidden only updates the cache, and the tip appears on the next showAppbar.
            if (canShowAvatarTip && appBarVisible) {
                avatarTipVisible = true
            }
        }
    }

    private fun hideAvatarNew() {
        view?.apply {
            // Hides the tip whatever the app bar state is.
            avatarTipVisible = false
        }
    }
}
