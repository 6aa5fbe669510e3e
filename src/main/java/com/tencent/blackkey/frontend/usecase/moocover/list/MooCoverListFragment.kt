/*
 * Builds the moo cover list screen. It inflates the layout binding, gives the top bar a fixed
 * title and a back action, and binds the list to the root cell of a view model held at activity
 * scope. Snapping is attached to the list after creation. The same list is handed to
 * ScrollViewNavigator as the scrolling view.
 */
package com.tencent.blackkey.frontend.usecase.moocover.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.route.NativeFragment
import com.tencent.blackkey.databinding.MooCoverContentListActivityBinding
import com.tencent.blackkey.frontend.usecase.moocover.GallerySnapHelper
import com.tencent.blackkey.frontend.usecase.moocover.ScrollViewNavigator
import com.tencent.blackkey.frontend.usecase.moocover.list.viewmodel.MooCoverListViewModel

class MooCoverListFragment : NativeFragment(), ScrollViewNavigator.ScrollingViewProvider {
    /**
     * Reads the lateinit binding, so this must not be called before onCreateView has run, or it
     * throws.
     */
    override fun getScrollingView(): View? = binding.list

    override fun isRequired(): Boolean {
        return false
    }

    override val defaultValue: Int get() = -1

    private lateinit var binding: MooCoverContentListActivityBinding

    lateinit var vm: MooCoverListViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MooCoverContentListActivityBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.topBar.findViewById<TextView>(R.id.title)?.text = "MY MOO COVER"
        binding.topBar.findViewById<ImageView>(R.id.back_button)?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Scoping the view model to the activity lets other fragments in the same activity share
        // this instance and its rootCell.
        vm = ViewModelProvider(requireActivity()).get(MooCoverListViewModel::class.java)

        binding.item = vm.rootCell

        // Posting to the root view's queue runs the snap helper attachment only after onCreateView
        // has returned the view.
        binding.root.post {
            GallerySnapHelper().attachToRecyclerView(binding.list)
        }

        return binding.root
    }
}
