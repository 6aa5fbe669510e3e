package com.tencent.blackkey.widget.popupwindow;

import android.content.Context;

/**
 * Dp to pixel sizes for the callout window, at the density of the given context's display.
 */
final class DensityUtil {
    private DensityUtil() {
    }

    static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
