/*
 * Declares the binding for a banner cell that plays video. It exposes no view fields of its own,
 * only a bindable DiscoveryBannerCellVideo item whose setter the subclass implements. The private
 * inflate overloads create the view tree from home_content_list_cell_banner_video through
 * DataBindingUtil, either under a given root or detached. The bind overloads wrap a view already
 * inflated from that layout, and the overloads without a component use the default one.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.home.common.DiscoveryBannerCellVideo;

public abstract class HomeContentListCellBannerVideoBinding extends ViewDataBinding {
    @Bindable
    protected DiscoveryBannerCellVideo item;

    protected HomeContentListCellBannerVideoBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        ) {
        // One observable local field, the slot in which the subclass watches the item.
        super(bindingComponent, root_, 1);
    }

    /**
     * Implementations watch the new item, mark it dirty and schedule a rebind that forwards it to
     * the included overlay and video display.
     */
    public abstract void setItem(@Nullable DiscoveryBannerCellVideo item);

    @Nullable
    public DiscoveryBannerCellVideo getItem() {
        return item;
    }

    @NonNull
    private static HomeContentListCellBannerVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static HomeContentListCellBannerVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true the inflated tree is added to root; root may be null.
        return (HomeContentListCellBannerVideoBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_banner_video, root, attachToRoot, component);
    }

    @NonNull
    private static HomeContentListCellBannerVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static HomeContentListCellBannerVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Detached inflation, so the caller must add the root view to a parent.
        return (HomeContentListCellBannerVideoBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_banner_video, null, false, component);
    }

    private static HomeContentListCellBannerVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static HomeContentListCellBannerVideoBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // The view must have been inflated from this same layout.
        return (HomeContentListCellBannerVideoBinding)bind(component, view, R.layout.home_content_list_cell_banner_video);
    }
}
