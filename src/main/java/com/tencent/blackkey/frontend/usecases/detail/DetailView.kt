/*
 * Drives the header, toolbar and description overlay of a detail screen over a
 * DetailActivityBinding. The init block hides the list, tints the app bar and wires listeners
 * before any content exists. setHeaderCell then inflates the header layout once, locates its image
 * and title views, and feeds the cell's picture into setImage. That method builds Glide options
 * from contentType and skips repeat loads of the same source. showDescription puts a description
 * layout into the info container on top of a blurred, darkened snapshot of the root view.
 */
package com.tencent.blackkey.frontend.usecases.detail

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.tag.TagType
import com.tencent.blackkey.common.utils.choose
import com.tencent.blackkey.databinding.DetailActivityBinding
import com.tencent.blackkey.frontend.adapters.glide.statistics.GlideStatistics
import com.tencent.blackkey.frontend.frameworks.density.dpToPx
import com.tencent.blackkey.frontend.frameworks.glide.GlideHolder
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.usecases.detail.common.vfx.VfxHelper
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.IDescriptionCell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.IViewPagerCell
import com.tencent.blackkey.frontend.usecases.media.vinyl.VinylManager
import com.tencent.blackkey.frontend.utils.CollapseToolbarWorkaround
import com.tencent.blackkey.frontend.utils.copy
import com.tencent.blackkey.frontend.utils.NotchUtils
import com.tencent.blackkey.frontend.utils.resolveColor
import com.tencent.blackkey.frontend.utils.resolveDimension
import com.tencent.blackkey.frontend.utils.resolveResourceId
import com.tencent.blackkey.frontend.utils.blur
import com.tencent.blackkey.frontend.utils.darken
import com.tencent.blackkey.frontend.widget.RenderScriptBlur

import de.hdodenhof.circleimageview.CircleImageView

/**
 * transitionName is applied to the header image view and also decides whether setImage keeps the
 * currently shown drawable as its placeholder.
 */
