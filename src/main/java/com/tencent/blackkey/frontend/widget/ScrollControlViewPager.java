/*
 * A single flag gates this pager's touch handling. While the flag is false, the pager neither
 * intercepts touches from its children nor consumes them, so a swipe cannot move it.
 */
package com.tencent.blackkey.frontend.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping between pages can be turned off; pages still change from code.
 */
public class ScrollControlViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public ScrollControlViewPager(Context context) {
        super(context);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves each touch to the child views of the pages while paging is off.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The flag is read on every event, so turning it off mid-drag makes the pager ignore the
        // rest of that drag.
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
