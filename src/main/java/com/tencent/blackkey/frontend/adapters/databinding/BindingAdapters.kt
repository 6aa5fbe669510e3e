package com.tencent.blackkey.frontend.adapters.databinding

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestListener
import com.tencent.blackkey.frontend.adapters.databinding.LayoutBindingAdapters.setLayoutRoundCornerRadius
import com.tencent.blackkey.frontend.adapters.databinding.LayoutBindingAdapters.setRoundBackgroundColor
import com.tencent.blackkey.frontend.adapters.databinding.LayoutBindingAdapters.setVisible
import com.tencent.blackkey.frontend.adapters.databinding.TextViewDatabindingAdapters.setTintAttr
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView
import com.tencent.blackkey.frontend.utils.alpha
import com.tencent.blackkey.frontend.utils.resolveColor
import com.tencent.blackkey.frontend.frameworks.viewmodel.adapters.BindingAdapters as ListBindingAdapters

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
}
