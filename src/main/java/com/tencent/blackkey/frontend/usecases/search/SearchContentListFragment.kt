/*
 * Shows one page of search results for a single content type. newInstance packs the session, the
 * type and subtype ordinals and the searchFor value into the arguments, and onCreate unpacks them
 * into lateinit fields. doOnViewCreated builds a SearchViewModelFactory from those fields, picks
 * the view model class by type, binds its list to the layout, and mirrors its operationCell into a
 * header container. When the view model also supports edit mode, a CellEditPage is attached and
 * edit-mode changes toggle which cell is visible.
 */
package com.tencent.blackkey.frontend.usecases.search

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.search.SearchSession
import com.tencent.blackkey.backend.usecases.search.SearchSubTypes
import com.tencent.blackkey.backend.usecases.search.SearchTypes
import com.tencent.blackkey.databinding.SearchContentListContainerBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.CommonDetailViewModel
import com.tencent.blackkey.frontend.usecases.search.viewmodel.AlbumSearchViewModel
import com.tencent.blackkey.frontend.usecases.search.viewmodel.ArtistSearchViewModel
import com.tencent.blackkey.frontend.usecases.search.viewmodel.MusicListSearchViewModel
import com.tencent.blackkey.frontend.usecases.search.viewmodel.SearchListViewModel
import com.tencent.blackkey.frontend.usecases.search.viewmodel.SearchViewModelFactory
import com.tencent.blackkey.frontend.usecases.search.viewmodel.SongSearchViewModel
import com.tencent.blackkey.frontend.usecases.search.viewmodel.VideoSearchViewModel
import com.tencent.blackkey.frontend.utils.PagingScrollListener
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCellFactory
import com.tencent.blackkey.frontend.widget.recyclerview.edit.CellEditPage

class SearchContentListFragment : BaseFragment(), ScrollViewNavigator.ScrollingViewProvider {

    /**
     * Assigned in doOnCreateView, so reading scrollingView before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SearchContentListContainerBinding
        private set

    override val scrollingView: View?
        get() = binding.recyclerView

    private lateinit var session: SearchSession
    private lateinit var type: SearchTypes
    private lateinit var subType: SearchSubTypes
    private lateinit var searchFor: SearchFor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, none of the four fields below is set, and doOnViewCreated fails on
        // its first read of session.
        arguments?.let {
            session = it.getSerializable(ARG_SESSION) as SearchSession
            // The type and subtype travel as enum ordinals, as written by newInstance, so
            // reordering either enum changes which constant an existing Bundle restores to.
            type = SearchTypes.values()[it.getInt(ARG_TYPE)]
            subType = SearchSubTypes.values()[it.getInt(ARG_SUB_TYPE)]
            searchFor = SearchFor.fromValue(it.getInt(ARG_SEARCH_FOR))
        }
    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_content_list_container, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    private var editPage: CellEditPage? = null

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {

        val application = view.context.applicationContext as Application
        val factory = SearchViewModelFactory(application, session, subType, searchFor)

        // ViewModelProviders caches by class within this fragment, so a recreated view gets the
        // same view model back. The factory is only used when an instance is first created.
        val vm: SearchListViewModel = when (type) {
            SearchTypes.TYPE_ALBUM -> ViewModelProviders.of(this, factory).get(AlbumSearchViewModel::class.java)
            SearchTypes.TYPE_VIDEO -> ViewModelProviders.of(this, factory).get(VideoSearchViewModel::class.java)
            SearchTypes.TYPE_ARTIST -> ViewModelProviders.of(this, factory).get(ArtistSearchViewModel::class.java)
            SearchTypes.TYPE_SONG -> ViewModelProviders.of(this, factory).get(SongSearchViewModel::class.java)
            SearchTypes.TYPE_MUSIC_LIST -> ViewModelProviders.of(this, factory).get(MusicListSearchViewModel::class.java)
            else -> throw IllegalArgumentException("unknown contentType: $type")
        }

        binding.item = vm.itemViewModel

        binding.recyclerView.addOnScrollListener(PagingScrollListener(vm))

        mediaPathNode.nodeId = 501

        // Clearing the container on every emission keeps at most one operation view in it, and a
        // null cell leaves it empty.
        vm.operationCell.observe(viewLifecycleOwner, Observer {
            binding.operationContainer.removeAllViews()

            it?.let { cell ->
                vm.itemViewModel.itemBinding.onItemBind(0, cell)
                val viewBinding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(context),
                    vm.itemViewModel.itemBinding.layoutRes(),
                    binding.operationContainer,
                    false
                )
                // The observer runs with the view's lifecycle, so the inflated child is bound to
                // that lifecycle rather than to the fragment's.
                viewBinding.lifecycleOwner = viewLifecycleOwner
                viewBinding.setVariable(25, it)
                // Index 0 puts the operation view before any other child of the container.
                binding.operationContainer.addView(viewBinding.root, 0)
            }
        })

        // Both interfaces are required, because the view model is handed to bind twice, once for
        // each role.
        if (vm is EditAware && vm is BottomOperationCellFactory) {
            editPage = CellEditPage(binding.recyclerView, vm.itemViewModel as IListViewModel, binding.bottomOperationLayout).also {
                it.bind(viewLifecycleOwner, vm, vm)
            }
            // A null value counts as not editing: the edit cell is hidden and the operation cell
            // is shown. Operation cells that are not CommonDetailViewModel are left untouched.
            vm.editMode.observe(viewLifecycleOwner, Observer { b ->
                // model 侧收拾
                (vm.operationCell.value as? CommonDetailViewModel)?.run {
                    editCell.visible = b == true
                    operationCell.visible = b != true
                }
            })
        }

    }

    override fun onDestroyView() {
        // The edit page keeps the old view's RecyclerView and layout, so it is dropped together
        // with that view.
        editPage = null
        super.onDestroyView()
    }

    companion object {

        /**
         * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
         */
        const val ARG_TYPE = "ARG_TYPE"
        const val ARG_SEARCH_FOR = "ARG_SEARCH_FOR"
        const val ARG_SESSION = "ARG_SESSION"
        const val ARG_SUB_TYPE = "ARG_SUB_TYPE"

        @JvmStatic
        fun newInstance(
            session: SearchSession,
            type: SearchTypes,
            subType: SearchSubTypes,
            searchFor: SearchFor = SearchFor.DEFAULT
        ): SearchContentListFragment {
            // searchFor is stored as its value and read back through SearchFor.fromValue. When
            // callers omit it, SearchFor.DEFAULT is stored.
            return SearchContentListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_SESSION, session)
                    putInt(ARG_TYPE, type.ordinal)
                    putInt(ARG_SUB_TYPE, subType.ordinal)
                    putInt(ARG_SEARCH_FOR, searchFor.value)
                }
            }
        }
    }


}
