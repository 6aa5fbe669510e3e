/*
 * Abstract binding for the vip_activity layout. It exposes a RecyclerView and a Toolbar and holds
 * one bindable VipActivityItem. The subclass implements setItem, while getItem returns the stored
 * field. The static helpers inflate or bind through DataBindingUtil, using either the default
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
import com.tencent.blackkey.frontend.usecases.vip.VipActivityItem;

public abstract class VipActivityBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    // variables
    @Bindable
    protected VipActivityItem item;


    protected VipActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        // One observed slot is always requested, ignoring _localFieldCount. The subclass uses slot
        // 0 to watch the item.
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    /**
     * Implementations must store the item in the item field and schedule a rebind. The field is
     * also what getItem returns.
     */
    public abstract void setItem(@Nullable VipActivityItem item);
    @Nullable
    public VipActivityItem getItem() {
        // Returns the last value given to setItem, or null if none has been set.
        return item;
    }

    @NonNull
    private static VipActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static VipActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // With attachToRoot false, root only supplies layout parameters and the caller adds
            // the view.
            return (VipActivityBinding)DataBindingUtil.inflate(inflater, R.layout.vip_activity, root, attachToRoot, bindingComponent);
        }

    @NonNull
    private static VipActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static VipActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates vip_activity with no parent and no attachment.
        return (VipActivityBinding)DataBindingUtil.inflate(inflater, R.layout.vip_activity, null, false, bindingComponent);
    }

    private static VipActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static VipActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from vip_activity.
        return (VipActivityBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.vip_activity);
    }
}
