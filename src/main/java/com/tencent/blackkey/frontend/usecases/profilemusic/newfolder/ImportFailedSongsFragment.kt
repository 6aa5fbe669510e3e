/*
 * Shows a dialog listing the songs whose import failed. The dialog is opened through the portal
 * URL and its arguments carry a parcelable TrackItem list. onCreate reads that list before
 * onCreateView passes it to the view model factory, so the lateinit field is set in time. The
 * confirm button only dismisses the dialog.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.newfolder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other.utils.TrackItem
import com.tencent.blackkey.databinding.ImportFailedSongsDialogBinding
import com.tencent.blackkey.frontend.adapters.portal.launchers.dialog.DialogContentFragment
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.portal.annotations.Destination

@Destination(
    url = "portal://blackkey/import_failed_songlist",
    description = "歌单导入失败提示",
    launcher = "dialog_fragment",
    rules = []
)
class ImportFailedSongsFragment : DialogContentFragment() {

    private lateinit var failedSongs: List<TrackItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both !! checks throw if the fragment has no arguments Bundle or the Bundle has no list
        // under ARG_FAIL_SONGS. Callers must always supply the list.
        failedSongs = arguments!!.getParcelableArrayList(ARG_FAIL_SONGS)!!
    }

    private lateinit var binding: ImportFailedSongsDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.import_failed_songs_dialog, container, false)
        binding.lifecycleOwner = this
        binding.confirmButton.setOnClickListener { dismiss() }
        // The provider is scoped to this fragment, so an existing ImportFailedSongsViewModel is
        // reused on view recreation. The factory, and the list it holds, only matter when no
        // instance exists yet.
        val viewModel = ViewModelProviders.of(this, ImportFailedSongsViewModel.Factory(failedSongs))
            .get(ImportFailedSongsViewModel::class.java)
        binding.setViewModel(viewModel)
        return binding.root
    }

    /**
     * Returns the dialog's width and height in pixels: 345 dp wide by 400 dp tall, converted for
     * the screen density.
     */
    override fun size() = DisplayUtils.dpToPx(345f).toInt() to DisplayUtils.dpToPx(400f).toInt()

    companion object {
        // The Bundle key under which the caller must place the ArrayList of failed TrackItems.
        const val ARG_FAIL_SONGS = "ARG_FAIL_SONGS"
    }
}
