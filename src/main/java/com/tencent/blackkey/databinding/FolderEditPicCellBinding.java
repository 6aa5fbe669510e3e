/*
 * Declares the abstract binding for the picture cell layout. It stores the bound picture item and
 * offers static factories that inflate or bind that layout through DataBindingUtil. It has no view
 * fields: the subclass finds its own image view and implements setItem to observe the item and
 * schedule a rebind.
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
import com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditPicItem;

public abstract class FolderEditPicCellBinding extends ViewDataBinding {
    protected FolderEditPicCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        // Two observable slots are always reserved: slot 0 for the item and slot 1 for its
        // picture-URL field.
        super(bindingComponent, root, 2);
    }
    // variables
    @Bindable
    protected FolderEditPicItem item;

    /**
     * Returns the item most recently given to setItem, or null before any is set.
     */
    @Nullable
    public FolderEditPicItem getItem() {
        return item;
    }

    /**
     * The subclass in this package stores the item, observes it and requests a rebind.
     */
    public abstract void setItem(@Nullable FolderEditPicItem item);

    /**
     * Inflates the picture cell with the default component. With attachToRoot false, root only
     * provides layout parameters.
     */
    @NonNull
    private static FolderEditPicCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<FolderEditPicCellBinding>inflate(inflater, R.layout.folder_edit_pic_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate overload that takes a caller-chosen component, which may be null.
     */
    @NonNull
    private static FolderEditPicCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FolderEditPicCellBinding>inflate(inflater, R.layout.folder_edit_pic_cell, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds an existing view of this layout with the default component.
     */
    private static FolderEditPicCellBinding bind(@NonNull View view){
        return DataBindingUtil.<FolderEditPicCellBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.folder_edit_pic_cell);
    }

    /**
     * Delegates to the parentless component overload below, using the default component.
     */
    @NonNull
    private static FolderEditPicCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static FolderEditPicCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passing a null root with false returns a root view that is not attached to any parent.
        return DataBindingUtil.<FolderEditPicCellBinding>inflate(inflater, R.layout.folder_edit_pic_cell, null, false, bindingComponent);
    }

    /**
     * Bind overload that takes an explicit component.
     */
    private static FolderEditPicCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FolderEditPicCellBinding>bind(bindingComponent, view, R.layout.folder_edit_pic_cell);
    }
}
