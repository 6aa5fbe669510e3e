/*
 * Contract for a tab strip holding items of type T. It covers selection by item or by index,
 * change listeners, adding and replacing items, linking to a ViewPager, and scroll-position
 * updates that take a page index plus a fractional offset.
 */
package com.tencent.blackkey.frontend.widget.tab;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public interface AbstractTab<T> {
    int getSelectedTabPosition();

    void selectTab(T tab, boolean updatePager);

    void setSelectedTab(int index, boolean autoScroll);

    void setSelectedTab(int index);

    void addListener(ITabChangedListener listener);

    void addItem(T item);

    void updateTab(int i, T item);

    void setupWithViewPager(ViewPager questionnairePager);

    @Nullable
    T getTabAt(int position);

    int getTabCount();

    void setScrollPosition(int position, float positionOffset, boolean updateSelectedText, boolean updateIndicatorPosition);
}
