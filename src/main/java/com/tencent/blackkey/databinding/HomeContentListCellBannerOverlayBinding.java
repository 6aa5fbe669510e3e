/*
 * Declares the binding for the overlay drawn on banner cells. It exposes a tag text view, a title
 * text view and a bindable item typed as the IDiscoveryBannerCell interface, so both the picture
 * and the video banner bindings can pass their own cell objects to it. The concrete subclass
 * implements setItem and writes the views. The private inflate overloads build the tree from
 * home_content_list_cell_banner_overlay through DataBindingUtil, and bind wraps a view already
 * inflated from it. Both use the default component when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.home.common.IDiscoveryBannerCell;

public abstract class HomeContentListCellBannerOverlayBinding extends ViewDataBinding {
    @NonNull
    public final TextView tagView;
    @NonNull
    public final TextView title;
    @Bindable
    protected IDiscoveryBannerCell item;

    protected HomeContentListCellBannerOverlayBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView tagView, TextView title) {
        // Zero observable local fields: the overlay does not watch its item, and the enclosing
        // banner bindings send the item again from their own executeBindings.
        super(bindingComponent, root_, 0);
        this.tagView = tagView;
        this.title = title;
    }

    /**
     * Implementations store the item and schedule a rebind; they do not register for its property
     * changes.
     */
    public abstract void setItem(@Nullable IDiscoveryBannerCell item);

    @Nullable
    public IDiscoveryBannerCell getItem() {
        return item;
    }

    @NonNull
    private static HomeContentListCellBannerOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static HomeContentListCellBannerOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true the inflated tree is added to root; root may be null, in which
        // case there is no parent to take layout params from.
        return (HomeContentListCellBannerOverlayBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_banner_overlay, root, attachToRoot, component);
    }

    @NonNull
    private static HomeContentListCellBannerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static HomeContentListCellBannerOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Detached inflation, so the caller must add the root view to a parent.
        return (HomeContentListCellBannerOverlayBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_banner_overlay, null, false, component);
    }

    private static HomeContentListCellBannerOverlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static HomeContentListCellBannerOverlayBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // The layout id must match the layout the view was inflated from.
        return (HomeContentListCellBannerOverlayBinding)bind(component, view, R.layout.home_content_list_cell_banner_overlay);
    }
}
