package com.tencent.blackkey.frontend.adapters.databinding

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.frontend.adapters.databinding.LayoutBindingAdapters.setLayoutRoundCornerRadius
import com.tencent.blackkey.frontend.adapters.databinding.LayoutBindingAdapters.setRoundBackgroundColor
import com.tencent.blackkey.frontend.adapters.databinding.LayoutBindingAdapters.setVisible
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
    fun bindCells(view: RecyclerView, list: ICellContainer?, goneWhenEmpty: Boolean, scrollToSelected: Boolean) =
        ListBindingAdapters.setRootCell(view, list, goneWhenEmpty, scrollToSelected)
}
