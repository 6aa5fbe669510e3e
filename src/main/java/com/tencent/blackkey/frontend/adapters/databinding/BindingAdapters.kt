package com.tencent.blackkey.frontend.adapters.databinding

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.format.Formatter
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.download.DownloadState
import com.tencent.blackkey.backend.frameworks.login.persistence.Gender
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.BkNumberFormat
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.adapters.databinding.LayoutBindingAdapters.setLayoutRoundCornerRadius
import com.tencent.blackkey.frontend.adapters.databinding.LayoutBindingAdapters.setRoundBackgroundColor
import com.tencent.blackkey.frontend.adapters.databinding.LayoutBindingAdapters.setRoundBackgroundColorRadiusPx
import com.tencent.blackkey.frontend.adapters.databinding.LayoutBindingAdapters.setVisible
import com.tencent.blackkey.frontend.adapters.databinding.TextViewDatabindingAdapters.setLargeNumber
import com.tencent.blackkey.frontend.adapters.databinding.TextViewDatabindingAdapters.setTintAttr
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.cell.ICellEntry
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView
import com.tencent.blackkey.frontend.frameworks.image.ImageLoader
import com.tencent.blackkey.frontend.frameworks.viewmodel.adapters.BindingAdapters as ListBindingAdapters
import com.tencent.blackkey.frontend.usecases.media.cine.widget.TouchInterceptLayout
import com.tencent.blackkey.frontend.utils.CoverUtil
import com.tencent.blackkey.frontend.utils.TextLinkInfo
import com.tencent.blackkey.frontend.utils.alpha
import com.tencent.blackkey.frontend.utils.dp
import com.tencent.blackkey.frontend.utils.getClickableSpanPosition
import com.tencent.blackkey.frontend.utils.resolveColor
import com.tencent.blackkey.frontend.utils.resolveResource
import com.tencent.blackkey.frontend.widget.InputEditText
import com.tencent.blackkey.frontend.widget.vumeterlibrary.VuMeterView
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.Singer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.wasabeef.glide.transformations.BlurTransformation
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters

/**
 * The binding adapters under the names the binding classes call. Each hands on to the adapter that
 * does the work: LayoutBindingAdapters, InteractionBindingAdapters, and the
 * list view model's BindingAdapters.setRootCell for a RecyclerView bound to a list.
 */
object BindingAdapters {

    // Images

    /**
     * An image by url (or file path, or a cover id that CoverUtil sizes for the view), loaded with
     * Glide by ImageBindingAdapters.setImageResource.
     */
    @JvmStatic
    fun loadImage(
            view: ImageView, src: String?, roundRadius: Float, @DrawableRes defaultImage: Int, @AttrRes defaultImageAttr: Int,
            useLastForDefault: Boolean, blurRadius: Int, scaleType: String?, listener: RequestListener<Drawable>?
    ) = ImageBindingAdapters.setImageResource(view, src, roundRadius, defaultImage, defaultImageAttr, useLastForDefault, blurRadius, scaleType, listener)

    @JvmStatic
    fun setImageUrl(
            view: ImageView, src: String?, roundRadius: Float, @DrawableRes defaultImage: Int, @AttrRes defaultImageAttr: Int,
            useLastForDefault: Boolean, blurRadius: Int, scaleType: String?, listener: RequestListener<Drawable>?
    ) = ImageBindingAdapters.setImageResource(view, src, roundRadius, defaultImage, defaultImageAttr, useLastForDefault, blurRadius, scaleType, listener)

    @JvmStatic
    fun bindImage(
            view: ImageView, src: String?, roundRadius: Float, @DrawableRes defaultImage: Int, @AttrRes defaultImageAttr: Int,
            useLastForDefault: Boolean, blurRadius: Int, scaleType: String?, listener: RequestListener<Drawable>?
    ) = ImageBindingAdapters.setImageResource(view, src, roundRadius, defaultImage, defaultImageAttr, useLastForDefault, blurRadius, scaleType, listener)

    /** A drawable resource; 0 clears the image. */
    @JvmStatic
    fun setImageResource(view: ImageView, @DrawableRes res: Int) = setImageRes(view, res)

    @JvmStatic
    fun setImageRes(view: ImageView, @DrawableRes res: Int) {
        if (res != 0) view.setImageResource(res) else view.setImageDrawable(null)
    }

    /** The image tint from a theme colour. */
    @JvmStatic
    fun setTintAttr(view: ImageView, @AttrRes attr: Int) = setTintAttr(view, attr, null, null)

