/*
 * Data-binding adapters for TextView that format large numbers, size compound drawables, and set
 * the text color from a theme attribute or a hex string.
 */
package com.tencent.blackkey.frontend.adapters.databinding

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.tencent.blackkey.common.utils.BkNumberFormat
import com.tencent.blackkey.frontend.utils.dp
import com.tencent.blackkey.frontend.utils.resolveColor
import java.math.BigDecimal

@Suppress("unused")
object TextViewDatabindingAdapters {

    /**
     * 设置文本大数值，这里作了转换，可使用缩写
     */
    @JvmStatic
    @BindingAdapter(value = ["app:largeNumber", "app:largeNumberAbbr"], requireAll = false)
    fun TextView.setLargeNumber(number: BigDecimal?, largeNumberAbbr: Boolean) {
        // A null number shows "0"; otherwise BkNumberFormat formats it, abbreviating only when
        // largeNumberAbbr is true, and that flag is false when its attribute is not bound.
        if (number == null) {
            text = "0"
            return
        }
        text = BkNumberFormat.formatNum(number, largeNumberAbbr)
    }

    @JvmStatic
    @BindingAdapter("app:drawableWidth", "app:drawableHeight")
    fun TextView.setTextDrawableSize(widthDp: Int, heightDp: Int) {
        // Sides with no compound drawable are null and skipped; each drawable that is present gets
        // bounds from the dp sizes converted by dp.
        compoundDrawables.filter { it != null }.forEach {
            it.setBounds(0, 0, widthDp.dp, heightDp.dp)
        }
    }

    @JvmStatic
    @BindingAdapter("android:textColorAttr")
    fun TextView.setTintAttr(attr: Int) {
        setTextColor(ColorStateList.valueOf(
                attr.resolveColor(context)))
    }

    @JvmStatic
    @BindingAdapter("android:textColorHex")
    fun TextView.setTintAttr(hex: String) {
        setTextColor(Color.parseColor(hex))
    }
}
