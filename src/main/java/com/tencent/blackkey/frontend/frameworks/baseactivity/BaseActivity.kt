package com.tencent.blackkey.frontend.frameworks.baseactivity

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.tencent.blackkey.frontend.widget.Loading

/**
 * Base of the app's activities that host their pages as fragments: a loading dialog over the page,
 * whether a swipe closes the page, and the page on show (for scroll-to-top and for the callers
 * that ask which page is open).
 */
open class BaseActivity : AppCompatActivity() {

    /** The page on show: the last fragment added that is not hidden. */
    class FragmentHolder(private val activity: AppCompatActivity) {
        val currentFragment: Fragment?
            get() = activity.supportFragmentManager.fragments.lastOrNull { it.isAdded && !it.isHidden }

        fun currentFragment(): Fragment? = currentFragment

        fun getActiveFragment(): Fragment? = currentFragment
    }

    val fragmentHolder = FragmentHolder(this)

    val provider: FragmentHolder
        get() = fragmentHolder

    private var loading: Dialog? = null

    /** Whether a swipe from the edge closes this activity. */
    open fun isSwipeBackEnabled(): Boolean = true

    /** Shows the loading dialog with [word], in place of one already shown. */
    fun showLoading(word: String) {
        hideLoading()
        loading = Loading.show(this, word)
    }

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}
