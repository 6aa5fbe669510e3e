package com.tencent.blackkey.frontend.usecases.media.vinyl.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.tencent.blackkey.R
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.databinding.VinylFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.media.vinyl.VinylManager

/**
 * The floating player (the vinyl) that VinylManager puts over the main activity. Pages that don't
 * show it take a hide token from VinylManager; the vinyl shows again once no token is left.
 */
class VinylFragment : BaseFragment() {

    private var binding: VinylFragmentBinding? = null

    override val showVinyl: Boolean = false

    /** True once its view is made, so hiding it has something to act on. */
    val canHide: Boolean
        get() = binding != null

    val isAttached: Boolean
        get() = isAdded

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: VinylFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.vinyl_fragment, container, false)
        binding.lifecycleOwner = this
        this.binding = binding
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // A page that asked to hide the vinyl before this view existed still gets it hidden.
        hideIfReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun hide() {
        binding?.root?.visibility = View.GONE
    }

    /**
     * Hidden while any hide token is held, shown otherwise.
     */
    fun hideIfReady() {
        if (BaseContext.get().getManager(VinylManager::class.java).anyHiding) {
            hide()
        } else {
            binding?.root?.visibility = View.VISIBLE
        }
    }
}
