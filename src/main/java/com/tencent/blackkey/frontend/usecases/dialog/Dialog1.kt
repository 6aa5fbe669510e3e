/*
 * A notice dialog opened by its portal url. onCreate reads the image, text and confirm label from
 * the fragment arguments into [arg]. onCreateView inflates the layout and binds the fragment to
 * it, and the confirm button only dismisses the dialog.
 */
package com.tencent.blackkey.frontend.usecases.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.blackkey.databinding.DialogFragment1Binding
import com.tencent.blackkey.frontend.adapters.portal.launchers.dialog.DialogContentFragment
import com.tencent.portal.annotations.Destination
import java.io.Serializable

/**
 * A notice dialog opened by its portal url: an optional image, a text and a confirm button that
 * closes it. The url's parameters give them ([ARG_IMAGE], [ARG_TEXT], [ARG_CONFIRM]).
 */
@Destination(url = "portal://blackkey/dialog/1", launcher = "dialog_fragment", description = "弹窗")
class Dialog1 : DialogContentFragment() {

    /**
     * Serializable, so the arguments can be stored whole in a Bundle.
     */
    data class DialogArgs(val image: String?, val text: String?, val confirm: String?) : Serializable

    /**
     * arg is set in onCreate, before onCreateView binds the layout, and reading it earlier throws.
     */
    lateinit var arg: DialogArgs
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // A field is null when its key is missing or there are no arguments at all.
        arg = DialogArgs(args?.getString(ARG_IMAGE), args?.getString(ARG_TEXT), args?.getString(ARG_CONFIRM))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DialogFragment1Binding.inflate(inflater, container, false)
        // The fragment itself becomes the layout's dialog variable.
        binding.setDialog(this)
        return binding.root
    }

    /**
     * The View parameter matches a layout click binding. The dialog closes without sending any
     * result to whoever opened it.
     */
    fun onConfirmClick(view: View) {
        dismiss()
    }

    companion object {
        const val ARG_IMAGE = "image"
        const val ARG_TEXT = "text"
        const val ARG_CONFIRM = "confirm"
    }
}
