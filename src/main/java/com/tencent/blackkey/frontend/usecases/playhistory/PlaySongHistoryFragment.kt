/*
 * Shows a play-history song list in a toolbar page, choosing its content from the arguments: the
 * signed-in user's own history goes to ProfileMusicFragment, and another user's history goes to
 * GuestMusicFragment. doOnCreateView inflates the container layout and sets the toolbar and title.
 * doOnViewCreated then decides whether the page belongs to the current user and adds the matching
 * child once. That decision is kept in the host field, which onBackPressed reads to give the child
 * a chance to leave edit mode. Views are looked up through a lazily filled cache that is emptied
 * when the view is destroyed.
 */
package com.tencent.blackkey.frontend.usecases.playhistory

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.CharSequenceUtils
import com.tencent.blackkey.common.utils.StringUtils
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.databinding.CommonFragmentContainerBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestMusicFragment
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestProfileDetailType
import com.tencent.blackkey.frontend.usecases.profilemusic.host.ProfileMusicFragment
import com.tencent.portal.annotations.Destination

@PathNodeProvider(
    id = 1101
)
@Destination(
    url = "portal://blackkey/recent_song",
    launcher = "fragment",
    description = "播放历史.单曲"
)
class PlaySongHistoryFragment : BaseFragment() {

    private val TAG = "PlaySongHistoryActivity"
    private var viewCache: HashMap<Int, View?>? = null

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        val uin = arguments?.getString(KEY_USER_ID)
        // getLong already yields 0 for a missing key; the elvis only covers a null arguments
        // bundle.
        val id = arguments?.getLong(KEY_ID) ?: 0L
        // Three cases: no uin and logged in gives true (own history); no uin and logged out
        // throws; a given uin gives true only if sameUser matches it. For example, uin "123" with
        // a different signed-in account gives false and shows the guest view.
        host = if (TextUtils.isEmpty(uin) && BaseContext.get().getManager(UserManager::class.java).isLogin) {
            true
        } else if (TextUtils.isEmpty(uin)) {
            throw RuntimeException("should login or pass uin")
        } else {
            BaseContext.get().getManager(UserManager::class.java).sameUser(uin!!)
        }

        Logger.i(TAG, "[onCreate] host=$host,uin=$uin,id=$id")
        // After recreation the FragmentManager restores the previous child into the container, so
        // adding again would stack a second copy on top.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        if (host) {
            childFragmentManager.beginTransaction().apply {
                add(
                    R.id.fragment_container,
                    ProfileMusicFragment().apply {
                        arguments = Bundle().apply {
                            putInt("ARG_TYPE", ProfileMusicFragment.Type.PlayHistory.ordinal)
                        }
                    }
                )
            }.commit()
        } else {
            // 显示他人的最近播放
            childFragmentManager.beginTransaction().apply {
                add(
                    R.id.fragment_container,
                    GuestMusicFragment().apply {
                        arguments = Bundle().apply {
                            // These literal keys are the ones the guest child is given here; they
                            // happen to equal this class's own constants but belong to
                            // GuestMusicFragment's arguments.
                            putString("KEY_USER_ID", uin)
                            putLong("KEY_FOLDER_ID", id)
                            putInt("KEY_TYPE", GuestProfileDetailType.PLAY_SONG.value)
                        }
                    }
                )
            }.commit()
        }
    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<CommonFragmentContainerBinding>(
                inflater,
                R.layout.common_fragment_container, container, false)
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // The title is built from the optional KEY_USER_NAME argument; CharSequenceUtils.orElse
        // supplies the fixed song-history text as the fallback.
        val user = StringUtils.orElse(arguments?.getString(KEY_USER_NAME), "", "的最近播放")
        setTitle(CharSequenceUtils.orElse(user, "最近播放的单曲"))
        return binding.root
    }

    /**
     * Set in doOnViewCreated before any child is added, and read by onBackPressed; it stays false
     * until then.
     */
    private var host: Boolean = false

    override fun onBackPressed(): Boolean {
        if (host) {
            childFragmentManager.fragments.getOrNull(0)?.let {
                (it as ProfileMusicFragment).let {
                    if (it.exitEdit()) {
                        return true
                    }
                }
            }
        }
        return super.onBackPressed()
    }

    override fun clearViewCache() {
        this.viewCache?.clear()
    }

    /**
     * Cached views belong to the destroyed hierarchy, so they are dropped to stop a later lookup
     * returning stale views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.clearViewCache()
    }

    override fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // On a miss the view is searched in getView() and stored only if found, so null is
        // returned and nothing cached while no view exists.
        return viewCache!![viewId].let { cached ->
            if (cached == null) {
                return@let getView()?.findViewById<View>(viewId)?.also {
                    viewCache!![viewId] = it
                }
            }
            return@let cached
        }
    }

    companion object {
        const val KEY_USER_ID = "KEY_USER_ID"
        const val KEY_USER_NAME = "KEY_USER_NAME"
        const val KEY_ID = "KEY_ID"
    }
}
