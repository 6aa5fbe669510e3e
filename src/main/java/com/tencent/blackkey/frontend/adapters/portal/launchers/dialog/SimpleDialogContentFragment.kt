/*
 * Shows a text dialog reached through the portal URL in the Destination annotation. The ARG_TEXT
 * argument is read in onCreate, passed to a SimpleDialogData view model, and bound into the
 * layout. The confirm button only dismisses the dialog.
 */
package com.tencent.blackkey.frontend.adapters.portal.launchers.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.SimpleDialogFragmentBinding
import com.tencent.portal.annotations.Destination

@Destination(
        url = "portal://blackkey/simple_dialog",
        launcher = "dialog_fragment",
        description = "弹窗",
        rules = []
)
class SimpleDialogContentFragment : DialogContentFragment() {
    companion object {
        const val ARG_TEXT = "ARG_TEXT"
    }

    private lateinit var text: String
    private lateinit var binding: SimpleDialogFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so text is set before the factory reads it. A missing
        // ARG_TEXT gives an empty string, but a null arguments bundle throws.
        text = arguments!!.getString(ARG_TEXT, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.simple_dialog_fragment, container, false)
        binding.lifecycleOwner = this

        // The provider keeps the view model across configuration changes, so the factory uses the
        // text only when no instance exists yet.
        val vm = ViewModelProviders.of(this, SimpleDialogData.Factory(text))
                .get(SimpleDialogData::class.java)


        binding.setData(vm)

        binding.mConfirmButton.setOnClickListener {
            dismiss()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
