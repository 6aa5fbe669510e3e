package com.tencent.blackkey.frontend.usecases.follow

import android.app.Application
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.follow.model.AvatarInfo

/**
 * A person list: the singers the user follows (the singer tab of the favourites page).
 */
class FollowedViewModel(application: Application, userId: String) : PersonListViewModel(application, userId) {
    override val method = "QueryFollowSingerList"

    override fun item(person: PersonListGson.Person): IItemViewModel =
        FollowSingerItem(person.id, person.name.orEmpty(), AvatarInfo(person.avatar.orEmpty()), person.followed == 1)
}
