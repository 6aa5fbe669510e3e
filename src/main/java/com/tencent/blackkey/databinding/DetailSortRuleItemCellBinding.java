/*
 * Declares the view holder for the detail_sort_rule_item_cell layout: a selection icon, a title
 * text and one bindable SelectableListItem. A subclass passes the views it finds to the protected
 * constructor and implements setItem, while getItem returns the last value stored. The base
 * reserves one observed local field, which the subclass uses to follow changes inside the item
 * itself. A selection toggle can therefore redraw the icon without another setItem call.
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

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.listview.model.SelectableListItem;

public abstract class DetailSortRuleItemCellBinding extends ViewDataBinding {

    /**
     * Shows whether the item is selected. It is refreshed whenever the item is replaced or its
     * selection changes.
     */
    @NonNull
    public final ImageView selectedIcon;
    /**
     * Shows the item's title. It is not refreshed when only the selection changes.
     */
    @NonNull
    public final TextView title;
    /**
     * May be null. The subclass then shows an unselected icon and passes a null title.
     */
    @Bindable
    protected SelectableListItem item;

    /**
     * Reserves one observed local field in ViewDataBinding, slot 0, which the subclass fills with
     * the current item.
     */
    protected DetailSortRuleItemCellBinding(DataBindingComponent dataBindingComponent, View view,
            int localFieldCount, ImageView selectedIcon, TextView title) {
        super(dataBindingComponent, view, 1);
        this.selectedIcon = selectedIcon;
        this.title = title;
    }

    @Nullable
    public SelectableListItem getItem() {
        return item;
    }

    /**
     * The shown implementation moves the observation to the new item as well as storing it, so
     * later selection changes on that item reach the views.
     */
    public abstract void setItem(@Nullable SelectableListItem item);


    @NonNull
    private static DetailSortRuleItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return (DetailSortRuleItemCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_sort_rule_item_cell, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailSortRuleItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
        return (DetailSortRuleItemCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_sort_rule_item_cell, parent, attachToParent, component);
    }

    @NonNull
    private static DetailSortRuleItemCellBinding inflate(@NonNull LayoutInflater inflater) {
        return (DetailSortRuleItemCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_sort_rule_item_cell, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailSortRuleItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (DetailSortRuleItemCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_sort_rule_item_cell, null, false, component);
    }

    private static DetailSortRuleItemCellBinding bind(@NonNull View view) {
        return (DetailSortRuleItemCellBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_sort_rule_item_cell);
    }

    private static DetailSortRuleItemCellBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (DetailSortRuleItemCellBinding)DataBindingUtil.bind(component, view, R.layout.detail_sort_rule_item_cell);
    }
}
