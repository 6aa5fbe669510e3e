/*
 * Declares the abstract binding for the scan_custom_files_fragment layout. It exposes the icon,
 * title, list and select-all views as final fields and keeps the bound ScanCustomFilesViewModel in
 * item. A subclass supplies setItem, and getItem returns whatever that last stored. The static
 * inflate and bind helpers go through DataBindingUtil with this layout's id, using the default
 * DataBindingComponent when none is given.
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
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.frontend.usecases.scan.ScanCustomFilesViewModel;

public abstract class ScanCustomFilesFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView selectAllView;

    @Bindable
    protected ScanCustomFilesViewModel item;

    protected ScanCustomFilesFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView iconView
        , TextView titleView
        , RecyclerView recyclerView
        , TextView selectAllView
        ) {
        // The base class is told of 3 observed slots whatever localFieldCount is passed;
        // ScanCustomFilesFragmentBindingImpl uses them for the item, item.name and item.checked.
        super(bindingComponent, root, 3);
        this.iconView = iconView;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.selectAllView = selectAllView;
    }
    public abstract void setItem(@Nullable ScanCustomFilesViewModel Item);

    @Nullable
    public ScanCustomFilesViewModel getItem() {
        return item;
    }

    @NonNull
    private static ScanCustomFilesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static ScanCustomFilesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root and attachToRoot act as they do for LayoutInflater; DataBindingUtil picks the
        // binding class for the layout.
        return DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.scan_custom_files_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static ScanCustomFilesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static ScanCustomFilesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout params are not
        // resolved against a container.
        return DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.scan_custom_files_fragment, null, false, bindingComponent);
    }

    private static ScanCustomFilesFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static ScanCustomFilesFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only when view is the root of a scan_custom_files_fragment layout.
        return (ScanCustomFilesFragmentBinding) DataBindingUtil.bind(bindingComponent, view, com.tencent.blackkey.R.layout.scan_custom_files_fragment);
    }
}
