/*
 * Shows a guest user's favored videos on a fragment screen with its own layout. It sets the
 * toolbar as the action bar and builds the title from KEY_NAME. It then reads KEY_USER_ID and
 * hosts one GuestMusicFragment for that user in a container.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.guest.watch

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tencent.blackkey.R
import com.tencent.blackkey.common.utils.CharSequenceUtils
import com.tencent.blackkey.common.utils.StringUtils
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestMusicFragment
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestProfileDetailType
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar
import com.tencent.portal.annotations.Destination

@Destination(url = "portal://blackkey/guest/watch", launcher = "fragment", description = "客人态收藏视频")
class GuestFavorWatchActivity : BaseFragment() {
    private val TAG = "GuestFavorWatchActivity"

    /**
     * Set from KEY_USER_ID before the child fragment is created, and passed on in that fragment's
     * arguments.
     */
    private lateinit var uin: String

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.guest_favor_watch_activity, container, false)
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setSupportActionBar(requireView().findViewById<CenteredTitleToolbar>(R.id.toolbar))
        actionBar.setDisplayHomeAsUpEnabled(true)
        setTitle(CharSequenceUtils.orDefault(StringUtils.wrap(arguments?.getString("KEY_NAME"), "", "的看单"), "看单"))

        uin = arguments?.getString("KEY_USER_ID") ?: ""
        // An empty or absent id throws before any child fragment is added.
        if (TextUtils.isEmpty(uin)) {
            throw RuntimeException("error uin")
        }

        // This screen has a single page, not tabs: one GuestMusicFragment of type FAVOR_WATCH
        // placed into fragment_container, unless a restored one is there already.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        // commit() schedules the add on the child manager instead of running it at once, so the
        // container is filled after this method returns.
        childFragmentManager.beginTransaction()
                .add(R.id.fragment_container, GuestMusicFragment().apply {
                    arguments = Bundle().apply {
                        putString("KEY_USER_ID", uin)
                        putInt("KEY_TYPE", GuestProfileDetailType.FAVOR_WATCH.value)
                    }
                }).commit()
    }
}
