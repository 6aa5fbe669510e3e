/*
 * Keeps a list of tab items, a horizontal strip with one view per item, and a selected index that
 * clicks, the ViewPager and callers all change through setSelectedTab. A selection change rebinds
 * the old and new tab views, moves the pager if it shows another page, scrolls the strip to centre
 * the tab and redraws the indicator. Subclasses supply the views and the tab and indicator sizes.
 * setSelectedTab ignores an index outside the items, so items must be set before selecting.
 */
package com.tencent.blackkey.frontend.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs that scrolls sideways: subclasses make and bind each tab's view; this class lays
 * them out at the default tab width, selects a tab on click, follows and drives a ViewPager, and
 * draws the indicator bar under the selected tab.
 */
public abstract class BaseScrollTab extends HorizontalScrollView {

    /**
     * The only child of the scroll view; tab i is always its child i, which rebind, setSelectedTab
     * and onDraw rely on.
     */
    private final LinearLayout tabStrip;
    private final List<Object> items = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the selected tab; it can lie past the items after setupWithViewPager, until
     * setTabItems resets it to 0.
     */
    private int selected = 0;
    private ViewPager pager;

    public BaseScrollTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the view's width when the tabs together are narrower.
        setFillViewport(true);
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ThemeUtils.getColorByAttr(R.attr.titleTextColor, context));
    }

    public abstract View createItemView(ViewGroup parent, int position, boolean selected, Object item);

    /**
     * Returns false when the view cannot show the item; it is made again then.
     */
    public abstract boolean bindItemView(int position, View view, boolean selected, Object item);

    protected abstract int getIndicatorViewHeight();

    protected abstract int getIndicatorViewWidth();

    protected abstract int getDefaultTabWidth();

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getContext());
    }

    /**
     * Replaces every item and view; a selection past the new end falls back to 0, and each new
     * view gets its click listener.
     */
    public void setTabItems(List<?> tabItems) {
        items.clear();
        items.addAll(tabItems);
        tabStrip.removeAllViews();
        if (selected >= items.size()) {
            selected = 0;
        }
        for (int i = 0; i < items.size(); i++) {
            tabStrip.addView(createItemView(tabStrip, i, i == selected, items.get(i)), i, tabParams());
            setClick(i);
        }
        invalidate();
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    /**
     * The previous tab is rebound first so it can show itself unselected, then the new one is
     * bound as selected.
     */
    public void setSelectedTab(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        int previous = selected;
        selected = index;
        if (previous != index && previous < items.size()) {
            rebind(previous);
        }
        rebind(index);
        // Checking the pager's current item keeps this call and onPageSelected from calling each
        // other again.
        if (pager != null && pager.getCurrentItem() != index) {
            pager.setCurrentItem(index);
        }
        View tab = tabStrip.getChildAt(index);
        // Centres the tab: tab left 600, tab width 120, view width 360 gives 600 - 120 = 480; tabs
        // near the start clamp to 0.
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        invalidate();
    }

    public void setupWithViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager == null) {
            return;
        }
        // When the pager's page has no tab yet, only the index is stored, with no rebinding or
        // scrolling.
        int current = pager.getCurrentItem();
        if (current < items.size()) {
            setSelectedTab(current);
        } else {
            selected = current;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectedTab(position);
            }
        });
    }

    /**
     * A false from bindItemView replaces the view at the same index, keeping the strip's order,
     * and reattaches the click.
     */
    private void rebind(int position) {
        View view = tabStrip.getChildAt(position);
        if (!bindItemView(position, view, position == selected, items.get(position))) {
            tabStrip.removeViewAt(position);
            tabStrip.addView(createItemView(tabStrip, position, position == selected, items.get(position)), position, tabParams());
            setClick(position);
        }
    }

    private void setClick(final int position) {
        tabStrip.getChildAt(position).setOnClickListener(v -> setSelectedTab(position));
    }

    private LinearLayout.LayoutParams tabParams() {
        return new LinearLayout.LayoutParams(getDefaultTabWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabStrip.getChildAt(selected);
        if (tab == null) {
            return;
        }
        int width = getIndicatorViewWidth();
        // Centres the indicator under the tab: left 200, width 120, indicator 40 draws from 240 to
        // 280 along the bottom edge.
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() - getIndicatorViewHeight(), left + width, getHeight(), indicatorPaint);
    }
}
