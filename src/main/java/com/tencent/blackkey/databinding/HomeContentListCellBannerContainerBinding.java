/*
 * Holds the looping view pager and its page indicator for the banner container cell, plus the
 * BannerContainerItem slot that the implementation class binds. The constructor only stores the
 * two views found in the layout. setItem is abstract, and getItem returns the last value stored in
 * mItem, or null before any setItem. The static helpers inflate or bind the
 * home_content_list_cell_banner_container layout through DataBindingUtil, and fall back to its
 * default component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.home.common.BannerContainerItem;
import com.tencent.blackkey.frontend.widget.FixLoopingViewPager;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public abstract class HomeContentListCellBannerContainerBinding extends ViewDataBinding {
    @NonNull
    public final ScrollingPagerIndicator indicator;
    @NonNull
    public final FixLoopingViewPager viewPager;
    /**
     * Set only by the subclass's setItem. The pager adapters receive this value, including null.
     */
    @Bindable
    protected BannerContainerItem mItem;

    protected HomeContentListCellBannerContainerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ScrollingPagerIndicator indicator
        , FixLoopingViewPager viewPager
    ) {
        // The count 1 matches the single observed item slot.
        super(_bindingComponent, _root, 1);
        this.indicator = indicator;
        this.viewPager = viewPager;
    }
    public abstract void setItem(@Nullable BannerContainerItem Item);
    @Nullable
    public BannerContainerItem getItem() {
        return mItem;
    }

    @NonNull
    private static HomeContentListCellBannerContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a non-null root and attachToRoot true, the new view is added to root. Otherwise root
     * only supplies layout params.
     */
    @NonNull
    private static HomeContentListCellBannerContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellBannerContainerBinding)androidx.databinding.DataBindingUtil.<HomeContentListCellBannerContainerBinding>inflate(inflater, com.tencent.blackkey.R.layout.home_content_list_cell_banner_container, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeContentListCellBannerContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given, so the root view gets no layout params from a container.
     */
    @NonNull
    private static HomeContentListCellBannerContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellBannerContainerBinding)androidx.databinding.DataBindingUtil.<HomeContentListCellBannerContainerBinding>inflate(inflater, com.tencent.blackkey.R.layout.home_content_list_cell_banner_container, null, false, bindingComponent);
    }
    private static HomeContentListCellBannerContainerBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an existing view instead of inflating one. The cast assumes the view holds the banner
     * container layout.
     */
    private static HomeContentListCellBannerContainerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellBannerContainerBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.home_content_list_cell_banner_container);
    }
}
