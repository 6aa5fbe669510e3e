/*
 * Declares the binding for a banner list cell that shows one picture. It exposes the banner
 * ImageView and the bindable item, and leaves setItem to the concrete subclass, which pushes the
 * item into the views. The private inflate overloads build the view tree from
 * home_content_list_cell_banner_generic through DataBindingUtil, either under a given root or
 * detached. The bind overloads wrap a view already inflated from that layout. Overloads without a
 * component use DataBindingUtil's default component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.home.common.DiscoveryBannerCellGeneric;

public abstract class HomeContentListCellBannerGenericBinding extends ViewDataBinding {
    /**
     * Picture view of the cell, handed in by the subclass after it maps the layout's views;
     * non-null once the binding is constructed.
     */
    @NonNull
    public final ImageView banner;
    /**
     * Read through getItem and written by the subclass's setItem, which also marks it dirty and
     * requests a rebind.
     */
    @Bindable
    protected DiscoveryBannerCellGeneric item;

    protected HomeContentListCellBannerGenericBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView banner) {
        // Passes one observable local field to the base class, matching the single slot 0 in which
        // the subclass registers the item.
        super(bindingComponent, root_, 1);
        this.banner = banner;
    }

    /**
     * Implementations store the item, watch it, mark it dirty and schedule a rebind; null is
     * accepted.
     */
    public abstract void setItem(@Nullable DiscoveryBannerCellGeneric item);

    @Nullable
    public DiscoveryBannerCellGeneric getItem() {
        return item;
    }

    @NonNull
    private static HomeContentListCellBannerGenericBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static HomeContentListCellBannerGenericBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is true the inflated tree is added to root; with a null root there is
        // no parent to take layout params from.
        return (HomeContentListCellBannerGenericBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_banner_generic, root, attachToRoot, component);
    }

    @NonNull
    private static HomeContentListCellBannerGenericBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static HomeContentListCellBannerGenericBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Inflates with no parent and unattached, so the caller must add the root view to a parent
        // itself.
        return (HomeContentListCellBannerGenericBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_banner_generic, null, false, component);
    }

    private static HomeContentListCellBannerGenericBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static HomeContentListCellBannerGenericBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // The view must have been inflated from this same layout, because the lookup is keyed by
        // its layout id.
        return (HomeContentListCellBannerGenericBinding)bind(component, view, R.layout.home_content_list_cell_banner_generic);
    }
}
