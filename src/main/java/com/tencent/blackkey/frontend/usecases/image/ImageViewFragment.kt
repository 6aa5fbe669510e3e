/*
 * Shows an image preview screen that the portal route opens as a fragment. It inflates the
 * binding, makes the binding's toolbar the action bar with an up arrow and no title, and reads the
 * image URL and a parcelable report scene from its arguments. Both values go into an
 * ImageViewModel, which the layout binds to as its item.
 */
package com.tencent.blackkey.frontend.usecases.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.databinding.ImageViewFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.image.viewmodel.ImageViewModel
import com.tencent.portal.annotations.Destination

@Destination(url = "portal://blackkey/imageView", launcher = "fragment", description = "图片预览")
class ImageViewFragment : BaseFragment() {
    override val showVinyl: Boolean = false
    private lateinit var binding: ImageViewFragmentBinding

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ImageViewFragmentBinding.inflate(inflater, container, false)
        // Needed so LiveData bound in the layout, such as imageUrl, refreshes the view.
        binding.setLifecycleOwner(this)
        setSupportActionBar(binding.toolbar)
        // The non-null assertion relies on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // This is null when the fragment has no arguments or the key is absent, and that null is
        // still written into imageUrl.
        val imageUrl = arguments?.getString(ARG_IMAGE_URI_STRING)
        val viewModel = ViewModelProviders.of(this).get(ImageViewModel::class.java)
        viewModel.reportScene = arguments?.getParcelable(ARG_REPORT_SCENE_ID)
        viewModel.imageUrl.value = imageUrl
        binding.setItem(viewModel)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    companion object {
        const val ARG_IMAGE_URI_STRING = "ARG_IMAGE_URI_STRING"
        const val ARG_REPORT_SCENE_ID = "ARG_REPORT_SCENE_ID"
    }
}
