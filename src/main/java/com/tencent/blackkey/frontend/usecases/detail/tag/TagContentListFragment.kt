/*
 * Shows one tag's content list for a single content type, built to be a page of a view pager. The
 * nested Adapter makes one fragment per content type and passes the tag id and the type's ordinal
 * in the fragment arguments. doOnCreateView reads them back, gets a view model built from both,
 * binds it to the layout and adds a paging scroll listener to the list.
 */
package com.tencent.blackkey.frontend.usecases.detail.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.blackkey.backend.usecases.detail.DetailContentType
import com.tencent.blackkey.databinding.DetailContentListCellTagContentListBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.TagContentListViewModel
import com.tencent.blackkey.frontend.utils.PagingScrollListener

class TagContentListFragment : BaseFragment(), ScrollViewNavigator.ScrollingViewProvider {

    companion object {
        const val ARG_TAG_ID = "ARG_TAG_ID"
        const val ARG_TAG_TYPE = "ARG_TAG_TYPE"
    }

    class Adapter(
        fm: FragmentManager,
        private val tagId: TagId,
        private val detailContentTypes: List<DetailContentType>
    ) : FragmentPagerAdapter(fm) {
        /**
         * Each page gets a new fragment whose arguments hold the tag and that page's content type,
         * stored as an ordinal.
         */
        override fun getItem(position: Int): Fragment {
            return TagContentListFragment().apply {
                arguments = Bundle().apply {
                    // doOnCreateView turns this ordinal back into a type by indexing
                    // DetailContentType.values(), so both sides rely on the same enum order.
                    putInt(ARG_TAG_TYPE, detailContentTypes[position].ordinal)
                    putParcelable(ARG_TAG_ID, tagId)
                }
            }
        }

        override fun getCount() = detailContentTypes.size

        override fun getPageTitle(position: Int) = detailContentTypes[position].title
    }

    private lateinit var binding: DetailContentListCellTagContentListBinding

    /**
     * binding is lateinit, so reading this before doOnCreateView has run throws.
     */
    override val scrollingView: View?
        get() = binding.recyclerView

    override fun doOnCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Arguments must carry a tag id, as Adapter.getItem sets them; without it the non-null
        // assertions throw.
        val tagId = arguments!!.getParcelable<TagId>(ARG_TAG_ID)!!
        binding = DetailContentListCellTagContentListBinding.inflate(inflater,container,false)
        binding.lifecycleOwner = this
        // The factory is used only when this fragment has no view model yet.
        val models = ViewModelProviders.of(this,
            TagContentListViewModel.Factory(application, tagId, DetailContentType.values()[arguments!!.getInt(ARG_TAG_TYPE)])
        ).get(TagContentListViewModel::class.java)
        binding.item = models
        binding.recyclerView.addOnScrollListener(PagingScrollListener(models))
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
    }
}
