/*
 * Provides a Toolbar whose title is shown in its own TextView child, placed at the horizontal
 * center instead of in the usual title slot. The init block takes the title text appearance from
 * the attributes or theme, sets the bold Gilroy font and adds the view. setTitle and getTitle then
 * use that view, and onLayout centers it again after every layout pass. setLayoutParams also
 * records the top margin while fitting is false.
 */
package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.tencent.blackkey.R

/**
 * Class: Centered Title Toolbar
 *
 * Provides a toolbar with centered title.
 */
class CenteredTitleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    private var fitting: Boolean = false
    /**
     * -1 means no margin-carrying layout params have been set yet.
     */
    private var baseTopMargin: Int = -1

    private val titleView: TextView

    init {
        val titleTextAppearance: Int

        val values = context.theme.obtainStyledAttributes(attrs, intArrayOf(R.attr.titleTextAppearance), defStyleAttr, 0)
        try {
            // Index 0 is titleTextAppearance, the only attribute requested; 0 means it is not set.
            titleTextAppearance = values.getResourceId(0, 0)
        } finally {
            values.recycle()
        }

        if (titleTextAppearance > 0) {
            // The appearance is passed as the default style resource and then applied again
            // explicitly.
            titleView = TextView(this.context, null, R.attr.titleTextAppearance, titleTextAppearance)
            // The setTextAppearance(int) overload only exists from API 23; older versions need the
            // Context overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                titleView.setTextAppearance(titleTextAppearance)
            } else {
                titleView.setTextAppearance(context, titleTextAppearance)
            }
        } else {
            titleView = TextView(context)
        }

        titleView.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.gilroy), Typeface.BOLD)
        addView(titleView, LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun getTitleView(): TextView {
        return titleView
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        // Only MarginLayoutParams carry a top margin to record.
        if (!fitting && params is MarginLayoutParams) {
            baseTopMargin = params.topMargin
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Uses integer division, so a width of 361 and a title width of 120 give x = 120.
        titleView.x = ((width - titleView.width) / 2).toFloat()
    }

    override fun setTitle(title: CharSequence?) {
        // The base constructor may call this before the title view exists.
        @Suppress("SENSELESS_COMPARISON")
        if (titleView == null) return
        titleView.text = title
    }

    /**
     * Returns the custom view's text, not the text stored by the base Toolbar.
     */
    override fun getTitle(): CharSequence {
        return titleView.text
    }

}
