/*
 * Inflates user_profile_activity, makes its toolbar the action bar with an up arrow and no title,
 * then binds a ProfileUseCase for the page's arguments to the layout. The model is built by a
 * factory that holds KEY_USER_ID and KEY_AVATAR. ViewModelProviders returns the same instance
 * while the fragment's ViewModelStore lives, so a recreated view does not start the model's load
 * again.
 */
package com.tencent.blackkey.frontend.usecases.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.UserProfileActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.portal.annotations.Destination

/**
 * A user's page: the user KEY_USER_ID (KEY_AVATAR shows until the server's answer), as a music
 * list's author avatar opens it.
 */
@Destination(url = "portal://blackkey/user", launcher = "fragment", description = "个人主页")
class UserProfileFragment : BaseFragment() {
    private lateinit var binding: UserProfileActivityBinding

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.user_profile_activity, container, false)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
        // A missing KEY_USER_ID throws. KEY_AVATAR may be null, and then the head shows only the
        // avatar the server sends.
        val userId = arguments?.getString("KEY_USER_ID") ?: throw RuntimeException("should pass userId")
        val avatar = arguments?.getString("KEY_AVATAR")
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ProfileUseCase(application, userId, avatar) as T
        }
        binding.profile = ViewModelProviders.of(this, factory).get(ProfileUseCase::class.java)
    }
}
