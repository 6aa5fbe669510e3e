/*
 * ViewPager that lets a TouchImageView child keep horizontal drags it can still scroll, before the
 * pager turns them into page swipes.
 */
package com.tencent.picker.component.touchimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 解决TouchImageView与ViewPager滑动的冲突
 */
public class TouchImageViewPager extends ViewPager {

    public TouchImageViewPager(Context context) {
        super(context);
    }

    public TouchImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 修复 TouchImageView 是否可以滚动
     */
    @Override
    public final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            // ViewPager's dx is the finger movement, opposite in sign to the scroll direction that
            // canScrollHorizontally expects, hence -dx; other views get the default recursive
            // check.
            return ((TouchImageView) v).canScrollHorizontally(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
