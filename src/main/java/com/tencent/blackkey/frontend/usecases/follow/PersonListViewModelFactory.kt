/*
 * Builds whichever of the four person list models is asked for, each for the same user; any other
 * class makes the factory throw.
 */
package com.tencent.blackkey.frontend.usecases.follow

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the person list models of PersonListFragment for the user [userId].
 */
class PersonListViewModelFactory(private val userId: String, private val application: Application) :
    ViewModelProvider.Factory {

    /**
     * Models are matched by exact class, so a subclass of one of these models is not accepted.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model: ViewModel = when (modelClass) {
            FollowersViewModel::class.java -> FollowersViewModel(application, userId)
            RecommendViewModel::class.java -> RecommendViewModel(application, userId)
            FollowingViewModel::class.java -> FollowingViewModel(application, userId)
            FollowedViewModel::class.java -> FollowedViewModel(application, userId)
            else -> throw IllegalArgumentException("unknown model $modelClass")
        }
        // Each branch builds exactly the requested class, so the cast back to T holds.
        @Suppress("UNCHECKED_CAST")
        return model as T
    }
}
