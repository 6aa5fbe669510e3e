/*
 * Renders each tab of a BaseScrollTab strip as an inflated layout with a title, an optional
 * subtitle, an indicator and a container. The child views are cached in a holder stored as the
 * view's tag. Both item hooks overridden from the base class cast the untyped item to TabItem and
 * route it to the same binding code, where selection changes only the text colors.
 * setupWithViewPager builds one TabItem per adapter page from its page title. The default tab
 * width is the screen width divided by a configurable minimum tab count.
 */
package com.tencent.blackkey.frontend.widget.tab;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.utils.DisplayUtils;
import com.tencent.blackkey.frontend.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class SimpleHorizontalScrollTab extends BaseScrollTab {

    /**
     * Resolved from theme attributes when the view is constructed; bindTabItem paints both text
     * views of a selected tab with this color and those of every other tab with subtitleTextColor.
     */
    private int titleTextColor = ThemeUtils.getColorByAttr(R.attr.titleTextColor, getContext());
    private int subtitleTextColor =  ThemeUtils.getColorByAttr(R.attr.subtitleTextColor, getContext());
    /**
     * Zero or negative means getDefaultTabWidth falls back to fitting 3 tabs across the screen.
     */
    private int minTabSizeForFirstShow = 0;

    /**
     * Text and icon for one tab; the constructor starts index at -1 and enabled at false, and
     * nothing in this class changes them afterwards.
     */
    public static final class TabItem {
        final public Bundle bundle = new Bundle();
        CharSequence title;
        CharSequence subtitle;
        int iconId;
        int index;
        boolean enabled;

        public TabItem(CharSequence title, CharSequence subtitle, int iconId) {
            this.title = title;
            this.subtitle = subtitle;
            this.iconId = iconId;
            index = -1;
            enabled = false;
        }

        private static TabItem createWithIcon(CharSequence title, int iconId) {
            return new TabItem(title, null, iconId);
        }

        public static TabItem of(CharSequence title, CharSequence subtitle, int iconId) {
            return new TabItem(title, subtitle, iconId);
        }
    }

    @Override
    public final View createItemView(ViewGroup parent, int position, boolean selected, Object item) {
        // The item must be a TabItem, or the cast throws ClassCastException.
        return createTabView(parent, selected, (TabItem) item);
    }

    @Override
    public final boolean bindItemView(int position, View view, boolean selected, Object item) {
        // Rebinds the existing view in place and always reports success.
        return updateTabItem(view, selected, (TabItem) item);
    }

    /**
     * Child views looked up once at inflation and kept as the view's tag, so rebinding avoids
     * repeated findViewById calls.
     */
    final class TabHolder {
        TextView nameView;
        TextView subNameView;
        View indicatorView;
        RelativeLayout containerView;
    }

    public SimpleHorizontalScrollTab(Context context) {
        super(context, null);
    }

    public SimpleHorizontalScrollTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View createTabView(ViewGroup parent, boolean selected, TabItem item) {
        TabHolder holder = new TabHolder();
        View itemView = getLayoutInflater().inflate(R.layout.common_tab_simple, parent, false);
        holder.nameView = itemView.findViewById(R.id.item_common_tab_name);
        holder.subNameView = itemView.findViewById(R.id.item_common_tab_sub_name);
        holder.indicatorView = itemView.findViewById(R.id.item_common_tab_indicator);
        holder.containerView = itemView.findViewById(R.id.item_common_tab_container);
        // The tag must be set before bindTabItem runs, because that method reads the holder back
        // from the tag.
        itemView.setTag(holder);
        bindTabItem(itemView, selected, item);
        return itemView;
    }

    @Override
    protected int getIndicatorViewHeight() {
        return getResources().getDimensionPixelSize(R.dimen.common_tab_indicator_height);
    }

    @Override
    protected int getIndicatorViewWidth() {
        return getResources().getDimensionPixelSize(R.dimen.common_tab_indicator_width);
    }

    public void setMinTabSizeForFirstShow(int minTabSizeForFirstShow) {
        this.minTabSizeForFirstShow = minTabSizeForFirstShow;
    }

    @Override
    protected int getDefaultTabWidth() {
        // Integer division truncates; for example, a 1080 px screen gives 360 px tabs with the
        // default of 3, and 270 px tabs with a value of 4.
        int minTabSize = minTabSizeForFirstShow <= 0 ? 3 : minTabSizeForFirstShow;
        return DisplayUtils.getScreenWidth() / minTabSize;
    }

    private boolean updateTabItem(View item, boolean selected, TabItem tab) {
        bindTabItem(item, selected, tab);
        return true;
    }

    @Override
    public void setupWithViewPager(ViewPager pager) {
        // The base class receives the pager before the adapter check, so it has already seen the
        // pager when the exception below is thrown.
        super.setupWithViewPager(pager);
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalArgumentException("an adapter for viewPage must be set before calling this!");
        }
        List<TabItem> tabItems = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence tabName = adapter.getPageTitle(i);
            // An empty subtitle hides the subtitle view when bound; -1 is passed as the icon id.
            tabItems.add(new TabItem(tabName, "", -1));
        }
        setTabItems(tabItems);
    }

    private void bindTabItem(View tabView, boolean isSelected, Object tabItem) {
        TabHolder holder = (TabHolder) tabView.getTag();
        holder.nameView.setTextColor(isSelected ? titleTextColor : subtitleTextColor);
        holder.subNameView.setTextColor(isSelected ? titleTextColor : subtitleTextColor);
        TabItem item = (TabItem) tabItem;
        holder.nameView.setText(item.title);
        if (!TextUtils.isEmpty(item.subtitle)) {
            holder.subNameView.setVisibility(View.VISIBLE);
            // The leading space separates the subtitle from the title when both are shown.
            holder.subNameView.setText(" " + item.subtitle);
        } else {
            holder.subNameView.setVisibility(View.GONE);
        }
        // An empty but non-null subtitle, like the one setupWithViewPager supplies, still passes
        // this check and yields a description ending in ", ".
        if (holder.containerView!=null && !TextUtils.isEmpty(item.title) && item.subtitle!=null) {
            holder.containerView.setContentDescription(item.title + ", " + item.subtitle);
        }
    }

    private static void noOp() {}

}
