/*
 * Hosts the debug settings screen. onCreate inflates the data-bound layout and attaches a
 * DebugViewModel, and onStart asks that model to reload its rows each time the screen becomes
 * visible.
 */
package com.tencent.blackkey.frontend.usecase.setting.debug

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.route.NativeActivity
import com.tencent.blackkey.databinding.ActivityDebugBinding

class DebugActivity : NativeActivity() {

    private lateinit var binding: ActivityDebugBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_debug)
        binding.apply {
            // Ties the values bound in the layout to this activity's lifecycle.
            lifecycleOwner = this@DebugActivity
            toolbar.title = "调试页面"
            // A ViewModelProvider scoped to this activity hands back the same DebugViewModel after
            // a configuration change.
            debugItem = ViewModelProvider(this@DebugActivity).get(DebugViewModel::class.java)
        }
    }

    override fun onStart() {
        super.onStart()

        // Reloading on every start reads each switch and the environment name again, so values
        // changed on another screen show up on return.
        binding.debugItem?.load()
    }
}
