/*
 * Abstract binding for the clear-cache cell in settings. It holds the bindable ClearCacheItem that
 * the subclass shows and exposes no view fields. The static inflate and bind helpers resolve
 * R.layout.setting_clear_cache_cell through DataBindingUtil and use the default component when
 * none is supplied.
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

public abstract class SettingClearCacheCellBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.setting.ClearCacheItem item;

    protected SettingClearCacheCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        // Reserves two observer slots, used by the implementation for the item and its hint field.
        super(_bindingComponent, _root, 2);
    }
    /**
     * Implementations store the item and must also register it for notifications and request a
     * rebind.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.setting.ClearCacheItem item);
    @Nullable
    public com.tencent.blackkey.frontend.usecases.setting.ClearCacheItem getItem() {
        // Returns the last item set, or null.
        return item;
    }

    @NonNull
    private static SettingClearCacheCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SettingClearCacheCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root; otherwise root, if given,
        // only supplies the layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.setting_clear_cache_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static SettingClearCacheCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SettingClearCacheCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent view.
        return DataBindingUtil.inflate(inflater, R.layout.setting_clear_cache_cell, null, false, bindingComponent);
    }
    private static SettingClearCacheCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static SettingClearCacheCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of setting_clear_cache_cell for the cast to hold.
        return (SettingClearCacheCellBinding)bind(bindingComponent, view, R.layout.setting_clear_cache_cell);
    }
}
