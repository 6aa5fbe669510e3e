/*
 * Builds a local media list screen whose concrete view model and edit actions come from
 * subclasses. Creating the view inflates the data-bound layout and obtains the view model. It then
 * wires edit mode over the primary list and the search header over the secondary list. The home
 * menu item closes edit mode before default handling applies.
 */
package com.tencent.blackkey.frontend.usecases.local.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.search.adapter.SearchSpringHeader
import com.tencent.blackkey.databinding.LocalMediaListFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.local.viewmodel.LocalMediaViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCellFactory
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout
import com.tencent.blackkey.frontend.widget.recyclerview.edit.CellEditPage

abstract class LocalMediaFragment : BaseFragment(), ScrollViewNavigator.ScrollingViewProvider {

    lateinit var viewModel: LocalMediaViewModel

    lateinit var binding: LocalMediaListFragmentBinding

    private lateinit var editPage: CellEditPage

    /**
     * Gives ScrollViewNavigator the list; reading it before the view is created throws, since
     * binding is lateinit.
     */
    override val scrollingView: View?
        get() = binding.recyclerView

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        setHasOptionsMenu(true)

        binding = DataBindingUtil.inflate(inflater, R.layout.local_media_list_fragment, container, false)
        // Lets LiveData bound in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        // Must run before the binding and the edit page read viewModel, as it is lateinit.
        viewModel = createViewModel()
        binding.viewModel = viewModel

        val recyclerView: RecyclerView = binding.recyclerView
        // The cast throws ClassCastException if a subclass's view model exposes a primary list
        // that is not an IListViewModel.
        val listModel = viewModel.primaryList as IListViewModel
        val bottomOperationLayout: BottomOperationLayout = binding.bottomOperationLayout
        editPage = CellEditPage(recyclerView, listModel, bottomOperationLayout)

        // Defers to getEditActions through a factory, so the actions come from the subclass
        // whenever CellEditPage asks for them.
        editPage.bind(this, viewModel, object: BottomOperationCellFactory {
            override fun create(): Array<BottomOperationCell> {
                return getEditActions()
            }
        })


        // setup search sub-views.
        SearchSpringHeader.setupView(
            binding.springView,
            this,
            viewModel.adapter,
            viewModel.secondaryList as IListViewModel
        )

        return binding.root
    }

    abstract fun getEditActions(): Array<BottomOperationCell>

    abstract fun createViewModel(): LocalMediaViewModel

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // While editing, home leaves edit mode; otherwise it falls through to the default
                // handling.
                if (exitEdit()) {
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns true only if edit mode was on; it is switched off by writing false to the view
     * model's editMode rather than by calling the edit page directly.
     */
    private fun exitEdit(): Boolean {
        if (editPage.isEditing) {
            viewModel.editMode.value = false
            return true
        }
        return false
    }
}
