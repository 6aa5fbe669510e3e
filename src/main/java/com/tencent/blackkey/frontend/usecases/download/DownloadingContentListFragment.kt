/*
 * Shows one type's download tasks in a list that can switch into an edit mode with a bottom action
 * bar. newInstance stores the type in the arguments, onCreate reads it back and doOnCreateView
 * inflates the binding. doOnViewCreated then gets a view model built for that type, binds its list
 * and edit state to the layout, and hands the recycler view and bottom bar to a CellEditPage.
 * binding is lateinit, so nothing touching it may run before doOnCreateView.
 */
package com.tencent.blackkey.frontend.usecases.download

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.download.DownloadTask
import com.tencent.blackkey.backend.usecases.download.DownloadTaskOperation
import com.tencent.blackkey.databinding.DownloadingContentListContainerBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.download.cells.DownloadOperationCell
import com.tencent.blackkey.frontend.usecases.download.viewmodel.DownloadingViewModel
import com.tencent.blackkey.frontend.usecases.download.viewmodel.DownloadingViewModelFactory
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCellFactory
import com.tencent.blackkey.frontend.widget.recyclerview.edit.CellEditPage

class DownloadingContentListFragment : BaseFragment(), ScrollViewNavigator.ScrollingViewProvider {
    companion object {
        private val ARG_TYPE = "ARG_TYPE"

        fun newInstance(type: Int): Fragment {
            val bundle = Bundle()
            with(bundle) {
                putInt(ARG_TYPE, type)
            }

            return DownloadingContentListFragment().apply {
                arguments = bundle
            }
        }
    }

    private var type = 0
    lateinit var binding: DownloadingContentListContainerBinding
    private lateinit var editPage: CellEditPage
    /**
     * Remove, Start and Pause, each an icon paired with a download operation; the factory below
     * hands out this same array on every call.
     */
    val editActions: Array<BottomOperationCell> = arrayOf(
        DownloadOperationCell(R.drawable.ic_round_delete_forever_white_24px, DownloadTaskOperation.Operations.Remove),
        DownloadOperationCell(R.drawable.ic_round_play_arrow_24px, DownloadTaskOperation.Operations.Start),
        DownloadOperationCell(R.drawable.ic_round_pause_24px, DownloadTaskOperation.Operations.Pause)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when the fragment has no arguments or the key is absent.
        type = arguments?.getInt(ARG_TYPE, 0) ?: 0
    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.downloading_content_list_container, container, false)
        binding.setLifecycleOwner(this)
        // With a null item animator, RecyclerView applies adapter changes without animations.
        binding.recyclerView.itemAnimator = null
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        val app = view.context.applicationContext as Application
        // The provider keeps one view model per fragment, so the factory, and the type it carries,
        // only matters the first time; later calls return the cached instance.
        val viewModel = ViewModelProviders.of(this, DownloadingViewModelFactory(app, type)).get(DownloadingViewModel::class.java)
        binding.setListViewModel(viewModel.listViewModel as IListViewModel)
        // The observer ignores the list; it exists so that downloadTasks has an active observer
        // while this fragment is started.
        viewModel.downloadTasks.observe(this, Observer<List<DownloadTask>> { })
        binding.setViewModel(viewModel.editState)
        mediaPathNode.nodeId = 401
        editPage = CellEditPage(binding.recyclerView, viewModel.listViewModel as IListViewModel, binding.bottomOperationLayout)
        editPage.bind(this, viewModel, object : BottomOperationCellFactory {
            override fun create(): Array<BottomOperationCell> = editActions
        })
    }

    /**
     * Read by ScrollViewNavigator; throws if accessed before doOnCreateView has set binding.
     */
    override val scrollingView: View?
        get() = binding.recyclerView
}
