package com.tencent.blackkey.frontend.usecases.follow

import android.app.Application
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IPaging
import com.tencent.blackkey.frontend.usecases.follow.model.AvatarInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * A list of people of the user [userId] (PersonListFragment picks the kind), loaded a page at a
 * time from the follow service ([method]) into [rootCell]; [reload] starts again from the first.
 */
abstract class PersonListViewModel(application: Application, protected val userId: String) :
    BkViewModel(application), IPaging {

    val rootCell = PersonRootCell()

    /** The follow service's method that lists this kind. */
    protected abstract val method: String

    /** The row of [person]. */
    protected open fun item(person: PersonListGson.Person): IItemViewModel =
        FollowUserItem(person.id, person.name.orEmpty(), AvatarInfo(person.avatar.orEmpty()), person.followed == 1)

    private var hasMore = true

    private var request: Disposable? = null

    fun reload() {
        request?.dispose()
        hasMore = true
        rootCell.clear()
        load()
    }

    override fun loadMore() {
        if (request?.isDisposed == false || !hasMore) return
        load()
    }

    private fun load() {
        val start = rootCell.size
        if (start == 0) rootCell.loadState.set(LoadState.Loading)
        request = autoDispose(PersonListGson.query(method, userId, start, PAGE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page ->
                val rows = page.list.orEmpty().map { item(it) }
                hasMore = page.hasMore == 1 && rows.isNotEmpty()
                rootCell.addAll(rows)
                rootCell.loadState.set(if (rootCell.isEmpty()) LoadState.Empty() else LoadState.Idle)
            }, {
                if (rootCell.isEmpty()) rootCell.loadState.set(LoadState.Error(it) { reload() })
            }))
    }

    companion object {
        const val PAGE = 30
    }
}
