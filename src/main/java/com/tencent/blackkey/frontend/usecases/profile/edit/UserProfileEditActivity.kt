package com.tencent.blackkey.frontend.usecases.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.persistence.Gender
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.databinding.UserProfileEditActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.profile.ProfileGson
import com.tencent.portal.annotations.Destination
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The logged-in user's edit page (its avatar on the own user page opens it): the name, with its
 * length, and the intro can be changed and are saved to the user info service and the user.
 */
@Destination(url = "portal://blackkey/user_edit", launcher = "fragment", description = "编辑个人资料")
class UserProfileEditActivity : BaseFragment() {
    private lateinit var binding: UserProfileEditActivityBinding

    /** The user's name, its length, intro and gender as the page edits them. */
    class EditProfileViewModel {
        @JvmField
        val name = ObservableField<String>()

        @JvmField
        val nameNum = ObservableField<Long>(0L)

        @JvmField
        val personality = ObservableField<String>()

        @JvmField
        val gender = ObservableField<Gender>(Gender.SECRET)

        init {
            name.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    nameNum.set(name.get().orEmpty().length.toLong())
                }
            })
            // The user's columns: phone holds the name, refreshKey the intro (User.updateFromUserInfo)
            BaseContext.get().getManager(UserManager::class.java).user()?.let {
                name.set(it.phone)
                personality.set(it.refreshKey)
                gender.set(it.gender)
            }
        }

        /** Sends the edit to the user info service; the user keeps it once the service took it. */
        fun save(): Single<ProfileGson.Info> {
            val nick = name.get().orEmpty()
            val intro = personality.get().orEmpty()
            val sex = gender.get() ?: Gender.SECRET
            return ProfileGson.modify(nick, intro, sex.value).doOnSuccess {
                val users = BaseContext.get().getManager(UserManager::class.java)
                users.user()?.apply {
                    phone = nick
                    refreshKey = intro
                    gender = sex
                }
                users.save()
            }
        }
    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.user_profile_edit_activity, container, false)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = EditProfileViewModel()
        binding.viewModel = viewModel
        binding.toolbar.menu.add("保存").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        binding.toolbar.setOnMenuItemClickListener {
            addDisposable(viewModel.save()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ finish() }, { Toast.makeText(view.context, "保存失败", Toast.LENGTH_SHORT).show() }))
            true
        }
    }
}
