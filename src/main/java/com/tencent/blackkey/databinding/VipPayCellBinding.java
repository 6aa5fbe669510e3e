/*
 * Abstract binding for the vip_pay_cell layout. It exposes no views and holds one bindable
 * VipPayItem in mItem. The subclass implements setItem, and getItem returns mItem. The static
 * helpers inflate or bind through DataBindingUtil, using either the default DataBindingComponent
 * or a given one.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.vip.VipPayItem;

public abstract class VipPayCellBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected VipPayItem mItem;


    protected VipPayCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        // One observed slot is always requested, ignoring _localFieldCount.
        super(_bindingComponent, _root, 1);
    }
    /**
     * Implementations must store the value in mItem, which getItem returns, and schedule a rebind.
     */
    public abstract void setItem(@Nullable VipPayItem item);
    @Nullable
    public VipPayItem getItem() {
        // Returns the last value set, or null before setItem is called.
        return mItem;
    }

    @NonNull
    private static VipPayCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static VipPayCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // With attachToRoot false, root only supplies layout parameters and the caller adds
            // the view.
            return (VipPayCellBinding)DataBindingUtil.inflate(inflater, R.layout.vip_pay_cell, root, attachToRoot, bindingComponent);
        }

    @NonNull
    private static VipPayCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static VipPayCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates vip_pay_cell with no parent and no attachment.
        return (VipPayCellBinding)DataBindingUtil.inflate(inflater, R.layout.vip_pay_cell, null, false, bindingComponent);
    }

    private static VipPayCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static VipPayCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from vip_pay_cell instead of inflating a new one.
        return (VipPayCellBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.vip_pay_cell);
    }
}
