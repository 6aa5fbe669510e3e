/*
 * Collects a route target (context, group, url and Activity class) plus optional extras, then
 * launches that class as an Activity. Callers chain the with* and append methods, each returning
 * the same Postcard, to fill one Bundle created on first use. start then checks that the class and
 * context are present and lets XRouter.filterStart stop the launch. Only after that does it build
 * an explicit Intent carrying the bundle and the url.
 */
package com.tencent.xrouter.box

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.tencent.xrouter.Error
import com.tencent.xrouter.XRouter
import com.tencent.xrouter.log.Log
import java.io.Serializable

class Postcard(context: Context, group: String, url: String, className:Class<*>) {
    private val TAG = "Postcard"

    var mGroup = ""
    var mUrl = ""

    private var mContext : Context? = null
    private var mClass : Class<*>? = null
    var mBundle: Bundle? = null
    private var mActivity: Activity? = null

    init {
        this.mContext = context
        this.mGroup = group
        this.mUrl = url
        this.mClass = className
    }

    fun activity(activity: Activity): Postcard {
        mActivity = activity
        return this
    }

    /**
     * Replaces the bundle reference outright, so extras from earlier with* calls are dropped and
     * null clears them. The Bundle is not copied, so later with* calls write into the caller's own
     * Bundle.
     */
    fun with(bundle: Bundle?) : Postcard {
        mBundle = bundle
        return this
    }

    fun withString(key:String, value:String?) : Postcard {
        // Each typed setter creates the bundle on first use, and a repeated key keeps the last
        // value: withInt("a",1).withInt("a",2) leaves 2.
        if (mBundle == null) mBundle = Bundle()
        mBundle?.putString(key, value)
        return this
    }

    fun withByte(key:String, value: Byte) : Postcard {
        if (mBundle == null) mBundle = Bundle()
        mBundle?.putByte(key, value)
        return this
    }

    fun withChar(key:String, value: Char) : Postcard {
        if (mBundle == null) mBundle = Bundle()
        mBundle?.putChar(key, value)
        return this
    }

    fun withShort(key:String, value: Short) : Postcard {
        if (mBundle == null) mBundle = Bundle()
        mBundle?.putShort(key, value)
        return this
    }

    fun withInt(key:String, value: Int) : Postcard {
        if (mBundle == null) mBundle = Bundle()
        mBundle?.putInt(key, value)
        return this
    }

    fun withLong(key:String, value: Long) : Postcard {
        if (mBundle == null) mBundle = Bundle()
        mBundle?.putLong(key, value)
        return this
    }

    fun withFloat(key:String, value: Float) : Postcard {
        if (mBundle == null) mBundle = Bundle()
        mBundle?.putFloat(key, value)
        return this
    }

    fun withDouble(key:String, value:Double) : Postcard {
        if (mBundle == null) mBundle = Bundle()
        mBundle?.putDouble(key, value)
        return this
    }

    fun withParcelable(key:String, value:Parcelable?) : Postcard {
        if (mBundle == null) mBundle = Bundle()
        mBundle?.putParcelable(key, value)
        return this
    }

    fun withBoolean(key:String, value: Boolean) : Postcard {
        if (mBundle == null) mBundle = Bundle()
        mBundle?.putBoolean(key, value)
        return this
    }

    fun withSerializable(key:String, value: Serializable?) : Postcard {
        if (mBundle == null) mBundle = Bundle()
        mBundle?.putSerializable(key, value)
        return this
    }

    /**
     * Unlike with, this merges every entry of the given bundle into the current one, overwriting
     * keys already present.
     */
    fun append(bundle:Bundle) : Postcard{
        if (mBundle == null)
            mBundle = Bundle()
        mBundle?.putAll(bundle)
        return this
    }

    /**
     * Returns Error(1) with no class, Error(2) with no context, the filter's error when it
     * fails, or Error(3) when the launch throws. Otherwise returns Error().
     */
    fun start(): Error {
        if (null == mClass) {
            return Error(1)
        }
        if (mContext == null) {
            return Error(2)
        }
        // The filter runs only once class and context are known to be present. Any result whose
        // checkFail is true is returned unchanged, and nothing is launched.
        var err = XRouter.filterStart(this)
        if (err.checkFail()) {
            return err
        }

        val intent = Intent(mContext, mClass)
        mBundle?.let {
            intent.putExtras(it)
        }
        // Added after the extras, so a "url" key coming from mBundle is overwritten by mUrl.
        intent.putExtra("url", mUrl)

        // A launch exception is logged and reported to the caller as Error(3).
        try {
            mContext?.startActivity(intent)
        } catch (e : Exception) {
            Log.e(TAG, "instantiate fragment with $mGroup $mUrl failed.[$e]")
            return Error(3)
        }

        return Error()
    }
}
