/*
 * Scroll view that hands a vertical drag over to a footer view that scrolls on its own, and back
 * again, within one gesture. dispatchTouchEvent tracks the drag direction and sets footerScrolling
 * once this view reaches its bottom or while the footer is still scrolled. onInterceptTouchEvent
 * reads that flag to stop taking events from children. Both act only after setFooterView and
 * setEnableInnerScroll(true).
 */
package com.tencent.blackkey.frontend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.tencent.smtt.sdk.WebView;

public class FooterInnerScrollView extends NestedScrollView {
    public static final String TAG = "FooterInnerScrollRV";
    private View footerView = null;

    private float downY = 0;
    private float lastY = 0;
    private boolean footerScrolling = false;
    private boolean enableInnerScroll = false;

    public FooterInnerScrollView(Context context) {
        super(context);
    }

    public FooterInnerScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterInnerScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (footerView == null || !enableInnerScroll) {
            return super.dispatchTouchEvent(event);
        }

        int scrollHeight = 0;
        // downY is set to the current Y on every event, so comparing it to lastY gives the
        // direction of this move.
        downY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger moving up. At the bottom, the first such move is rewritten as ACTION_DOWN
                // so the footer starts a fresh gesture from this point.
                if (downY < lastY) {
                    lastY = downY;
                    if (!canScrollVertically(1)) {
                        if (!footerScrolling) {
                            footerScrolling = true;
                            event.setAction(MotionEvent.ACTION_DOWN);
                            return super.dispatchTouchEvent(event);
                        } else {
                            footerScrolling = true;
                        }
                    } else {
                        footerScrolling = false;
                    }
                } else if(downY > lastY) {
                    lastY = downY;

                    // scroll 高度为滚动过的距离
                    if (footerView instanceof WebView) {
                        scrollHeight = ((WebView)footerView).getView().getScrollY();
                    } else {
                        scrollHeight = footerView.getScrollY();
                    }

                    if (footerView != null && scrollHeight > 0) {
                        footerScrolling = true;
                    } else {
                        // Footer back at its top: control returns to this view, again through a
                        // synthetic ACTION_DOWN, so its own drag restarts cleanly.
                        if (footerScrolling) {
                            footerScrolling = false;
                            event.setAction(MotionEvent.ACTION_DOWN);
                            return super.dispatchTouchEvent(event);
                        } else {
                            footerScrolling = false;
                        }
                    }
                }
                break;
        }
        // Moves with no vertical change, and all other actions, pass through unchanged.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (footerView == null || !enableInnerScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        if (footerScrolling) {
            // 当footerView滑动时，由footerView来响应touch事件
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setFooterView(View view) {
        footerView = view;
    }

    public void setEnableInnerScroll(boolean b) {
        enableInnerScroll = b;
    }
}
