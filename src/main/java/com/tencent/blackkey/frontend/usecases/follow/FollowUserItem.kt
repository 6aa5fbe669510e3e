/*
 * Keeps a person row's follow state and button look in step. The state given to the constructor is
 * shown at once. A tap on the button sends the opposite state to the follow service, and only when
 * that request succeeds is the new state stored and the text and colour redrawn on the main
 * thread.
 */
package com.tencent.blackkey.frontend.usecases.follow

import android.graphics.Color
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.follow.model.AvatarInfo
import com.tencent.blackkey.frontend.utils.ResourceUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * A user of a person list (person_user_cell): name, avatar and a follow button that follows or
 * unfollows the user (operation 99) and then shows the new state.
 */
open class FollowUserItem(
    @JvmField val personId: String,
    @JvmField val title: String,
    @JvmField val avatarInfo: AvatarInfo,
    followed: Boolean
) : IItemViewModel(personId.hashCode().toLong()) {

    /**
     * Sent as the request's type, 2 for a singer and 1 for a user; subclasses turn it on.
     */
    protected open val singer = false

    @JvmField
    val followed = ObservableBoolean(followed)

    @JvmField
    val buttonText = ObservableField<String>()

    @JvmField
    val textColor = ObservableField<Int>()

    private var request: Disposable? = null

    init {
        show()
    }

    private fun show() {
        buttonText.set(ResourceUtils.getString(if (followed.get()) R.string.person_followed else R.string.person_follow, null))
        textColor.set(if (followed.get()) Color.GRAY else Color.WHITE)
    }

    override fun onOperation(view: View, operation: Int): Boolean {
        if (operation == 99) {
            // A tap while the last request is still running is taken but ignored, so at most one
            // change is in flight; RxJava marks the subscription disposed once the request ends.
            if (request?.isDisposed == false) return true
            val follow = !followed.get()
            request = PersonListGson.setFollow(personId, singer, follow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    followed.set(follow)
                    show()
                }, { })
            return true
        }
        return super.onOperation(view, operation)
    }
}
