/*
 * Hosts a FlutterBoost page as a route fragment. It registers itself with PageRouter in onCreate
 * and forwards pause and resume only while PageRouter reports it as the top route. A caller can
 * hand it a weakly held bitmap before the view is built, and that bitmap is then laid behind the
 * Flutter content.
 */
package com.tencent.blackkey.backend.route

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

import androidx.annotation.CallSuper

import com.idlefish.flutterboost.containers.FlutterBoostFragment
import java.lang.ref.WeakReference

open class FlutterFragment : FlutterBoostFragment(), RouteFragment {

    /**
     * Reads "container_key" from the arguments. If the key is missing or zero, it logs an error
     * and returns 0, so 0 means no key.
     */
    override val contentKey: Int
        get() {
            val value = arguments?.getInt("container_key", 0)
            if (value == null || value == 0) {
                Log.e("FlutterFragment", "can not find containerKey type: ${FlutterFragment::class.java}")
            }
            return value ?: 0
        }

    /** The blurred snapshot of the page below, drawn behind a transparent page; held weakly. */
    private var coverBitmap: WeakReference<Bitmap>? = null

    /**
     * This only takes effect if it is called before onCreateView. A bitmap that has already been
     * collected by then is skipped.
     */
    fun setCoverBitmap(bitmap: WeakReference<Bitmap>) {
        coverBitmap = bitmap
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view is ViewGroup) {
            coverBitmap?.get()?.let { bitmap ->
                view.addView(AppCompatImageView(requireContext()).apply {
                    setImageBitmap(bitmap)
                    scaleType = ImageView.ScaleType.FIT_END
                }, 0)
            }
        }
        return view
    }

    /**
     * Calls onBackPressed and then always returns false.
     */
    override fun handleBackPressed(): Boolean {
        this.onBackPressed()
        return false
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PageRouter.onFragmentPush(this)
    }

    override fun onPause() {
        super.onPause()
        // A page covered by another route gets no routePause; onResume uses the same check.
        if (PageRouter.getTopRoute() == this) {
            routePause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (PageRouter.getTopRoute() == this) {
            routeResume()
        }
    }

}
