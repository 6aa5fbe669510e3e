/*
 * Shows a guide dialog whose single button starts the song-list import flow. The click first
 * reports an ImportGuide event with code 2. It then opens the new_folder portal destination with
 * ARG_TYPE set to 1 and finally dismisses the dialog. The dialog is square.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.newfolder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.statistics.report
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import com.tencent.blackkey.databinding.ImportGuildeDialogBinding
import com.tencent.blackkey.frontend.adapters.portal.launchers.dialog.DialogContentFragment
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.portal.Portal
import com.tencent.portal.annotations.Destination

@Destination(
    url = "portal://blackkey/import_guide",
    description = "歌单导入弹窗",
    launcher = "dialog_fragment",
    rules = []
)
class ImportGuideDialogFragment : DialogContentFragment() {

    private lateinit var binding: ImportGuildeDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.import_guilde_dialog, container, false)
        binding.lifecycleOwner = this

        binding.button.setOnClickListener {
            // The event is reported before navigating, so it is recorded even if the navigation
            // call throws.
            EventId.ImportGuide(2).report()
            gotoImport()
            // Dismissing after go() keeps this fragment's context valid while Portal.from(context)
            // starts the navigation.
            dismiss()
        }
        return binding.root
    }

    /**
     * The width and height are both 325 dp, converted to pixels.
     */
    override fun size() = DisplayUtils.dpToPx(325f).toInt() to DisplayUtils.dpToPx(325f).toInt()

    private fun gotoImport() {
        Portal.from(context)
            .url("portal://blackkey/new_folder")
            .param(NewFolderSubFragment.ARG_TYPE, 1)
            .go()
    }
}
