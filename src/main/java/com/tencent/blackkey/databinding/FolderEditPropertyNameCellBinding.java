/*
 * Declares the abstract binding for the property-name cell layout. It stores the bound name item
 * and offers static factories that inflate or bind that layout through DataBindingUtil. The
 * concrete subclass finds the text view, implements setItem, and copies the item's name into the
 * view on each rebind.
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
import com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditPropertyNameItem;

public abstract class FolderEditPropertyNameCellBinding extends ViewDataBinding {
    protected FolderEditPropertyNameCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        // Only one observable slot is reserved, for the item itself. The name is read as a plain
        // value and is not observed separately.
        super(bindingComponent, root, 1);
    }
    // variables
    @Bindable
    protected FolderEditPropertyNameItem item;

    /**
     * Returns the stored item, or null when none has been set.
     */
    @Nullable
    public FolderEditPropertyNameItem getItem() {
        return item;
    }

    /**
     * The subclass in this package stores the item, observes it in slot 0 and requests a rebind.
     */
    public abstract void setItem(@Nullable FolderEditPropertyNameItem item);

    @NonNull
    private static FolderEditPropertyNameCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the property-name cell with the default component. With attachToRoot false,
        // root only supplies layout parameters.
        return DataBindingUtil.<FolderEditPropertyNameCellBinding>inflate(inflater, R.layout.folder_edit_property_name_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static FolderEditPropertyNameCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Same inflate, but with a caller-supplied component that may be null.
        return DataBindingUtil.<FolderEditPropertyNameCellBinding>inflate(inflater, R.layout.folder_edit_property_name_cell, root, attachToRoot, bindingComponent);
    }

    private static FolderEditPropertyNameCellBinding bind(@NonNull View view){
        // Binds an existing view of this layout using the default component.
        return DataBindingUtil.<FolderEditPropertyNameCellBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.folder_edit_property_name_cell);
    }

    @NonNull
    private static FolderEditPropertyNameCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, delegating to the component overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static FolderEditPropertyNameCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null root with false returns a detached root view.
        return DataBindingUtil.<FolderEditPropertyNameCellBinding>inflate(inflater, R.layout.folder_edit_property_name_cell, null, false, bindingComponent);
    }

    private static FolderEditPropertyNameCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Bind overload that takes an explicit component.
        return DataBindingUtil.<FolderEditPropertyNameCellBinding>bind(bindingComponent, view, R.layout.folder_edit_property_name_cell);
    }
}
