/*
 * Stand-in for com.liaoinstan.springview.widget.SpringView, which no registry serves. It lays its
 * header above its content and tells the header when a refresh ends; the pull gesture and its
 * spring animation are not rebuilt.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.liaoinstan.springview.container.BaseHeader;

public class SpringView extends LinearLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private BaseHeader header;
    private View headerView;
    private OnFreshListener listener;
    private boolean enable = true;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHeader(BaseHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header.getView(LayoutInflater.from(getContext()), this);
        // A header may attach itself while it inflates; either way it ends up first.
        if (headerView.getParent() == this) {
            removeView(headerView);
        }
        addView(headerView, 0);
        headerView.setVisibility(enable ? VISIBLE : GONE);
    }

    public BaseHeader getHeader() {
        return header;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    // Turns pulling on or off; with no pull gesture here, the header shows or hides.
    public void setEnable(boolean enable) {
        this.enable = enable;
        if (headerView != null) {
            headerView.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    // Ends a refresh or load: the header hears that its animation finished.
    public void onFinishFreshAndLoad() {
        if (header != null) {
            header.onFinishAnim();
        }
    }
}