    /** The tint from a theme colour, with an optional alpha and tint mode: an image's, else the background's. */
    @JvmStatic
    fun setTintAttr(view: View, @AttrRes attr: Int, tintAlpha: Float?, tintMode: PorterDuff.Mode?) {
        if (view !is ImageView) {
            return setTint(view, attr, tintAlpha, tintMode)
        }
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(attr.resolveColor(view.context).alpha(tintAlpha ?: 1f)))
        tintMode?.let { ImageViewCompat.setImageTintMode(view, it) }
    }

    @JvmStatic
    fun bindAttrColor(view: View, @AttrRes attr: Int, tintAlpha: Float?, tintMode: PorterDuff.Mode?) = setTintAttr(view, attr, tintAlpha, tintMode)

    @JvmStatic
    fun setColorAttr(view: View, @AttrRes attr: Int, tintAlpha: Float?, tintMode: PorterDuff.Mode?) = setTintAttr(view, attr, tintAlpha, tintMode)

    /** The background tint of any view (a button) from a theme colour. */
    @JvmStatic
    fun setTint(view: View, @AttrRes attr: Int, tintAlpha: Float?, tintMode: PorterDuff.Mode?) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(attr.resolveColor(view.context).alpha(tintAlpha ?: 1f)))
        tintMode?.let { ViewCompat.setBackgroundTintMode(view, it) }
    }

    // Backgrounds: a rounded rectangle in a theme colour; radius (dp) and stroke thickness are optional.

    @JvmStatic
    fun setBackground(view: View, @AttrRes attr: Int, radius: Float?, thickness: Float?) = view.setRoundBackgroundColor(attr, radius, thickness)

    @JvmStatic
    fun setBackgroundAttr(view: View, @AttrRes attr: Int, radius: Float?, thickness: Float?) = view.setRoundBackgroundColor(attr, radius, thickness)

    @JvmStatic
    fun setBackgroundColorAttr(view: View, @AttrRes attr: Int, radius: Float?, thickness: Float?) = view.setRoundBackgroundColor(attr, radius, thickness)

    @JvmStatic
    fun setTranslucentBackground(view: View, @AttrRes attr: Int, radius: Float?, thickness: Float?) = view.setRoundBackgroundColor(attr, radius, thickness)

    @JvmStatic
    fun setRoundBackground(view: View, @AttrRes attr: Int, radius: Float?, thickness: Float?) = view.setRoundBackgroundColor(attr, radius, thickness)

    @JvmStatic
    fun bindColorAttr(view: View, @AttrRes attr: Int, radius: Float?, thickness: Float?) = view.setRoundBackgroundColor(attr, radius, thickness)

    // Layout

    @JvmStatic
    fun setRoundRadius(view: View, radius: Float) = view.setLayoutRoundCornerRadius(radius)

    @JvmStatic
    fun setRoundCorner(view: View, radius: Float) = view.setLayoutRoundCornerRadius(radius)

    @JvmStatic
    fun setCornerRadius(view: View, radius: Float) = view.setLayoutRoundCornerRadius(radius)

    @JvmStatic
    fun setRoundedCorner(view: View, radius: Float) = view.setLayoutRoundCornerRadius(radius)

    @JvmStatic
    fun setRoundedCorners(view: View, radius: Float) = view.setLayoutRoundCornerRadius(radius)

    @JvmStatic
    fun setRoundCorners(view: View, radius: Float) = view.setLayoutRoundCornerRadius(radius)

    @JvmStatic
    fun setRadius(view: View, radius: Float) = view.setLayoutRoundCornerRadius(radius)

    /** Margins in pixels: start, top, end, bottom; a null one is kept. */
    @JvmStatic
    fun setMargins(view: View, start: Float?, top: Float?, end: Float?, bottom: Float?) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        start?.let { params.marginStart = it.toInt() }
        top?.let { params.topMargin = it.toInt() }
        end?.let { params.marginEnd = it.toInt() }
        bottom?.let { params.bottomMargin = it.toInt() }
        view.layoutParams = params
    }

    /** Sets the view's layout width (when given) and height, in pixels. */
    @JvmStatic
    fun setExtraHeight(view: View, width: Float?, height: Float) {
        val params = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        if (width != null) params.width = width.toInt()
        params.height = height.toInt()
        view.layoutParams = params
    }

    /** Sets the view's layout width and (when given) height, in pixels. */
    @JvmStatic
    fun setViewWidth(view: View, width: Float, height: Float?) {
        val params = view.layoutParams ?: ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = width.toInt()
        if (height != null) params.height = height.toInt()
        view.layoutParams = params
    }

    @JvmStatic
    fun setClickEnabled(view: View, enabled: Boolean) {
        view.isClickable = enabled
    }

    /** A negative elevation keeps the view's own. */
    @JvmStatic
    fun setElevation(view: View, elevation: Float) {
        if (elevation >= 0) {
            ViewCompat.setElevation(view, elevation)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun setVisible(view: View, visible: Boolean, enterTransition: Animation? = null, leaveTransition: Animation? = null) =
        view.setVisible(visible, enterTransition, leaveTransition)

    @JvmStatic
    fun bindVisible(view: View, visible: Boolean, enterTransition: Animation?, leaveTransition: Animation?) =
        view.setVisible(visible, enterTransition, leaveTransition)

    @JvmStatic
    fun bindVisibility(view: View, visible: Boolean, enterTransition: Animation?, leaveTransition: Animation?) =
        view.setVisible(visible, enterTransition, leaveTransition)

    @JvmStatic
    fun setViewVisibility(view: View, visible: Boolean, enterTransition: Animation?, leaveTransition: Animation?) =
        view.setVisible(visible, enterTransition, leaveTransition)

    @JvmStatic
    fun setVisibility(view: View, visible: Boolean, enterTransition: Animation?, leaveTransition: Animation?) =
        view.setVisible(visible, enterTransition, leaveTransition)

    @JvmStatic
    fun setAnimatedVisibility(view: View, visible: Boolean, enterTransition: Animation?, leaveTransition: Animation?) =
        view.setVisible(visible, enterTransition, leaveTransition)

    @JvmStatic
    fun setVisibleAnimated(view: View, visible: Boolean, enterTransition: Animation?, leaveTransition: Animation?) =
        view.setVisible(visible, enterTransition, leaveTransition)

    @JvmStatic
    fun visibleOrGoneAction(view: View, visible: Boolean, enterTransition: Animation?, leaveTransition: Animation?) =
        view.setVisible(visible, enterTransition, leaveTransition)

    // Text

    @JvmStatic
    fun bindText(view: View, text: CharSequence?) {
        (view as? TextView)?.text = text
    }

    @JvmStatic
    fun setText(view: View, text: CharSequence?) = bindText(view, text)

    /** The text colour from a theme colour attribute. */
    @JvmStatic
    fun setTextColorAttr(view: TextView, @AttrRes attr: Int) = view.setTintAttr(attr)

    @JvmStatic
    fun setTextColorRes(view: TextView, @AttrRes attr: Int) = view.setTintAttr(attr)

    /** Selects the view; a change of selection runs the matching animation when one is given. */
    @JvmStatic
    fun setSelected(view: View, selected: Boolean, selectAnimation: Animation?, deselectAnimation: Animation?) {
        if (view.isSelected != selected) {
            (if (selected) selectAnimation else deselectAnimation)?.let { view.startAnimation(it) }
        }
        view.isSelected = selected
    }

    // Load state

    @JvmStatic
    fun setLoadState(view: LoadStateView, state: LoadState?) = InteractionBindingAdapters.setLoadState(view, state)

    @JvmStatic
    fun bindLoadState(view: LoadStateView, state: LoadState?) = InteractionBindingAdapters.setLoadState(view, state)

    // A RecyclerView bound to a list view model: (list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun setViewModel(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun setListViewModel(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun setItems(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun bindViewModel(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun bindListViewModel(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun bindList(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun bindItems(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    /** A pager bound to a list view model: a page a cell, (list, goneWhenEmpty, scrollToSelected) as above. */
    @JvmStatic
    fun bindItems(view: ViewPager, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) {
        list ?: return
        BindingCollectionAdapters.setAdapter(view, list.itemBinding, list.items, null, null)
        if (goneWhenEmpty) setVisible(view, list.items.isNotEmpty())
        val selected = list.items.indexOfFirst { (it as? ICellEntry)?.selected == true }
        if (scrollToSelected && selected >= 0) view.currentItem = selected
    }

    @JvmStatic
    fun bindRecyclerView(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun bindCells(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun setRecyclerItems(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    /** The span count of a grid list; other layout managers have none. */
    @JvmStatic
    fun setSpanCount(view: RecyclerView, spanCount: Int) {
        (view.layoutManager as? GridLayoutManager)?.takeIf { spanCount > 0 }?.spanCount = spanCount
    }

    // More names of the image, visibility, text and state adapters above

    @JvmStatic
    fun setPicture(
            view: ImageView, src: String?, roundRadius: Float, @DrawableRes defaultImage: Int, @AttrRes defaultImageAttr: Int,
            useLastForDefault: Boolean, blurRadius: Int, scaleType: String?, listener: RequestListener<Drawable>?
    ) = ImageBindingAdapters.setImageResource(view, src, roundRadius, defaultImage, defaultImageAttr, useLastForDefault, blurRadius, scaleType, listener)

    @JvmStatic
    fun setPortrait(
            view: ImageView, src: String?, roundRadius: Float, @DrawableRes defaultImage: Int, @AttrRes defaultImageAttr: Int,
            useLastForDefault: Boolean, blurRadius: Int, scaleType: String?, listener: RequestListener<Drawable>?
    ) = ImageBindingAdapters.setImageResource(view, src, roundRadius, defaultImage, defaultImageAttr, useLastForDefault, blurRadius, scaleType, listener)

    @JvmStatic
    fun setIconUrl(
            view: ImageView, src: String?, roundRadius: Float, @DrawableRes defaultImage: Int, @AttrRes defaultImageAttr: Int,
            useLastForDefault: Boolean, blurRadius: Int, scaleType: String?, listener: RequestListener<Drawable>?
    ) = ImageBindingAdapters.setImageResource(view, src, roundRadius, defaultImage, defaultImageAttr, useLastForDefault, blurRadius, scaleType, listener)

    @JvmStatic
    fun setImageUri(
            view: ImageView, src: String?, roundRadius: Float, @DrawableRes defaultImage: Int, @AttrRes defaultImageAttr: Int,
            useLastForDefault: Boolean, blurRadius: Int, scaleType: String?, listener: RequestListener<Drawable>?
    ) = ImageBindingAdapters.setImageResource(view, src, roundRadius, defaultImage, defaultImageAttr, useLastForDefault, blurRadius, scaleType, listener)

    @JvmStatic
    fun setImageResId(view: ImageView, @DrawableRes res: Int) = setImageRes(view, res)

    @JvmStatic
    fun setIconRes(view: ImageView, @DrawableRes res: Int) = setImageRes(view, res)

    @JvmStatic
    fun setContentDescription(view: View, description: CharSequence?) {
        view.contentDescription = description
    }

    @JvmStatic
    fun setImageDescription(view: View, description: CharSequence?) = setContentDescription(view, description)

    @JvmStatic
    fun setVisibleFlag(view: View, visible: Boolean, enterTransition: Animation?, leaveTransition: Animation?) =
        view.setVisible(visible, enterTransition, leaveTransition)

    @JvmStatic
    fun setIconVisible(view: View, visible: Boolean, enterTransition: Animation?, leaveTransition: Animation?) =
        view.setVisible(visible, enterTransition, leaveTransition)

    @JvmStatic
    fun setShowArrow(view: View, visible: Boolean, enterTransition: Animation?, leaveTransition: Animation?) =
        view.setVisible(visible, enterTransition, leaveTransition)

    @JvmStatic
    fun setJustifiedText(view: View, text: CharSequence?) = bindText(view, text)

    @JvmStatic
    fun setEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }

    @JvmStatic
    fun setViewSelected(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    // Further names the binding classes call, grouped by what they bind

    // Lists bound to a cell container: (list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun bindContentList(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun bindMenuItems(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun bindRootCell(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun setRootCell(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun bindTagList(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun setCells(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun setComments(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun setDividers(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun setProfileCell(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun setRecyclerData(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun setSongList(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun setStepList(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun setBlurState(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    @JvmStatic
    fun setupRecyclerView(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)

    /** A list set up once: [cacheSize] item views kept off screen, laid out in [orientation] (RecyclerView.VERTICAL ...). */
    @JvmStatic
    fun setupRecyclerView(view: RecyclerView, cacheSize: Int, orientation: Int) {
        view.setItemViewCacheSize(cacheSize)
        if (view.layoutManager == null) {
            view.layoutManager = LinearLayoutManager(view.context, orientation, false)
        }
    }

    /** A list whose size does not change with its items: RecyclerView skips relayouts of itself. */
    @JvmStatic
    fun configureRecycler(view: RecyclerView, fixedSize: Boolean) {
        view.setHasFixedSize(fixedSize)
        view.isNestedScrollingEnabled = !fixedSize
    }

    @JvmStatic
    fun initRecyclerView(view: RecyclerView, fixedSize: Boolean) = configureRecycler(view, fixedSize)

    // Visibility under more names: (visible, enterTransition, leaveTransition)

    @JvmStatic
    fun setAwardBadge(view: View, visible: Boolean, enterTransition: Animation?, leaveTransition: Animation?) =
        view.setVisible(visible, enterTransition, leaveTransition)

    @JvmStatic
    fun setTagState(view: View, visible: Boolean, enterTransition: Animation?, leaveTransition: Animation?) =
        view.setVisible(visible, enterTransition, leaveTransition)

    @JvmStatic
    fun setEmphasis(view: View, visible: Boolean, enterTransition: Animation?, leaveTransition: Animation?) =
        view.setVisible(visible, enterTransition, leaveTransition)

    @JvmStatic
    fun visibilityAnim(view: View, visible: Boolean, enterTransition: Animation?, leaveTransition: Animation?) =
        view.setVisible(visible, enterTransition, leaveTransition)

    @JvmStatic
    fun bindThumbnail(view: View, visible: Boolean, enterTransition: Animation?, leaveTransition: Animation?) =
        view.setVisible(visible, enterTransition, leaveTransition)

    @JvmStatic
    fun bindVisible(view: View, visible: Boolean) = view.setVisible(visible, null, null)

    // Images

    @JvmStatic
    fun loadAvatar(
            view: ImageView, src: String?, roundRadius: Float, @DrawableRes defaultImage: Int, @AttrRes defaultImageAttr: Int,
            useLastForDefault: Boolean, blurRadius: Int, scaleType: String?, listener: RequestListener<Drawable>?
    ) = ImageBindingAdapters.setImageResource(view, src, roundRadius, defaultImage, defaultImageAttr, useLastForDefault, blurRadius, scaleType, listener)

    @JvmStatic
    fun loadPicture(
            view: ImageView, src: String?, roundRadius: Float, @DrawableRes defaultImage: Int, @AttrRes defaultImageAttr: Int,
            useLastForDefault: Boolean, blurRadius: Int, scaleType: String?, listener: RequestListener<Drawable>?
    ) = ImageBindingAdapters.setImageResource(view, src, roundRadius, defaultImage, defaultImageAttr, useLastForDefault, blurRadius, scaleType, listener)

    /** An image by url (or a cover id), with the defaults of app:src. */
    @JvmStatic
    fun loadImage(view: ImageView, src: String?) = ImageBindingAdapters.setImageResource(view, src)

    @JvmStatic
    fun bindImageUrl(view: ImageView, src: String?) = ImageBindingAdapters.setImageResource(view, src)

    @JvmStatic
    fun setHintImage(view: ImageView, src: String?) = ImageBindingAdapters.setImageResource(view, src)

    /** The picture shown until the real one is bound. */
    @JvmStatic
    fun setPlaceholder(view: ImageView, src: String?) = ImageBindingAdapters.setImageResource(view, src)

    @JvmStatic
    fun bindBitmap(view: ImageView, bitmap: Bitmap?) = ImageBindingAdapters.setImage(view, bitmap, 0)

    @JvmStatic
    fun bindImageResource(view: ImageView, @DrawableRes res: Int) = setImageRes(view, res)

    @JvmStatic
    fun setIcon(view: ImageView, @DrawableRes res: Int) = setImageRes(view, res)

    /** The n-th picture of a level-list drawable: its level is the index. */
    @JvmStatic
    fun bindImageIndex(view: ImageView, index: Int) = view.setImageLevel(index)

    @JvmStatic
    fun bindImagePosition(view: ImageView, position: Int) = view.setImageLevel(position)

    /** An album cover by its mid, or by its id when there is no mid. */
    @JvmStatic
    fun setCoverImage(view: ImageView, albumMid: String?, albumId: Long) =
        ImageBindingAdapters.setImageResource(view, CoverUtil.getAlbumCover(albumMid, albumId, CoverUtil.getPictureSize(view)))

    /** A song's cover: its own picture, else its album's. */
    @JvmStatic
    fun setCoverImage(view: ImageView, song: SongHandle?) = ImageBindingAdapters.setImageResource(view, song?.let { songCover(it, view) })

    @JvmStatic
    fun loadCover(view: ImageView, song: SongHandle?) = setCoverImage(view, song)

    @JvmStatic
    fun setSongCover(view: ImageView, song: SongHandle?) = setCoverImage(view, song)

    private fun songCover(song: SongHandle, view: View): String =
        song.picUrl?.takeIf { it.isNotEmpty() } ?: CoverUtil.getAlbumCover(null, song.albumId, CoverUtil.getPictureSize(view))

    /**
     * The cover of a song known by its id: the song is looked up (SongInfoRepository) and its cover
     * shown when the view still shows that song.
     */
    @JvmStatic
    fun bindSongCover(view: ImageView, songId: SongId?) {
        view.setTag(R.id.boundSongId, songId)
        if (songId == null) {
            ImageBindingAdapters.setImageResource(view, null)
            return
        }
        BaseContext.getInstance().loadManager(SongInfoRepository::class.java).song(songId, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ song ->
                if (view.getTag(R.id.boundSongId) == songId) setCoverImage(view, song)
            }, { L.w(TAG, "no cover for $songId: $it") })
    }

    @JvmStatic
    fun bindCover(view: ImageView, song: SongHandle?) = setCoverImage(view, song)

    /** The picture of an item that provides one (CoverUtil.ImageProvider); any other item shows none. */
    @JvmStatic
    fun bindImage(view: ImageView, item: Any?) =
        ImageBindingAdapters.setImageResource(view, (item as? CoverUtil.ImageProvider)?.let { CoverUtil.getPicture(it, CoverUtil.getPictureSize(view)) })

    /** A video's cover: its picture, else the cover of its vid. */
    @JvmStatic
    fun setMvCover(view: ImageView, mv: MvInfo?) =
        ImageBindingAdapters.setImageResource(view, mv?.let { it.picture.takeIf { p -> p.isNotEmpty() } ?: CoverUtil.getVideoCover(it.vid) })

    @JvmStatic
    fun setMvCover(view: ImageView, vid: String?) = ImageBindingAdapters.setImageResource(view, vid?.let { CoverUtil.getVideoCover(it) })

    /** A video's play icon: shown when the video can be played (it has a vid). */
    @JvmStatic
    fun setMvInfo(view: ImageView, mv: MvInfo?) = view.setVisible(!mv?.vid.isNullOrEmpty(), null, null)

    /** A singer's avatar by id (or mid); a negative radius crops it to a circle. */
    @JvmStatic
    fun setSingerAvatar(view: ImageView, singerId: Long?, singerMid: String?, roundRadius: Int) =
        ImageBindingAdapters.setImageResource(view,
            CoverUtil.getArtistAvatar(singerMid, singerId ?: 0L, CoverUtil.getPictureSize(view)), roundRadius.toFloat(), 0, R.attr.user_avatar_default)

    /** Background of the album: its cover, blurred, behind the cell. */
    @JvmStatic
    fun setBackgroundMid(view: View, albumMid: String?) {
        val url = CoverUtil.getAlbumCover(albumMid, 0L, CoverUtil.PictureSize.PIC_SIZE_MINI)
        if (url.isEmpty()) {
            view.background = null
            return
        }
        ImageLoader.with(view)?.load(url)?.apply(RequestOptions().transform(BlurTransformation(25, 4)))
            ?.into(object : CustomViewTarget<View, Drawable>(view) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.background = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    view.background = errorDrawable
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    view.background = placeholder
                }
            })
    }

    @JvmStatic
    fun setIconSize(view: View, width: Int?, height: Int?) {
        val params = view.layoutParams ?: return
        width?.let { params.width = it.dp }
        height?.let { params.height = it.dp }
        view.layoutParams = params
    }

    // Tints and colours from theme attributes

    @JvmStatic
    fun tint(view: ImageView, @AttrRes attr: Int) = setTintAttr(view, attr)

    @JvmStatic
    fun setTintColor(view: ImageView, @AttrRes attr: Int) = setTintAttr(view, attr)

    @JvmStatic
    fun recommendMusicVipIconColor(view: ImageView, @AttrRes attr: Int) = setTintAttr(view, attr)

    @JvmStatic
    fun recommendMusicListTextColor(view: TextView, @AttrRes attr: Int) = view.setTintAttr(attr)

    @JvmStatic
    fun setTextColor(view: TextView, @AttrRes attr: Int) = view.setTintAttr(attr)

    /** The text colour from a colour string (#RRGGBB or #AARRGGBB), with an optional alpha. */
    @JvmStatic
    fun setTextColor(view: TextView, colorHex: String, textAlpha: Float?) =
        view.setTextColor(Color.parseColor(colorHex).alpha(textAlpha ?: 1f))

    @JvmStatic
    fun bindTextColor(view: TextView, colorHex: String, textAlpha: Float?) = setTextColor(view, colorHex, textAlpha)

    /** The text colour from a theme colour with an optional alpha; a tint mode also tints the compound drawables. */
    @JvmStatic
    fun setTextColorAttr(view: TextView, @AttrRes attr: Int, textAlpha: Float?, tintMode: PorterDuff.Mode?) {
        val color = attr.resolveColor(view.context).alpha(textAlpha ?: 1f)
        view.setTextColor(color)
        tintMode?.let {
            TextViewCompat.setCompoundDrawableTintList(view, ColorStateList.valueOf(color))
            TextViewCompat.setCompoundDrawableTintMode(view, it)
        }
    }

    /** The current item (position 0) in the accent colour, those after it in the title colour, those before it dimmed. */
    @JvmStatic
    fun setPositionColor(view: TextView, position: Int) {
        val color = when {
            position == 0 -> R.attr.colorAccent.resolveColor(view.context)
            position > 0 -> R.attr.titleTextColor.resolveColor(view.context)
            else -> R.attr.titleTextColor.resolveColor(view.context).alpha(0.4f)
        }
        view.setTextColor(color)
    }

    /** A highlighted text (the sung lyric line, a matched name) in the accent colour, else the title colour. */
    @JvmStatic
    fun setHighlight(view: TextView, highlighted: Boolean) =
        view.setTintAttr(if (highlighted) R.attr.colorAccent else R.attr.titleTextColor)

    @JvmStatic
    fun setHighlighted(view: TextView, highlighted: Boolean) = setHighlight(view, highlighted)

    /** The activated state, which the view's colour state lists show (an active membership). */
    @JvmStatic
    fun setActive(view: View, active: Boolean) {
        view.isActivated = active
    }

    /** A fixed alpha; a negative one keeps the view's own. */
    @JvmStatic
    fun alpha(view: View, alpha: Float) {
        if (alpha >= 0) view.alpha = alpha
    }

    /**
     * A progress background: a rounded rectangle ([radius] pixels) in a theme colour, filled from the
     * start to [progress] (0 to 1) of the view's width.
     */
    @JvmStatic
    fun setTintAttr(view: View, @AttrRes attr: Int, radius: Float, progress: Float) {
        val fill = GradientDrawable().apply {
            setColor(attr.resolveColor(view.context))
            cornerRadius = radius
        }
        view.background = ClipDrawable(fill, Gravity.START, ClipDrawable.HORIZONTAL).apply {
            level = (progress.coerceIn(0f, 1f) * 10000).toInt()
        }
    }

    // Backgrounds

    @JvmStatic
    fun bindBackground(view: View, @AttrRes attr: Int, radius: Float?, thickness: Float?) = view.setRoundBackgroundColor(attr, radius, thickness)

    @JvmStatic
    fun setButtonBackground(view: View, @AttrRes attr: Int, radius: Float?, thickness: Float?) = view.setRoundBackgroundColor(attr, radius, thickness)

    @JvmStatic
    fun setRoundedBackground(view: View, @AttrRes attr: Int, radius: Float?, thickness: Float?) = view.setRoundBackgroundColor(attr, radius, thickness)

    @JvmStatic
    fun detailContentSongRecommendCellBackground(view: View, @AttrRes attr: Int, radius: Float?, thickness: Float?) =
        view.setRoundBackgroundColor(attr, radius, thickness)

    @JvmStatic
    fun setBackgroundRes(view: View, @DrawableRes res: Int) = view.setBackgroundResource(res)

    @JvmStatic
    fun setBackgroundResource(view: View, @DrawableRes res: Int) = view.setBackgroundResource(res)

    /** A round-cornered background in a colour string; the radius is in pixels. */
    @JvmStatic
    fun setRoundLayout(view: View, colorHex: String, radius: Float) = view.setRoundBackgroundColorRadiusPx(colorHex, radius, null)

    @JvmStatic
    fun setRoundLayoutRadius(view: View, radius: Float) = view.setLayoutRoundCornerRadius(radius)

    @JvmStatic
    fun bindCornerRadius(view: View, radius: Float) = view.setLayoutRoundCornerRadius(radius)

    /** A pressed-state ripple over the view (the theme's selectableItemBackground) while [feedback] is on. */
    @JvmStatic
    fun setClickFeedback(view: View, feedback: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        view.foreground = if (feedback) {
            android.R.attr.selectableItemBackground.resolveResource(view.context, 0).takeIf { it != 0 }
                ?.let { ContextCompat.getDrawable(view.context, it) }
        } else null
    }

    @JvmStatic
    fun bindFlag(view: View, feedback: Boolean) = setClickFeedback(view, feedback)

    @JvmStatic
    fun setFlag(view: View, feedback: Boolean) = setClickFeedback(view, feedback)

    @JvmStatic
    fun setStyled(view: View, feedback: Boolean) = setClickFeedback(view, feedback)

    @JvmStatic
    fun bindBooleanStyle(view: View, feedback: Boolean) = setClickFeedback(view, feedback)

    @JvmStatic
    fun bindSelected(view: View, selected: Boolean) = setViewSelected(view, selected)

    // Sizes and offsets (pixels)

    /** The width (and, when given, the height) of the view. */
    @JvmStatic
    fun setViewSize(view: View, width: Float, height: Float?) = setViewWidth(view, width, height)

    /** The height (and, when given, the width) of the view. */
    @JvmStatic
    fun setHeightRatio(view: View, height: Float, width: Float?) = setExtraHeight(view, width, height)

    /** The dimension ratio ("H,16:9") of a view in a ConstraintLayout. */
    @JvmStatic
    fun setDimensionRatio(view: View, ratio: String?) {
        val params = view.layoutParams as? ConstraintLayout.LayoutParams ?: return
        params.dimensionRatio = ratio
        view.layoutParams = params
    }

    /** Row style of a cell: its minimum height, and a top and bottom padding, in dp. */
    @JvmStatic
    fun setCellStyle(view: View, padding: Int?, minHeight: Int?) {
        minHeight?.let { view.minimumHeight = it.dp }
        padding?.let { view.setPadding(view.paddingLeft, it.dp, view.paddingRight, it.dp) }
    }

    @JvmStatic
    fun setRootStyle(view: View, padding: Int?, minHeight: Int?) = setCellStyle(view, padding, minHeight)

    /** Moves and scales a view: translationY, translationX, scale (null keeps each); the pivot is the top start. */
    @JvmStatic
    fun setTransform(view: View, translationY: Float?, translationX: Float?, pivot: Float?, scale: Float?) {
        translationY?.let { view.translationY = it }
        translationX?.let { view.translationX = it }
        pivot?.let { view.pivotX = it; view.pivotY = it }
        scale?.let { view.scaleX = it; view.scaleY = it }
    }

    @JvmStatic
    fun bindOffsets(view: View, translationY: Float?, translationX: Float?, pivot: Float?, scale: Float?) =
        setTransform(view, translationY, translationX, pivot, scale)

    /** A vertical and horizontal offset of the view (translation). */
    @JvmStatic
    fun setOffset(view: View, translationY: Float?, translationX: Float?) = setTransform(view, translationY, translationX, null, null)

    @JvmStatic
    fun setProgress(view: View, translationY: Float?, translationX: Float?, pivot: Float?, scale: Float?) =
        setTransform(view, translationY, translationX, pivot, scale)

    // Texts

    @JvmStatic
    fun contentDescription(view: View, description: CharSequence?) = setContentDescription(view, description)

    @JvmStatic
    fun bindDescription(view: TextView, text: CharSequence?) {
        view.text = text
        view.contentDescription = text
    }

    /** A text in a text view, or in the first text view of a container. */
    @JvmStatic
    fun setContentText(view: View, text: CharSequence?) {
        when (view) {
            is TextView -> view.text = text
            is ViewGroup -> (0 until view.childCount).map { view.getChildAt(it) }.firstOrNull { it is TextView }
                ?.let { (it as TextView).text = text }
        }
    }

    @JvmStatic
    fun setTextInfo(view: TextView, text: CharSequence?) = bindText(view, text)

    /** Several marks (tags) of a text, shown one after the other, separated by " · ". */
    @JvmStatic
    fun setTextSpans(view: TextView, marks: List<String>?) {
        view.text = marks?.filter { it.isNotEmpty() }?.joinToString(" · ")
    }

    /** The names of the singers, separated by "/". */
    @JvmStatic
    fun setSingers(view: TextView, singers: List<Singer>?) {
        view.text = singers?.joinToString("/") { it.displayName }
    }

    @JvmStatic
    fun bindSingers(view: TextView, singers: List<Singer>?) = setSingers(view, singers)

    /** A song as "name - singers". */
    @JvmStatic
    fun bindSongText(view: TextView, song: SongHandle?) {
        view.text = song?.let { s ->
            val singers = s.singers?.joinToString("/") { it.displayName }
            if (singers.isNullOrEmpty()) s.name else "${s.name} - $singers"
        }
    }

    @JvmStatic
    fun setGender(view: TextView, gender: Gender?) {
        view.text = gender?.word
    }

    /** A count, shortened for large numbers (BkNumberFormat); [abbr] caps it at "999+". */
    @JvmStatic
    fun setCount(view: TextView, count: BigDecimal?, abbr: Boolean) = view.setLargeNumber(count, abbr)

    @JvmStatic
    fun recommendMusicListDurationText(view: TextView, count: BigDecimal?, abbr: Boolean) = view.setLargeNumber(count, abbr)

    /** A price with two decimals; [abbr] shortens large ones. A null price shows nothing. */
    @JvmStatic
    fun setPrice(view: TextView, price: BigDecimal?, abbr: Boolean) {
        view.text = price?.let { if (abbr) BkNumberFormat.formatNum(it, false) else it.setScale(2, RoundingMode.HALF_UP).toPlainString() }
    }

    @JvmStatic
    fun setNumText(view: TextView, number: Long) {
        view.text = number.toString()
    }

    /** A number with [digits] decimals, such as a rating "8.5". */
    @JvmStatic
    fun setDecimalText(view: TextView, number: Float, digits: Int) {
        view.text = String.format(Locale.US, "%.${digits.coerceAtLeast(0)}f", number)
    }

    @JvmStatic
    fun setFloatText(view: TextView, number: Float, digits: Int) = setDecimalText(view, number, digits)

    /**
     * The 1-based number of an item at [position] in its list, where the number is the view's text: a view
     * whose binding sets its text too (the play list's header and operation rows) keeps that text.
     */
    @JvmStatic
    fun bindPosition(view: TextView, position: Int) {
        if (view.text.isNullOrEmpty() || view.getTag(R.id.item_position) == view.text.toString()) {
            val number = (position + 1).toString()
            view.text = number
            view.setTag(R.id.item_position, number)
        }
    }

    @JvmStatic
    fun bindTextPosition(view: TextView, position: Int) = bindPosition(view, position)

    @JvmStatic
    fun bindTextIndex(view: TextView, index: Int) = bindPosition(view, index)

    /** A time in milliseconds as m:ss (h:mm:ss from an hour on). */
    @JvmStatic
    fun bindTime(view: TextView, timeMs: Int) = setDuration(view, timeMs.toLong())

    @JvmStatic
    fun bindDuration(view: TextView, timeMs: Int) = setDuration(view, timeMs.toLong())

    @JvmStatic
    fun setTimeText(view: TextView, timeMs: Int) = setDuration(view, timeMs.toLong())

    @JvmStatic
    fun setProgressText(view: TextView, timeMs: Int) = setDuration(view, timeMs.toLong())

    @JvmStatic
    fun setDuration(view: TextView, timeMs: Int) = setDuration(view, timeMs.toLong())

    @JvmStatic
    fun setDuration(view: TextView, timeMs: Long) {
        val seconds = timeMs.coerceAtLeast(0) / 1000
        view.text = if (seconds >= 3600) {
            String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        } else {
            String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
        }
    }

    /** A date (milliseconds) in the given pattern; [relative] says "today" and "yesterday" for those days. */
    @JvmStatic
    fun setDate(view: TextView, timeMs: Long, pattern: String, relative: Boolean) {
        if (relative && DateUtils.isToday(timeMs)) {
            view.text = view.context.getString(R.string.date_today)
            return
        }
        if (relative && DateUtils.isToday(timeMs + DateUtils.DAY_IN_MILLIS)) {
            view.text = view.context.getString(R.string.date_yesterday)
            return
        }
        view.text = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMs))
    }

    /** The time of day (HH:mm) of a date in milliseconds. */
    @JvmStatic
    fun setTime(view: TextView, timeMs: Long) = setDate(view, timeMs, "HH:mm", false)

    /** A download's line: the error, the bytes so far while it runs, or its bitrate once it has ended. */
    @JvmStatic
    fun setDownloadState(view: TextView, state: DownloadState?, completed: Long, bitrate: String?, error: Boolean) {
        view.text = when {
            error -> view.context.getString(R.string.download_state_failed)
            state == DownloadState.Ended -> bitrate
            state == DownloadState.Queued ->
                view.context.getString(R.string.download_state_waiting)
            else -> Formatter.formatShortFileSize(view.context, completed)
        }
    }

    // Text input

    /**
     * Makes [watcher] the one text watcher this binding put on the field; kept under a tag of its
     * own, apart from the watcher of the field's two-way binding (R.id.textWatcher).
     */
    @JvmStatic
    fun setTextWatcher(view: TextView, watcher: TextWatcher?) {
        ListenerUtil.trackListener(view, watcher, R.id.item_text_watcher)?.let { view.removeTextChangedListener(it) }
        watcher?.let { view.addTextChangedListener(it) }
    }

    /** Shows in [countView] how many characters the field holds, out of its maximum length when it has one. */
    @JvmStatic
    fun bindTextCountHint(view: EditText, countView: TextView) {
        val show = {
            val max = view.filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max
            val length = view.text?.length ?: 0
            countView.text = if (max != null) "$length/$max" else length.toString()
        }
        setTextWatcher(view, object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = show()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        show()
    }

    @JvmStatic
    fun bindNumHint(view: EditText, countView: TextView) = bindTextCountHint(view, countView)

    /** [label] shows whether the field holds text: selected while it does (its colour state list shows it). */
    @JvmStatic
    fun linkTextView(view: EditText, label: TextView) {
        setTextWatcher(view, object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                label.isSelected = !s.isNullOrEmpty()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        label.isSelected = !view.text.isNullOrEmpty()
    }

    // Input fields and linked texts

    /** Hands the field the item's listener of what the user types in it. */
    @JvmStatic
    fun bindKeyboardEvent(view: InputEditText, event: InputEditText.KeyboardEvent?) = view.apply(event)

    @JvmStatic
    fun setKeyboardEvent(view: InputEditText, event: InputEditText.KeyboardEvent?) = bindKeyboardEvent(view, event)

    /**
     * A text whose links can be tapped: a tap hands the link's word, where the link is on the screen
     * and the view to [onLinkClick].
     */
    @JvmStatic
    fun setLinkText(view: TextView, info: TextLinkInfo?, onLinkClick: ((String, Point, View) -> Unit)?) {
        if (info == null) {
            view.text = null
            return
        }
        val text = SpannableString(info.text)
        info.links.forEach { link ->
            val start = link.start.coerceIn(0, text.length)
            val end = link.end.coerceIn(start, text.length)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onLinkClick?.invoke(link.word, view.getClickableSpanPosition(this), widget)
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = text
        view.movementMethod = if (info.links.isEmpty()) null else LinkMovementMethod.getInstance()
    }

    // Load state

    /** The load state's content is laid out with this gravity (Gravity constants; 0 keeps the centre). */
    @JvmStatic
    fun bindLoadStateMode(view: LoadStateView, gravity: Int) {
        view.foregroundGravity = if (gravity == 0) Gravity.CENTER else gravity
        for (i in 0 until view.childCount) {
            (view.getChildAt(i).layoutParams as? FrameLayout.LayoutParams)?.gravity = view.foregroundGravity
        }
        view.requestLayout()
    }

    /** Moves the load state's content down by [offset] pixels (below a header). */
    @JvmStatic
    fun setLoadStateOffset(view: LoadStateView, offset: Int) {
        view.setPadding(view.paddingLeft, offset, view.paddingRight, view.paddingBottom)
    }

    /** A list with no items shows the empty state; items hide it (an error or a load keeps showing). */
    @JvmStatic
    fun setItemCount(view: LoadStateView, count: Int) {
        if (count > 0 && view.state is LoadState.Empty) {
            view.state = LoadState.Idle
        } else if (count == 0 && view.state == LoadState.Idle) {
            view.state = LoadState.Empty()
        }
    }

    // Players

    /** A VU meter that moves while playing and stops otherwise. */
    @JvmStatic
    fun setPlaying(view: VuMeterView, playing: Boolean) {
        if (playing) view.startAnimation(true) else view.pause()
    }

    @JvmStatic
    fun setVuMeterPlaying(view: VuMeterView, playing: Boolean) = setPlaying(view, playing)

    /** The VU meter shows on the current item (position 0) only. */
    @JvmStatic
    fun setItemPosition(view: VuMeterView, position: Int) = view.setVisible(position == 0, null, null)

    /** The layout's touches are reported to [listener] (as clicks) before its children get them. */
    @JvmStatic
    fun setOnInterceptListener(view: TouchInterceptLayout, listener: View.OnClickListener?) {
        val runnable = listener?.let { Runnable { it.onClick(view) } }
        ListenerUtil.trackListener(view, runnable, R.id.interceptListener)?.let { view.interceptTouchEvent.unregister(it) }
        runnable?.let { view.interceptTouchEvent.register(it) }
    }

    /** [listener] is told each time the view's height changes (a two-way bound height, such as a bottom bar's). */
    @JvmStatic
    fun setHeightChangedListener(view: View, listener: InverseBindingListener?) {
        val layoutListener = listener?.let {
            View.OnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
                if (bottom - top != oldBottom - oldTop) it.onChange()
            }
        }
        ListenerUtil.trackListener(view, layoutListener, R.id.heightChangedListener)?.let { view.removeOnLayoutChangeListener(it) }
        layoutListener?.let { view.addOnLayoutChangeListener(it) }
    }

    private const val TAG = "BindingAdapters"
}
