/*
 * Abstract binding for the vip_nick_cell layout. It exposes no views and holds only a bindable
 * VipNickItem. The subclass implements setItem, and getItem returns the stored field. The static
 * inflate and bind helpers go through DataBindingUtil, using either the default
 * DataBindingComponent or a given one.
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
import com.tencent.blackkey.frontend.usecases.vip.VipNickItem;

public abstract class VipNickCellBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected VipNickItem item;


    protected VipNickCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        // One observed slot is always requested, ignoring _localFieldCount. It is used to watch
        // the item.
        super(_bindingComponent, _root, 1);
    }
    /**
     * Implementations must store the value in item and schedule a rebind.
     */
    public abstract void setItem(@Nullable VipNickItem item);
    @Nullable
    public VipNickItem getItem() {
        // Returns the last value given to setItem, or null before the first call.
        return item;
    }

    @NonNull
    private static VipNickCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static VipNickCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // With attachToRoot false, root only supplies layout parameters.
            return (VipNickCellBinding)DataBindingUtil.inflate(inflater, R.layout.vip_nick_cell, root, attachToRoot, bindingComponent);
        }

    @NonNull
    private static VipNickCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static VipNickCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates vip_nick_cell with no parent and no attachment.
        return (VipNickCellBinding)DataBindingUtil.inflate(inflater, R.layout.vip_nick_cell, null, false, bindingComponent);
    }

    private static VipNickCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static VipNickCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from vip_nick_cell.
        return (VipNickCellBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.vip_nick_cell);
    }
}
