/*
 * Shows a debug screen opened through the portal debug URL. Its view is inflated from a
 * data-binding layout that is bound to a DebugViewModel. Once the view exists, its toolbar becomes
 * the support action bar, with an up button and no title.
 */
package com.tencent.blackkey.frontend.usecases.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.DebugFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.portal.annotations.Destination

@Destination(
        url = "portal://blackkey/debug",
        launcher = "fragment",
        description = ""
)
class DebugFragment : BaseFragment() {
    /**
     * Assigned in doOnCreateView and read in doOnViewCreated, so the create-view step must run
     * first or the lateinit access throws.
     */
    private lateinit var binding: DebugFragmentBinding
    override var showVinyl: Boolean = false
        private set(value) {
            field = value
        }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.debug_fragment, container, false)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.setLifecycleOwner(this)
        val viewModel = ViewModelProviders.of(this).get(DebugViewModel::class.java)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        val actionBar = this.actionBar

        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)
    }
}
