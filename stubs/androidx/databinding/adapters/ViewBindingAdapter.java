// Stands in for the AndroidX data-binding adapters: paddings of a view set from dimensions.
package androidx.databinding.adapters;

import android.view.View;

public class ViewBindingAdapter {
    private ViewBindingAdapter() {
    }

    /**
     * Math.round turns a small padding such as 0.3 into 0 here. The library's adapter keeps any
     * nonzero padding at least one pixel, so 0.3 gives 1 there.
     */
    public static void setPaddingTop(View view, float paddingFloat) {
        view.setPadding(view.getPaddingLeft(), Math.round(paddingFloat), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingBottom(View view, float paddingFloat) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Math.round(paddingFloat));
    }

    public static void setPaddingStart(View view, float paddingFloat) {
        view.setPaddingRelative(Math.round(paddingFloat), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
    }

    public static void setPaddingEnd(View view, float paddingFloat) {
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), Math.round(paddingFloat), view.getPaddingBottom());
    }
}