class DetailView(
    private val binding: DetailActivityBinding,
    private val contentType: Int,
    private val contentSubType: Int,
    private val transitionName: String)
    : LifecycleObserver {

    /**
     * Assigned only by the first setHeaderCell call whose cell has a nonzero layout, and reused
     * for every later cell.
     */
    private var headerBinding: ViewDataBinding? = null

    private var imageView: ImageView? = null

    /**
     * Source of the last image request, so that repeated setImage calls with the same source skip
     * reloading.
     */
    private var lastImageUriString = ""
    /**
     * Created on the first showDescription call and reused for every later blur.
     */
    private var blurRs: RenderScriptBlur? = null

    private var vinylToken: VinylManager.HideToken? = null

    private var titleText: TextView? = null

    init {
        hideList()

        binding.initAppBar()
        binding.bindListeners()
    }

    /**
     * Has no backing field and is resolved against the current theme on each read. The result
     * depends on contentType, and for 11005 also on contentSubType through TagType.
     */
    private val appbarIconColor: Int
        get() = when (contentType) {
            11005 -> when (TagType.fromServerValue(contentSubType)) {
                TagType.CREATOR -> R.attr.titleTextColor.resolveColor(binding.root.context)
                else -> R.attr.white.resolveColor(binding.root.context)
            }
            11002, 11003 -> R.attr.white.resolveColor(binding.root.context)
            11009 -> R.attr.white.resolveColor(binding.root.context)
            else -> R.attr.titleTextColor.resolveColor(binding.root.context)
        }

    /**
     * Throws if setHeaderCell has not yet inflated a header, because of the non-null assertion. If
     * the header has an album_vinyl view, it is shown and slid 30dp along x with an overshoot over
     * 300 ms.
     */
    fun attach() {
        headerBinding!!.root.findViewById<View>(R.id.album_vinyl)?.apply {
            visibility = View.VISIBLE
            animate().translationX(dpToPx(30f)).apply {
                interpolator = OvershootInterpolator()
                duration = 300
            }.start()
        }
    }

    fun onDestroy() {
        vinylToken?.dispose()
    }

    private fun setTitle(title: String) {
        titleText?.text = title
    }

    fun setImage(src: String, cacheOnly: Boolean, listener: (() -> Unit)?) {
        // Same source as last time: nothing is reloaded, but the callback still fires so callers
        // always get their notification.
        if (src == lastImageUriString) {
            listener?.invoke()
            return
        }

        // Without a header image view the method returns early, fires no callback and does not
        // record the source.
        val realImageView: ImageView = imageView ?: return
        var options = RequestOptions()

        if (contentType != 1302) {
            options = options.h()
        }

        options = if (contentType == 11005) {
            options.error(R.drawable.bg_bk_genre_tag_header)
                    .placeholder(R.drawable.bg_bk_genre_tag_header)
        } else {
            R.attr.pic_default_square.resolveResourceId(realImageView.context).let {
                options.error(it).placeholder(it)
            }
        }

        if (cacheOnly) {
            options = options
                    .dontAnimate()
                    .o()
                    .onlyRetrieveFromCache(true)
        } else {
            if (realImageView is CircleImageView) {
                options = options.dontAnimate()
            }

            // Replaces the placeholder and error drawables chosen above with a copy of what the
            // view already shows, so the image does not change while the transition view loads.
            if (transitionName.isNotEmpty()) {
                val held = realImageView.drawable?.let { it.copy(realImageView.context) }
                options = options.error(held).placeholder(held)
            }
        }

        if (contentType == 11004) {
            options = options.transform(RoundedCorners(R.dimen.common_round_item_radius.resolveDimension(realImageView.context)))
        }

        var requestBuilder = GlideHolder.requestManager(realImageView.context)?.load(src)
        // Both callbacks return false, so Glide still delivers the result or error drawable to the
        // target. The caller's callback runs on success and on failure alike.
        requestBuilder = requestBuilder?.listener(object: RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                listener?.invoke()
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                listener?.invoke()
                return false
            }
        })
        requestBuilder?.apply(options)?.also {
            GlideStatistics.into(it, realImageView)
        }
        // Recorded even when no request manager was available and nothing was loaded.
        lastImageUriString = src
    }

    fun onEntered() {
        binding.list.animate().alpha(1f).start()
    }

    fun setHeaderCell(cell: IMainCell?) {
        if (cell != null) {
            // Inflation and view lookup happen only while the image container is empty, so later
            // cells just rebind and reload.
            if (binding.image.childCount == 0) {
                val layoutResId = cell.layoutResId
                if (layoutResId != 0) {
                    headerBinding = DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(binding.root.context),
                        layoutResId,
                        binding.root as ViewGroup, false
                    )
                    binding.image.addView(headerBinding!!.root)
                }

                // The image view is either the header root itself, when its id is imageView and it
                // is an ImageView, or its child with id image. It receives the shared transition
                // name.
                imageView = headerBinding?.root?.run {
                    (choose(id == R.id.imageView && this is ImageView, this,
                        findViewById<View>(R.id.image)) as? ImageView)?.apply {
                        transitionName = this@DetailView.transitionName
                    }
                }

                titleText = headerBinding?.root?.findViewById(R.id.title)
            }

            // The variable id is passed as a raw number, so it must match the id generated for the
            // header layout's cell variable.
            headerBinding?.setVariable(21, cell)

            setImage(
                cell.picture,
                false,
                null
            )

            setTitle(cell.mainTitle)
        }

        // Runs even for a null cell, which then takes the non-view-pager branch.
        applySystemWindowInsects(cell)
    }

    /**
     * Re-tints once the menu exists, so that its icons get the same color as the rest of the
     * toolbar.
     */
    fun onMenuInflated(menu: Menu) {
        val toolbar: Toolbar = binding.toolbar
        VfxHelper.tintToolbar(toolbar, appbarIconColor)
    }

    fun onBackPressed(): Boolean {
        return binding.info.handleBackPressed()
    }

    fun showDescription(lifecycleOwner: LifecycleOwner, cell: IDescriptionCell) {
        val newInfoBinding =
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(binding.root.context),
                cell.resId, binding.info, false).apply {
                setLifecycleOwner(lifecycleOwner)
                // Width -1 matches the parent. Zero height with weight 1 makes the description
                // take the remaining space of the info container.
                root.layoutParams = LinearLayout.LayoutParams(-1, 0).apply {
                    weight = 1f
                }
            }

        // Removes leading children until only the last one is left, then puts the new description
        // in front of it. With three children, index 0 is removed twice, keeping the original
        // third child.
        while (binding.info.childCount > 1) {
            binding.info.removeViewAt(0)
        }

        binding.info.addView(newInfoBinding.root, 0)

        cell.itemBinding.onItemBind(0, cell)
        cell.itemBinding.bind(newInfoBinding, cell)

        // 在第一次模糊时创建 RenderScript
        if (blurRs == null) {
            blurRs = RenderScriptBlur.create(binding.image.context)
        }

        // Blurs a snapshot of the whole root view and darkens it to make the overlay background.
        // This happens on every call, so the blur reflects what is on screen at that moment.
        val blurred = binding.image.resources.let { res ->
            BitmapDrawable(res, binding.root.blur(blurRs!!, 0.15f, 25f, false)).darken()
        }

        binding.info.background = blurred

        binding.info.show()
    }

    private fun hideList() {
        binding.list.alpha = 0f
    }

    private fun DetailActivityBinding.bindListeners() {
        info.apply {
            // consume touches so they do not reach the views below
            setOnTouchListener { _, _ -> true }
            // Any event delivered to the info container's listeners releases the held vinyl token.
            listeners.register {
                vinylToken?.dispose()
                vinylToken = null
            }
        }

        image.apply {
            // Tapping the header image opens the info overlay.
            setOnClickListener { this@DetailView.binding.info.show() }
        }
    }

    private fun DetailActivityBinding.initAppBar() {
        val abHost = appBar
        val tbHost: Toolbar = toolbar
        val textHost = toolbar.titleView

        val colors = intArrayOf(
                appbarIconColor,
                R.attr.titleTextColor.resolveColor(binding.root.context)
            )

        VfxHelper.tintToolbar(tbHost, colors[0])
        // A color int of 0 is fully transparent, so the toolbar title stays hidden until the
        // registered callback gives it the title color.
        textHost.setTextColor(0)

        val titleColor = R.attr.titleTextColor.resolveColor(abHost.context)
        CollapseToolbarWorkaround.register(abHost) {
            textHost.setTextColor(titleColor)
        }

        // Registered in the same way as the title callback, switching the toolbar tint from
        // appbarIconColor to the title text color.
        CollapseToolbarWorkaround.register(abHost) {
            VfxHelper.tintToolbar(tbHost, colors[1])
        }
    }

    private fun applySystemWindowInsects(cell: IMainCell?) {
        // View-pager cells get their tab layout's top margin cleared. The params are reassigned so
        // the layout picks up the change.
        if (cell is IViewPagerCell) {
            (binding.tabLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 0
            }.also {
                binding.tabLayout.layoutParams = it
            }
        } else {
            ((binding.contentContainer.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
                    as? AppBarLayout.ScrollingViewBehavior)
                    ?.d(NotchUtils.statusBarHeight(binding.contentContainer.context))
        }
    }
}
