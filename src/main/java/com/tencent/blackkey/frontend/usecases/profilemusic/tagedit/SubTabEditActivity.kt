/*
 * Shows a list of TagInfo items under one parent TagInfo and lets the user change which are
 * selected, then returns that selection to the caller. It reads the parent and the current
 * selection from its arguments and passes both to SubtagEditViewModel through its factory. It
 * binds that view model into the inflated layout and sets up a toolbar titled after the parent.
 * When destroyed, it pushes a SUCCESS Response whose Intent carries the view model's selection.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.tagedit

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.TagInfo
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.databinding.FolderTagSubtagEditActivityBinding
import com.tencent.blackkey.frontend.adapters.portal.IResponsible
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.SubtagEditViewModel
import com.tencent.portal.Response
import com.tencent.portal.annotations.Destination

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

@PathNodeProvider(id = 2702)
@Destination(
    description = "歌单编辑标签二级页",
    url = "portal://blackkey/folder_edit/tag/list",
    launcher = "fragment"
)
class SubTabEditActivity : BaseFragment(), IResponsible, ScrollViewNavigator.ScrollingViewProvider {

    companion object {
        /**
         * Argument keys. ARG_SELECTED is also the extra key on the result Intent.
         */
        const val ARG_TAG = "ARG_TAG"
        const val ARG_SELECTED = "ARG_SELECTED"
    }

    private lateinit var tagInfo: TagInfo
    private lateinit var selected: ArrayList<TagInfo>
    lateinit var binding: FolderTagSubtagEditActivityBinding

    override var showVinyl: Boolean = false

    /**
     * This is created as a PublishSubject so onDestroy can cast it and emit. Subscribers attached
     * after the emission never see the result.
     */
    override val response: Observable<Response> = PublishSubject.create()

    override val scrollingView: View?
        get() = binding.recyclerView

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both arguments are required. A missing bundle or key throws a NullPointerException here.
        tagInfo = arguments!!.getParcelable(ARG_TAG)!!
        selected = arguments!!.getParcelableArrayList(ARG_SELECTED)!!

        val layoutId = R.layout.folder_tag_subtag_edit_activity
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)

        // Gives LiveData bound in the layout a lifecycle, so the views update.
        binding.setLifecycleOwner(this)

        val application: Application = BaseContext.get().application
        // The factory is only used when no instance exists yet. After recreation, the existing
        // view model keeps the edited selection.
        val viewModel = ViewModelProviders.of(this, SubtagEditViewModel.Factory(application, tagInfo, selected)).get(SubtagEditViewModel::class.java)
        binding.viewModel = viewModel

        setTitle(tagInfo.title)

        setSupportActionBar(binding.toolbar as Toolbar?)
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hands the edited selection back to the caller
        (response as Subject<Response>).onNext(
            Response.create(Response.Status.SUCCESS).setData(
                Intent().putParcelableArrayListExtra(ARG_SELECTED, ArrayList(binding.viewModel!!.selected))
            ).build()
        )
    }
}
