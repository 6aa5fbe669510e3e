/*
 * Abstract binding for a section header cell. It holds the header item and leaves setItem to the
 * implementation, which shows the item's title in the root text view. The private inflate
 * overloads pass this layout to DataBindingUtil, using the default binding component when none is
 * given, and the bind overloads wrap a view that is already inflated.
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
import com.tencent.blackkey.frontend.usecases.detail.event.cell.SectionHeaderItem;

public abstract class DetailEventAggrSectionHeaderCellBinding extends ViewDataBinding {
    /**
     * The item last passed to setItem, possibly null; getItem reads it back.
     */
    @Bindable
    protected SectionHeaderItem item;

    /**
     * Reserves two observed-field slots: one for the item and one for its title field.
     */
    protected DetailEventAggrSectionHeaderCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, 2);
    }

    public abstract void setItem(@Nullable SectionHeaderItem item);

    @Nullable
    public SectionHeaderItem getItem() {
        return item;
    }

    @NonNull
    private static DetailEventAggrSectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailEventAggrSectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailEventAggrSectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached to one.
        return DataBindingUtil.<DetailEventAggrSectionHeaderCellBinding>inflate(inflater, R.layout.detail_event_aggr_section_header_cell, null, false, bindingComponent);
    }

    @NonNull
    private static DetailEventAggrSectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DetailEventAggrSectionHeaderCellBinding>inflate(inflater, R.layout.detail_event_aggr_section_header_cell, root, attachToRoot, bindingComponent);
    }

    private static DetailEventAggrSectionHeaderCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static DetailEventAggrSectionHeaderCellBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the base class which binding to build for the view.
        return (DetailEventAggrSectionHeaderCellBinding)bind(bindingComponent, view, R.layout.detail_event_aggr_section_header_cell);
    }
}
