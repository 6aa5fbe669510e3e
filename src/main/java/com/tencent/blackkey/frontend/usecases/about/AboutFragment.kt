/*
 * Builds the about screen: it inflates a data-bound layout and attaches an AboutViewModel whose
 * checkState shows or hides a loading indicator. It also turns repeated taps on the header image
 * into the view model's unlockRequest. doOnViewCreated relies on doOnCreateView having already set
 * the lateinit binding.
 */
package com.tencent.blackkey.frontend.usecases.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.AboutFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.viewmodel.IFunc
import com.tencent.blackkey.frontend.utils.ResourceUtils
import com.tencent.portal.annotations.Destination

@Destination(
    url = "portal://blackkey/about",
    launcher = "fragment",
    description = "关于"
)
class AboutFragment : BaseFragment() {

    private lateinit var binding: AboutFragmentBinding

    override var showVinyl = false

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.about_fragment, container, false)
        // The app name is substituted into about_title; context!! throws if the fragment is not
        // attached.
        title = ResourceUtils.getString(R.string.about_title, context!!, ResourceUtils.getString(R.string.app_name, context!!))
        binding.lifecycleOwner = this
        val viewModel = ViewModelProviders.of(this).get(AboutViewModel::class.java)
        // A true value shows loading with a fixed message; false and null both hide it.
        viewModel.checkState.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                if (t == true)
                    onInvoke(IFunc.Loading("检查中"))
                else
                    onInvoke(IFunc.HideLoading)
            }
        })
        binding.viewModel = viewModel
        // After enough taps on the header image, request an unlock
        var times = 5
        // Post-decrement tests the old value: taps one to six see 5 down to 0 and do nothing, the
        // seventh sees -1 and sets unlockRequest, and each later tap sets it again.
        binding.headerImage.setOnClickListener { if (times-- < 0) binding.viewModel!!.unlockRequest.value = true }
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setSupportActionBar(binding.toolbar as Toolbar)
        actionBar.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(true)
        }
        view.findViewById<TextView>(R.id.textView45)!!.text =
            ResourceUtils.getString(R.string.about_copy_right, view.context, 2020)
    }
}
