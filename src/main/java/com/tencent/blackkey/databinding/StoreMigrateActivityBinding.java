/*
 * Declares the store migration screen's binding: one public TextView and a bindable Integer
 * progress, which the concrete subclass must accept through setProgress. Factories inflate
 * R.layout.store_migrate_activity, or bind an existing view, through DataBindingUtil, choosing the
 * parent, the attach flag and the component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public abstract class StoreMigrateActivityBinding extends ViewDataBinding {
    /**
     * Holds the last value given to setProgress. It may be null, which the concrete binding shows
     * as 0.
     */
    @Bindable
    protected Integer progress;
    @NonNull
    public final TextView authorName;

    protected StoreMigrateActivityBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView authorName
    ) {
        // Passes 0 observable local fields, so progress is not watched; each new value must arrive
        // through setProgress.
        super(_bindingComponent, _root, 0);
        this.authorName = authorName;
    }
    @Nullable
    private Integer getProgress() {
        return progress;
    }
    /**
     * The implementation in this package stores the value, marks it dirty and requests a rebind.
     */
    public abstract void setProgress(@Nullable Integer progress);
    /**
     * Inflates under root with the default component. attachToRoot chooses between adding the view
     * to root and only taking its layout parameters.
     */
    @NonNull
    private static StoreMigrateActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.<StoreMigrateActivityBinding>inflate(inflater, R.layout.store_migrate_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static StoreMigrateActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<StoreMigrateActivityBinding>inflate(inflater, R.layout.store_migrate_activity, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates detached, with no parent and the default component.
     */
    @NonNull
    private static StoreMigrateActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.<StoreMigrateActivityBinding>inflate(inflater, R.layout.store_migrate_activity, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static StoreMigrateActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<StoreMigrateActivityBinding>inflate(inflater, R.layout.store_migrate_activity, null, false, bindingComponent);
    }
    /**
     * Wraps a view inflated from store_migrate_activity; the cast relies on that layout.
     */
    private static StoreMigrateActivityBinding bind(@NonNull android.view.View view) {
        return (StoreMigrateActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.store_migrate_activity);
    }
    private static StoreMigrateActivityBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (StoreMigrateActivityBinding)bind(bindingComponent, view, R.layout.store_migrate_activity);
    }
}
