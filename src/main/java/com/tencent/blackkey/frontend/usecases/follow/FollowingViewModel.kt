package com.tencent.blackkey.frontend.usecases.follow

import android.app.Application

/**
 * A person list: the users the user follows.
 */
class FollowingViewModel(application: Application, userId: String) : PersonListViewModel(application, userId) {
    override val method = "QueryFollowList"
}
