/*
 * Declares the bindable item of a section footer cell and the helpers that inflate or bind the
 * detail_event_section_footer_cell layout into a concrete binding. No views are exposed; the
 * subclass finds its single text view and implements setItem. Each overload lacking a component
 * supplies DataBindingUtil's default one and forwards to the overload that calls DataBindingUtil.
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

import com.tencent.blackkey.frontend.usecases.detail.event.cell.EventSectionFooterItem;

public abstract class DetailEventSectionFooterCellBinding extends ViewDataBinding {
    /**
     * Set only through the subclass's setItem, which then notifies property id 25.
     */
    @Bindable
    protected EventSectionFooterItem item;

    protected DetailEventSectionFooterCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        // Reserves one observable slot, which the subclass uses to listen to the item itself.
        super(_bindingComponent, _root, 1);
    }
    public abstract void setItem(@Nullable EventSectionFooterItem item);

    @Nullable
    public EventSectionFooterItem getItem() {
        return item;
    }

    @NonNull
    private static DetailEventSectionFooterCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventSectionFooterCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root is used only for layout parameters and the view is not
        // added to it.
        return (DetailEventSectionFooterCellBinding)DataBindingUtil.<DetailEventSectionFooterCellBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_section_footer_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailEventSectionFooterCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventSectionFooterCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the returned root view is detached.
        return (DetailEventSectionFooterCellBinding)DataBindingUtil.<DetailEventSectionFooterCellBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_section_footer_cell, null, false, bindingComponent);
    }
    private static DetailEventSectionFooterCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailEventSectionFooterCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing view of this layout instead of inflating a new one.
        return (DetailEventSectionFooterCellBinding)DataBindingUtil.bind(bindingComponent, view, com.tencent.blackkey.R.layout.detail_event_section_footer_cell);
    }
}
