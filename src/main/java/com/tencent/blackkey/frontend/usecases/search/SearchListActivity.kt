/*
 * Shows a query's online results as a tab bar over a view pager, with one page for each entry of
 * TYPES. The SearchSession and an optional SearchFor come in through the fragment arguments.
 * doOnViewCreated reads them, titles the toolbar with the session's query and hands both to
 * PageAdapter, which builds each page from them.
 */
package com.tencent.blackkey.frontend.usecases.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.search.SearchSession
import com.tencent.blackkey.backend.usecases.search.SearchSubTypes
import com.tencent.blackkey.backend.usecases.search.SearchTypes
import com.tencent.blackkey.databinding.SearchListActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.portal.annotations.Destination

/**
 * The online search results of a query ([ARG_SESSION], a SearchSession): a tab a kind (songs,
 * artists, albums, music lists, videos), each page a SearchContentListFragment.
 */
@Destination(url = "portal://blackkey/search/list", launcher = "fragment", description = "搜索结果页")
class SearchListActivity : BaseFragment() {

    private lateinit var binding: SearchListActivityBinding

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_list_activity, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // Opening the page without a SearchSession under ARG_SESSION throws, so every caller must
        // put one in the arguments.
        val session = arguments?.getSerializable(ARG_SESSION) as? SearchSession
            ?: throw IllegalArgumentException("should pass the search session")
        // With no arguments, or no ARG_SEARCH_FOR among them, the pages search for
        // SearchFor.DEFAULT.
        val searchFor = SearchFor.fromValue(arguments?.getInt(ARG_SEARCH_FOR, SearchFor.DEFAULT.value) ?: SearchFor.DEFAULT.value)
        binding.toolbar.title = session.query
        // The child fragment manager makes the pages belong to this fragment.
        binding.viewPager.adapter = PageAdapter(session, searchFor, childFragmentManager)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    /**
     * It is inner so that getPageTitle can reach the fragment's getString.
     */
    private inner class PageAdapter(
        private val session: SearchSession,
        private val searchFor: SearchFor,
        manager: FragmentManager
    ) : FragmentPagerAdapter(manager) {

        /**
         * The position indexes both TYPES and TITLES, so the two lists must keep the same length
         * and order. Position 2, for example, is the album page under search_tab_album. Every page
         * asks for SearchSubTypes.ALL.
         */
        override fun getItem(position: Int): Fragment =
            SearchContentListFragment.newInstance(session, TYPES[position], SearchSubTypes.ALL, searchFor)

        override fun getPageTitle(position: Int): CharSequence = getString(TITLES[position])

        override fun getCount(): Int = TYPES.size
    }

    companion object {
        const val ARG_SESSION = "ARG_SESSION"
        const val ARG_SEARCH_FOR = "ARG_SEARCH_FOR"

        private val TYPES = listOf(SearchTypes.TYPE_SONG, SearchTypes.TYPE_ARTIST, SearchTypes.TYPE_ALBUM,
            SearchTypes.TYPE_MUSIC_LIST, SearchTypes.TYPE_VIDEO)

        private val TITLES = listOf(R.string.search_tab_song, R.string.search_tab_artist, R.string.search_tab_album,
            R.string.search_tab_music_list, R.string.search_tab_video)
    }
}
