/*
 * Abstract binding for the no-icon list operation cell. It holds the bindable
 * ListNoIconOperationItem, exposes it through getItem, and leaves setItem to the implementing
 * class. The static inflate and bind helpers all go through DataBindingUtil or ViewDataBinding
 * with the common_list_operation_cell_no_icon layout, and use the default binding component when
 * none is passed.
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
import com.tencent.blackkey.frontend.frameworks.listview.cell.ListNoIconOperationItem;

public abstract class CommonListOperationCellNoIconBinding extends ViewDataBinding {
    @Bindable
    protected ListNoIconOperationItem item;

    /**
     * Reserves two observable registration slots, which the implementation uses for the item (slot
     * 0) and for its titleText field (slot 1).
     */
    protected CommonListOperationCellNoIconBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, 2);
    }

    @Nullable
    public ListNoIconOperationItem getItem() {
        return item;
    }

    public abstract void setItem(@Nullable ListNoIconOperationItem item);

    @NonNull
    private static CommonListOperationCellNoIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static CommonListOperationCellNoIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CommonListOperationCellNoIconBinding>inflate(inflater, R.layout.common_list_operation_cell_no_icon, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static CommonListOperationCellNoIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static CommonListOperationCellNoIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the cell detached, for the caller to add
        // later.
        return DataBindingUtil.<CommonListOperationCellNoIconBinding>inflate(inflater, R.layout.common_list_operation_cell_no_icon, null, false, bindingComponent);
    }

    private static CommonListOperationCellNoIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static CommonListOperationCellNoIconBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view that is already inflated. The cast holds only for a view laid out from the
        // no-icon layout.
        return (CommonListOperationCellNoIconBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.common_list_operation_cell_no_icon);
    }
}
