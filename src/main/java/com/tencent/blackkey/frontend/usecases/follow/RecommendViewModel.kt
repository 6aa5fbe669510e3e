package com.tencent.blackkey.frontend.usecases.follow

import android.app.Application

/**
 * A person list: the users the service recommends to the user.
 */
class RecommendViewModel(application: Application, userId: String) : PersonListViewModel(application, userId) {
    override val method = "QueryRecommendList"
}
