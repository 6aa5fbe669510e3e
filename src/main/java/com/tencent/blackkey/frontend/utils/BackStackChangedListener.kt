package com.tencent.blackkey.frontend.utils

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment

/**
 * Watches the fragments a page shows inside its own view (in a container of [host]'s layout): when
 * the last of them leaves (popped off the back stack), the page leaves too, so one back press
 * closes both. It stops watching when the page goes.
 */
class BackStackChangedListener(private val host: BaseFragment) : FragmentManager.FragmentLifecycleCallbacks() {

    private val shown = HashSet<Fragment>()

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        if (f !== host && f.id != View.NO_ID && host.view?.findViewById<View>(f.id) != null) {
            shown.add(f)
        }
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        if (shown.remove(f) && shown.isEmpty() && host.isAdded && !host.isRemoving) {
            host.finish()
        }
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        if (f === host) {
            shown.clear()
            fm.unregisterFragmentLifecycleCallbacks(this)
        }
    }
}
