/*
 * Declares the abstract binding for the scan_custom_files_cell layout. It exposes the row's check
 * box, file image and name text as final fields and keeps the bound ScanEntranceCell in item. A
 * subclass supplies setItem, and getItem returns whatever that last stored. The static inflate and
 * bind helpers go through DataBindingUtil with this layout's id, using the default
 * DataBindingComponent when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.scan.ScanEntranceCell;

public abstract class ScanCustomFilesCellBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView fileImage;

    @NonNull
    public final TextView nameText;

    @Bindable
    protected ScanEntranceCell item;

    protected ScanCustomFilesCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CheckBox checkBox
        , ImageView fileImage
        , TextView nameText
        ) {
        // The base class is told of 2 observed slots whatever localFieldCount is passed; this
        // matches slot 0 (the item) and slot 1 (item.checked) used by
        // ScanCustomFilesCellBindingImpl.
        super(bindingComponent, root, 2);
        this.checkBox = checkBox;
        this.fileImage = fileImage;
        this.nameText = nameText;
    }
    public abstract void setItem(@Nullable ScanEntranceCell Item);

    @Nullable
    public ScanEntranceCell getItem() {
        return item;
    }

    @NonNull
    private static ScanCustomFilesCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static ScanCustomFilesCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class that belongs to the layout; root and
        // attachToRoot act as they do for LayoutInflater.
        return DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.scan_custom_files_cell, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static ScanCustomFilesCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static ScanCustomFilesCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout params are not
        // resolved against any container.
        return DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.scan_custom_files_cell, null, false, bindingComponent);
    }

    private static ScanCustomFilesCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static ScanCustomFilesCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only when view is the root of a scan_custom_files_cell layout.
        return (ScanCustomFilesCellBinding) DataBindingUtil.bind(bindingComponent, view, com.tencent.blackkey.R.layout.scan_custom_files_cell);
    }
}
