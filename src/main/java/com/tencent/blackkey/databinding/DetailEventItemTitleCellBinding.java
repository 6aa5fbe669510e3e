/*
 * Declares the bindable item of a title cell and the helpers that inflate or bind the
 * detail_event_item_title_cell layout into a concrete binding. It exposes no views; the subclass
 * looks up its own views and implements setItem to store the item and schedule a rebind. Overloads
 * without a component take DataBindingUtil's default one and forward to the overload that does the
 * work.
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

import com.tencent.blackkey.frontend.usecases.detail.event.cell.EventItemTitleItem;

public abstract class DetailEventItemTitleCellBinding extends ViewDataBinding {
    /**
     * Assigned by the subclass's setItem, which then notifies property id 25.
     */
    @Bindable
    protected EventItemTitleItem item;

    protected DetailEventItemTitleCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        // Reserves three observable slots: the item, its title field and its subtitle field. These
        // match the three cases in the subclass's onFieldChange.
        super(_bindingComponent, _root, 3);
    }
    public abstract void setItem(@Nullable EventItemTitleItem item);

    @Nullable
    public EventItemTitleItem getItem() {
        return item;
    }

    @NonNull
    private static DetailEventItemTitleCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventItemTitleCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Casts DataBindingUtil's result; a layout that maps to another binding type would make
        // the cast throw.
        return (DetailEventItemTitleCellBinding)DataBindingUtil.<DetailEventItemTitleCellBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_item_title_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailEventItemTitleCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventItemTitleCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the binding's root view is detached.
        return (DetailEventItemTitleCellBinding)DataBindingUtil.<DetailEventItemTitleCellBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_item_title_cell, null, false, bindingComponent);
    }
    private static DetailEventItemTitleCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailEventItemTitleCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout instead of inflating one.
        return (DetailEventItemTitleCellBinding)DataBindingUtil.bind(bindingComponent, view, com.tencent.blackkey.R.layout.detail_event_item_title_cell);
    }
}
