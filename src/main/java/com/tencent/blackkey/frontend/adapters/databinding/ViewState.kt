package com.tencent.blackkey.frontend.adapters.databinding

import android.view.View
import com.tencent.blackkey.frontend.adapters.databinding.LayoutBindingAdapters.setVisible

/**
 * Shows or hides a view at once, the way app:visible does with no transition: VISIBLE or GONE.
 */
fun setViewState(view: View, visible: Boolean) = view.setVisible(visible, null, null)
