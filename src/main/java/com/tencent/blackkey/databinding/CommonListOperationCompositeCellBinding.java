/*
 * Abstract binding for a composite cell whose root RelativeLayout hosts an operation cell and an
 * edit cell, both bound from one CommonDetailViewModel item. It exposes the root view and the
 * item, and leaves setItem to the implementation. The private static inflate and bind helpers
 * resolve the common_list_operation_composite_cell layout through DataBindingUtil, and use the
 * default binding component when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.CommonDetailViewModel;

public abstract class CommonListOperationCompositeCellBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    @Bindable
    protected CommonDetailViewModel item;

    protected CommonListOperationCompositeCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout rootLayout
) {
        // Three observable slots, which the implementation uses for the item (0), its operation
        // cell (1) and its edit cell (2).
        super(bindingComponent, root, 3);
        this.rootLayout = rootLayout;
    }

    @Nullable
    public CommonDetailViewModel getItem() {
        return item;
    }

    public abstract void setItem(@Nullable CommonDetailViewModel item);

    @NonNull
    private static CommonListOperationCompositeCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static CommonListOperationCompositeCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is false, the parent only supplies layout parameters.
        return DataBindingUtil.<CommonListOperationCompositeCellBinding>inflate(inflater, R.layout.common_list_operation_composite_cell, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static CommonListOperationCompositeCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static CommonListOperationCompositeCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Returns a detached root, which the caller attaches.
        return DataBindingUtil.<CommonListOperationCompositeCellBinding>inflate(inflater, R.layout.common_list_operation_composite_cell, null, false, bindingComponent);
    }

    private static CommonListOperationCompositeCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static CommonListOperationCompositeCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Works only on a view inflated from the composite layout; any other view fails the cast.
        return (CommonListOperationCompositeCellBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.common_list_operation_composite_cell);
    }
}
