package com.tencent.blackkey.frontend.usecases.follow

import android.app.Application

/**
 * A person list: the users who follow the user (the fans).
 */
class FollowersViewModel(application: Application, userId: String) : PersonListViewModel(application, userId) {
    override val method = "QueryFansList"
}
