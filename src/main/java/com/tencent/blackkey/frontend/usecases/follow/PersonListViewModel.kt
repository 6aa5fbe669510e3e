package com.tencent.blackkey.frontend.usecases.follow

import android.app.Application
import com.tencent.blackkey.frontend.adapters.viewmodel.BkPagingViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.follow.model.AvatarInfo

/**
 * A list of people of the user [userId] (PersonListFragment picks the kind), loaded a page at a
 * time from the follow service ([method]) into [rootCell]; [reload] starts again from the first.
 */
abstract class PersonListViewModel(application: Application, protected val userId: String) :
    BkPagingViewModel(application) {

    val rootCell = PersonRootCell()

    override val pagedList get() = rootCell

    /** The follow service's method that lists this kind. */
    protected abstract val method: String

    /** The row of [person]. */
    protected open fun item(person: PersonListGson.Person): IItemViewModel =
        FollowUserItem(person.id, person.name.orEmpty(), AvatarInfo(person.avatar.orEmpty()), person.followed == 1)

    override fun retry() = reload()

    override fun page(start: Int) = PersonListGson.query(method, userId, start, PAGE)
        .map { page -> (page.hasMore == 1) to page.list.orEmpty().map { item(it) } }

    companion object {
        const val PAGE = 30
    }
}
