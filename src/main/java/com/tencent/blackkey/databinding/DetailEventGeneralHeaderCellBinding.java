/*
 * Declares the views and the bindable item of a header cell's binding, and inflates or binds the
 * detail_event_general_header_cell layout into a concrete binding. Subclasses receive four views
 * through the constructor and implement setItem to store the item and schedule a rebind; getItem
 * just returns the stored field. Each inflate or bind overload without a component fetches
 * DataBindingUtil's default component. It then forwards to the overload that calls DataBindingUtil
 * and casts the result to this type.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.detail.event.cell.EventGeneralHeaderItem;
import com.tencent.blackkey.frontend.widget.TopSystemWindowPlaceHolder;

public abstract class DetailEventGeneralHeaderCellBinding extends ViewDataBinding {
    @NonNull
    public final TopSystemWindowPlaceHolder holder;
    @NonNull
    public final ImageView pictureView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView title;

    @Bindable
    protected EventGeneralHeaderItem item;

    protected DetailEventGeneralHeaderCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                                  TopSystemWindowPlaceHolder holder, ImageView pictureView, ImageView imageView12, TextView title) {
        // Reserves one observable slot, slot 0, which the subclass uses to listen to the item.
        super(_bindingComponent, _root, 1);
        this.holder = holder;
        this.pictureView = pictureView;
        // The imageView12 view is exposed under the name iconView.
        this.iconView = imageView12;
        this.title = title;
    }
    public abstract void setItem(@Nullable EventGeneralHeaderItem item);

    @Nullable
    public EventGeneralHeaderItem getItem() {
        return item;
    }

    @NonNull
    private static DetailEventGeneralHeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventGeneralHeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return (DetailEventGeneralHeaderCellBinding)DataBindingUtil.<DetailEventGeneralHeaderCellBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_general_header_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailEventGeneralHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventGeneralHeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned binding's root view is detached.
        return (DetailEventGeneralHeaderCellBinding)DataBindingUtil.<DetailEventGeneralHeaderCellBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_general_header_cell, null, false, bindingComponent);
    }
    private static DetailEventGeneralHeaderCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailEventGeneralHeaderCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (DetailEventGeneralHeaderCellBinding)DataBindingUtil.bind(bindingComponent, view, com.tencent.blackkey.R.layout.detail_event_general_header_cell);
    }
}
