package com.tencent.blackkey.frontend.usecases.home.adapters

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.adapters.ListenerUtil
import androidx.viewpager.widget.ViewPager
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters
import com.tencent.blackkey.frontend.usecases.home.common.BannerContainerItem
import com.tencent.blackkey.frontend.usecases.home.common.TextInfo
import com.tencent.component.song.SongId
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * The binding adapters of the home page's cells (section headers, the radio card, banners).
 */
object HomeBindingAdapters {

    /** A section's title; the view is gone while there is none. */
    @JvmStatic
    fun bindTitle(view: TextView, title: String?) {
        view.text = title
        view.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The refresh button turns, and takes no taps, while its section reloads. */
    @JvmStatic
    fun bindRefreshing(view: ImageButton, refreshing: Boolean) {
        view.isEnabled = !refreshing
        if (!refreshing) {
            view.clearAnimation()
        } else if (view.animation == null) {
            view.startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 800
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            })
        }
    }

    /** The radio card's place in its list: "3/20" for the third of twenty songs ([index] from 0). */
    @JvmStatic
    fun setIndexText(view: TextView, count: Int, index: Int) {
        view.text = if (count > 0) "${index + 1}/$count" else ""
    }

    /** The cover of the song [songId], as BindingAdapters.bindSongCover looks it up. */
    @JvmStatic
    fun setSongCover(view: ImageView, songId: SongId?) = BindingAdapters.bindSongCover(view, songId)

    /** A background colour given as text ("#RRGGBB"); none leaves the background as it is. */
    @JvmStatic
    fun setBackgroundColor(view: View, color: String?) {
        if (color.isNullOrEmpty()) return
        view.setBackgroundColor(Color.parseColor(color))
    }

    /** A text on its colour (none leaves the background as it is). */
    @JvmStatic
    fun setTextInfo(view: TextView, info: TextInfo?) {
        view.text = info?.text
        setBackgroundColor(view, info?.backgroundColor)
    }

    /**
     * The pager shows the banner's page ([BannerContainerItem.position]) and a swipe moves it: the
     * two follow each other until the banner changes or the view leaves the window.
     */
    @JvmStatic
    fun setPagerItem(pager: ViewPager, item: BannerContainerItem?) {
        val oldItem = pager.getTag(R.id.homeBannerItem) as? BannerContainerItem
        ListenerUtil.trackListener<Observable.OnPropertyChangedCallback>(pager, null, R.id.homeBannerPositionCallback)
                ?.let { oldItem?.position?.removeOnPropertyChangedCallback(it) }
        pager.setTag(R.id.homeBannerItem, item)
        item ?: return
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (pager.currentItem != item.position.get()) {
                    pager.currentItem = item.position.get()
                }
            }
        }
        item.position.addOnPropertyChangedCallback(callback)
        ListenerUtil.trackListener(pager, callback, R.id.homeBannerPositionCallback)
        if (pager.getTag(R.id.homeBannerPageListener) == null) {
            pager.setTag(R.id.homeBannerPageListener, true)
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    (pager.getTag(R.id.homeBannerItem) as? BannerContainerItem)?.position?.set(position)
                }
            })
        }
    }

    /** Every page of the banner stays made, so turning it shows no blank page. */
    @JvmStatic
    fun setPagerPages(pager: ViewPager, item: BannerContainerItem?) {
        pager.offscreenPageLimit = maxOf(1, item?.size ?: 0)
    }

    /** The indicator's dots follow the pager's pages. */
    @JvmStatic
    fun attachIndicator(pager: ViewPager, indicator: ScrollingPagerIndicator) = indicator.attachToPager(pager)

    /**
     * Once the pager leaves the window it stops following its banner; back in the window it shows
     * the banner's page again.
     */
    @JvmStatic
    fun releasePager(pager: ViewPager) {
        pager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                setPagerItem(pager, pager.getTag(R.id.homeBannerItem) as? BannerContainerItem)
                (pager.getTag(R.id.homeBannerItem) as? BannerContainerItem)?.let { pager.currentItem = it.position.get() }
            }

            override fun onViewDetachedFromWindow(v: View) {
                val item = pager.getTag(R.id.homeBannerItem) as? BannerContainerItem
                ListenerUtil.trackListener<Observable.OnPropertyChangedCallback>(pager, null, R.id.homeBannerPositionCallback)
                        ?.let { item?.position?.removeOnPropertyChangedCallback(it) }
            }
        })
    }
}
