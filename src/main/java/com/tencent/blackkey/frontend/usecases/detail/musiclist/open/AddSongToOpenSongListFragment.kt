/*
 * A portal-launched fragment that lets the user choose a song for the music list whose id arrives
 * in the arguments. doOnCreateView reads that id, builds the view model and wires the toolbar. The
 * commit menu action fetches the folder for the list, saves the chosen song through the view
 * model, emits a success Response carrying the result as Intent extras, and closes. The response
 * subject is completed in onDestroy.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist.open

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.home.detail.musiclist.FetchFolder
import com.tencent.blackkey.common.adapters.exception.handle
import com.tencent.blackkey.common.adapters.exception.handlers.ShowDialogOrToast
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.databinding.AddSongToOpenSongListFragmentBinding
import com.tencent.blackkey.exception.HandledException
import com.tencent.blackkey.frontend.adapters.portal.IResponsible
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.viewmodel.IFunc
import com.tencent.blackkey.frontend.usecases.detail.musiclist.usecase.CommitSongUseCase
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import com.tencent.blackkey.frontend.utils.friendlyMessage
import com.tencent.portal.Response
import com.tencent.portal.annotations.Destination
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

@Destination(
        launcher = "fragment",
        url = "portal://blackkey/addSongToOpenSongList",
        description = "添加歌曲到开放式歌单"
)
class AddSongToOpenSongListFragment : BaseFragment(), IResponsible {
    /**
     * A PublishSubject delivers only events emitted after a caller has subscribed.
     */
    override val response: PublishSubject<Response> = PublishSubject.create<Response>()

    /**
     * Assigned in doOnCreateView. onOptionsItemSelected reads it, so it is only usable after the
     * view has been created.
     */
    private lateinit var vm: AddSongToOpenSongListViewModel

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = AddSongToOpenSongListFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this

        // arguments!! throws when no bundle was passed. getLong returns 0 for a missing key, which
        // is why 0 is treated as "not set".
        val musicListId = arguments!!.getLong(ARG_MUSIC_LIST_ID)
        if (musicListId == 0L) {
            throw IllegalArgumentException("ARG_MUSIC_LIST_ID must be set")
        }

        // The provider is scoped to this fragment, so it returns the existing view model across
        // configuration changes instead of rebuilding it.
        vm = ViewModelProviders.of(this, AddSongToOpenSongListViewModel.Factory(
                BaseContext.get().application, musicListId
        )).get(AddSongToOpenSongListViewModel::class.java)

        registerFunctionInvoker(this, vm)

        setTitle("添加歌曲")
        setToolbar(binding.toolbar)
        // The !! depends on setToolbar just above having installed the toolbar as the action bar.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(true)

        binding.setPresenter(vm)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.add_to_open_song_list_fragment_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_commit -> {
                // Read once, at tap time. Null means no song has been chosen yet.
                val song = vm.song.value
                val commit: Single<CommitSongUseCase.Result> = if (song == null) {
                    // A missing song becomes an error Single with a HandledException, so it
                    // reaches the same error callback, where handle() shows the message.
                    Single.error(HandledException(ShowDialogOrToast("请先选择歌曲")))
                } else {
                    // The loading indicator shown here is hidden by doOnEvent on both success and
                    // error.
                    vm.invoke(IFunc.Loading("正在提交"))
                    // The chain is: fetch the folder by list id, take its folder, then save the
                    // song into it, yielding a CommitSongUseCase.Result.
                    BaseContext.get().useCaseHandler
                            .execute(FetchFolder(), FetchFolder.Request(vm.musicListId))
                            .map { it.folder }
                            .flatMap { vm.save(it, song) }
                            .doOnError { it.printStackTrace() }
                            .doOnEvent { _, _ -> vm.invoke(IFunc.HideLoading) }
                }
                // observeOn moves the response emission and finish() onto the main thread.
                addDisposable(
                        commit
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ result ->
                                    response.onNext(Response.create(Response.Status.SUCCESS)
                                            .setData(Intent()
                                                    .putExtra(ARG_SONG_ID, result.request.songId as Parcelable)
                                                    .putExtra(ARG_CONTENT_TEXT, vm.searchText.value ?: "")
                                                    .putExtra(ARG_RECOMMEND_ID, result.recommend.recommendItem.id)
                                                    .putExtra(ARG_MUSIC_LIST_ID, result.request.musicListId)
                                            )
                                            .build()
                                    )
                                    // Runs after onNext, so subscribers receive the result before
                                    // the fragment closes.
                                    finish()
                                }, {
                                    // When handle() returns false, a generic failure is shown. It
                                    // uses friendlyMessage() and falls back to the exception's
                                    // message.
                                    if (!it.handle()) {
                                        ErrorUi.presentError("操作失败:${it.friendlyMessage() ?: it.message}", it)
                                    }
                                })
                )
                // Returns true at once to consume the click, even though the commit finishes
                // asynchronously.
                true
            }
            else -> {
                // Other items, such as home/up, are left to default handling.
                false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells subscribers that no further responses will come.
        response.onComplete()
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    companion object {
        /**
         * ARG_MUSIC_LIST_ID serves both as the input argument key and as a result extra key.
         */
        const val ARG_SONG_ID = "ARG_SONG_ID"
        const val ARG_CONTENT_TEXT = "ARG_CONTENT_TEXT"
        const val ARG_MUSIC_LIST_ID = "ARG_MUSIC_LIST_ID"
        const val ARG_RECOMMEND_ID = "ARG_RECOMMEND_ID"
    }
}
