/*
 * Provides the scan screen as a fragment registered under a portal URL with the fragment launcher.
 * It inflates the scan layout, makes its toolbar the support action bar with an up button and
 * title, and then lets a ScanProgressFragment fill the scan container.
 */
package com.tencent.blackkey.frontend.usecases.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.utils.BackStackChangedListener
import com.tencent.portal.annotations.Destination

@Destination(
    url = "portal://blackkey/scan",
    launcher = "fragment",
    description = "本地歌曲扫描"
)
class ScanActivity : BaseFragment() {

    private val TAG = "ScanActivity"
    override var showVinyl: Boolean = false

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.scan_activity, container, false)
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setSupportActionBar(view.findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
        // A fresh ScanProgressFragment goes into scan_fragment_container when the view is created
        // without saved state; a restored one is kept otherwise.
        if (savedInstanceState == null) {
            // Naming the back stack entry "progress" lets back navigation pop this fragment, or
            // pop to it by name.
            supportFragmentManager
                    .beginTransaction()
                    .add(
                            R.id.scan_fragment_container,
                            ScanProgressFragment()
                    )
                    .addToBackStack("progress")
                    .commit()
        }

        // The false argument limits callbacks to fragments that supportFragmentManager manages
        // directly, not their children.
        supportFragmentManager.registerFragmentLifecycleCallbacks(BackStackChangedListener(this), false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
