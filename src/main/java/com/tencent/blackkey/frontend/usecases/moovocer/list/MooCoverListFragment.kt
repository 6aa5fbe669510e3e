/*
 * Shows a list screen at a portal route that requires the login rule. doOnCreateView inflates the
 * data-binding layout, sets up the toolbar with an up button and title, and gets a fragment-scoped
 * view model whose list view model is handed to the layout. A RecyclerView initializer is attached
 * only after the root view's posted callback runs. The same recycler view is exposed as the
 * scrolling view, so it can only be read after doOnCreateView has set binding.
 */
package com.tencent.blackkey.frontend.usecases.moovocer.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.databinding.MooCoverContentListActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.usecase.moocover.list.viewmodel.MooCoverListViewModel
import com.tencent.blackkey.frontend.utils.ResourceUtils
import com.tencent.blackkey.frontend.widget.recyclerview.helper.RecyclerViewInitializer
import com.tencent.portal.annotations.Destination

@Destination(
    url = "portal://blackkey/moo_cover/all",
    launcher = "fragment",
    rules = arrayOf("login"),
    description = "MOO COVER 列表页")
@PathNodeProvider(id = 1301)
class MooCoverListFragment : BaseFragment(), ScrollViewNavigator.ScrollingViewProvider {

    lateinit var vm: MooCoverListViewModel

    private lateinit var binding: MooCoverContentListActivityBinding

    override val showVinyl = false

    /**
     * binding is lateinit, so reading this before doOnCreateView throws
     * UninitializedPropertyAccessException.
     */
    override val scrollingView: View?
        get() = this.binding.recyclerView

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = MooCoverContentListActivityBinding.inflate(inflater, container, false)
        // Binding observers follow the view's lifecycle, not the fragment's, so they stop when the
        // view is destroyed.
        this.binding.setLifecycleOwner(viewLifecycleOwner)
        this.setSupportActionBar(this.binding.toolbar)
        this.supportActionBar.setDisplayHomeAsUpEnabled(true)
        // context!! throws if the fragment is not attached when the view is built.
        this.setTitle(ResourceUtils.getString(R.string.moo_cover_title, context!!))

        // Keyed to this fragment, so the same view model survives view re-creation and
        // configuration changes.
        this.vm = ViewModelProviders.of(this).get(MooCoverListViewModel::class.java)
        this.binding.setListViewModel(this.vm.listViewModel)
        // Posting runs the attach on a later main-thread pass, after this method has returned the
        // root.
        this.binding.getRoot().post {
            RecyclerViewInitializer().attach(this.binding.recyclerView)
        }
        return this.binding.getRoot()
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
