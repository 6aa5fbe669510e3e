/*
 * Keeps the most recent window insets and reapplies them each time it measures. On newer platforms
 * they arrive as WindowInsets through onApplyWindowInsets and are dispatched to each child that is
 * not GONE. On older ones they arrive as a Rect through fitSystemWindows, and a copy goes to the
 * superclass handling. lastInsets holds whichever kind arrived, and any change requests a layout
 * so onMeasure applies it.
 */
package com.tencent.blackkey.frontend.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.core.util.ObjectsCompat;

public class WindowInsetsFrameLayout extends FrameLayout {
    private Object lastInsets;

    public WindowInsetsFrameLayout(final Context context) {
        super(context);
    }

    public WindowInsetsFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowInsetsFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (!ObjectsCompat.equals(lastInsets, insets)) {
            lastInsets = insets;
            requestLayout();
        }
        // Returning the consumed copy keeps the system window insets from reaching further views,
        // while the stored object stays intact for the children.
        return insets.consumeSystemWindowInsets();
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (!ObjectsCompat.equals(lastInsets, insets)) {
            if (lastInsets == null) {
                // The Rect is copied because the caller may reuse it. Later changes go through set
                // into the stored Rect.
                lastInsets = new Rect(insets);
            } else {
                ((Rect) lastInsets).set(insets);
            }
            requestLayout();
        }
        return true;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (lastInsets != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                final WindowInsets windowInsets = (WindowInsets) lastInsets;

                // Dispatch the insets to our children.
                for (int i = 0, count = getChildCount(); i < count; i++) {
                    final View child = getChildAt(i);
                    if (child.getVisibility() != GONE) {
                        child.dispatchApplyWindowInsets(windowInsets);
                    }
                }
            } else {
                // A fresh copy is passed each time so that whatever the default handling does to
                // its rect leaves lastInsets unchanged.
                super.fitSystemWindows(new Rect((Rect) lastInsets));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
