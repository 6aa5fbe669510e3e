/*
 * Declares the typed holder for the about_page_cell layout, which exposes no view fields and
 * carries one bindable AboutPageItem. Subclasses implement setItem to store the item and schedule
 * a rebind, and getItem returns the stored field. The static helpers create an instance by
 * inflating the layout or by wrapping an existing view, each through DataBindingUtil with the
 * layout id and an optional binding component.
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
import com.tencent.blackkey.frontend.usecases.about.AboutViewModel.AboutPageItem;

public abstract class AboutPageCellBinding extends ViewDataBinding {
    /**
     * Null until setItem is first called. Null is also accepted, and the implementation then shows
     * null text.
     */
    @Bindable
    protected AboutPageItem item;

    protected AboutPageCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        // Reserves one observed slot, where the implementation registers the item.
        super(bindingComponent, root, 1);
    }

    @Nullable
    public AboutPageItem getItem() {
        return this.item;
    }

    public abstract void setItem(@Nullable AboutPageItem aboutPageItem);

    /**
     * Inflates with the default component, attaching to root when attachToRoot is true.
     */
    @NonNull
    private static AboutPageCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return (AboutPageCellBinding) DataBindingUtil.inflate(inflater, R.layout.about_page_cell, root,
                                                              attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * As above, with a caller-chosen component that may be null.
     */
    @NonNull
    private static AboutPageCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (AboutPageCellBinding) DataBindingUtil.inflate(inflater, R.layout.about_page_cell,
                                                              root, attachToRoot, component);
    }

    /**
     * Creates the cell detached, with no parent, so the caller must place it.
     */
    @NonNull
    private static AboutPageCellBinding inflate(@NonNull LayoutInflater inflater) {
        return (AboutPageCellBinding) DataBindingUtil.inflate(inflater, R.layout.about_page_cell,
                                                              null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static AboutPageCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (AboutPageCellBinding) DataBindingUtil.inflate(inflater, R.layout.about_page_cell,
                                                              null, false, component);
    }

    /**
     * Wraps an already inflated about_page_cell view rather than inflating a new one.
     */
    private static AboutPageCellBinding bind(@NonNull View view) {
        return (AboutPageCellBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.about_page_cell);
    }

    private static AboutPageCellBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (AboutPageCellBinding) DataBindingUtil.bind(component, view, R.layout.about_page_cell);
    }
}
