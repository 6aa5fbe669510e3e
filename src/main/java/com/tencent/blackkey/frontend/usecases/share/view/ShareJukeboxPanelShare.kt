/*
 * Inflates a data-bound layout as a share panel, then in onCreate ties it to a lifecycle owner and
 * view model; the other hooks do nothing.
 */
package com.tencent.blackkey.frontend.usecases.share.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.tencent.blackkey.databinding.ShareJukeboxPanelShareBinding
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel

class ShareJukeboxPanelShare(container: ViewGroup) : ShareJukeboxPanel() {
    /**
     * Passing false keeps the root out of the container, which supplies only context and layout
     * parameters.
     */
    private val binding = ShareJukeboxPanelShareBinding.inflate(
        LayoutInflater.from(container.context),
        container,
        false
    )

    override val view: View = binding.root

    override fun onCreate(lifecycleOwner: LifecycleOwner, vm: ShareJukeboxBaseViewModel) {
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setViewModel(vm)
    }

    override fun onDestroy() {
    }

    override fun onShow() {
    }

    override fun onHide() {
    }
}
