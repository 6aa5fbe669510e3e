/*
 * Declares the binding for the vip_reason_cell layout, holding the VipReasonItem that an
 * implementing class shows. Its static helpers inflate or bind that layout through
 * DataBindingUtil, use the default DataBindingComponent when none is passed, and cast the result
 * to this type. mItem is set by setItem in the implementing class and read through getItem.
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
import com.tencent.blackkey.frontend.usecases.vip.VipReasonItem;

public abstract class VipReasonCellBinding extends ViewDataBinding {
    /**
     * With attachToRoot true the inflated view is added to root; root may be null.
     */
    @NonNull
    private static VipReasonCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static VipReasonCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (VipReasonCellBinding)DataBindingUtil.inflate(inflater, R.layout.vip_reason_cell, root, attachToRoot, component);
    }
    @NonNull
    private static VipReasonCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the new view carries no parent layout params and is not
     * attached.
     */
    @NonNull
    private static VipReasonCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (VipReasonCellBinding)DataBindingUtil.inflate(inflater, R.layout.vip_reason_cell, null, false, component);
    }
    /**
     * Binds a view already inflated from vip_reason_cell; the cast holds only for a view from that
     * layout.
     */
    private static VipReasonCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static VipReasonCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (VipReasonCellBinding)bind(bindingComponent, view, R.layout.vip_reason_cell);
    }

    protected VipReasonCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, 1);
    }
    @Nullable
    public VipReasonItem getItem() {
        return mItem;
    }
    public abstract void setItem(@Nullable VipReasonItem item);
    /**
     * Marked bindable so that item changes can be announced under the item's variable id.
     */
    @Bindable
    protected VipReasonItem mItem;
}
