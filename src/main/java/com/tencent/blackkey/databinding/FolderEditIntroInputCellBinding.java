/*
 * Declares the abstract binding for the intro-input cell layout. It holds the input field and the
 * count-hint text view that its subclass passes in, stores the bound item, and offers static
 * factories that inflate or bind the layout through DataBindingUtil. Subclasses implement setItem
 * so that assigning an item schedules a rebind, while getItem only returns the stored field.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditIntroInputItem;
import com.tencent.blackkey.frontend.widget.InputEditText;

public abstract class FolderEditIntroInputCellBinding extends ViewDataBinding {
    protected FolderEditIntroInputCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , InputEditText inputEdit
            , TextView numHint
    ) {
        // The superclass always gets two observable slots, whatever localFieldCount says. The
        // subclass uses slot 0 for the item and slot 1 for the item's text field.
        super(bindingComponent, root, 2);
        this.inputEdit = inputEdit;
        this.numHint = numHint;
    }
    @NonNull
    public final InputEditText inputEdit;
    @NonNull
    public final TextView numHint;
    // variables
    @Bindable
    protected FolderEditIntroInputItem item;

    /**
     * Returns whatever setItem last stored, or null if no item has been set yet.
     */
    @Nullable
    public FolderEditIntroInputItem getItem() {
        return item;
    }

    /**
     * The subclass in this package stores the item, registers it for change callbacks, marks it
     * dirty and requests a rebind.
     */
    public abstract void setItem(@Nullable FolderEditIntroInputItem item);

    /**
     * Inflates the cell layout with the default binding component. When attachToRoot is false,
     * root only supplies layout parameters and does not become the parent.
     */
    @NonNull
    private static FolderEditIntroInputCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<FolderEditIntroInputCellBinding>inflate(inflater, R.layout.folder_edit_intro_input_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the overload above, but the caller chooses the binding component, which may be null.
     */
    @NonNull
    private static FolderEditIntroInputCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FolderEditIntroInputCellBinding>inflate(inflater, R.layout.folder_edit_intro_input_cell, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds a view that already has this layout, using the default component, instead of inflating
     * a new one.
     */
    private static FolderEditIntroInputCellBinding bind(@NonNull View view){
        return DataBindingUtil.<FolderEditIntroInputCellBinding>bind(DataBindingUtil.getDefaultComponent(), view, R.layout.folder_edit_intro_input_cell);
    }

    /**
     * Inflates with no parent by delegating to the component overload below with the default
     * component.
     */
    @NonNull
    private static FolderEditIntroInputCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static FolderEditIntroInputCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null root with attachToRoot false returns a detached root view that has no parent
        // layout parameters.
        return DataBindingUtil.<FolderEditIntroInputCellBinding>inflate(inflater, R.layout.folder_edit_intro_input_cell, null, false, bindingComponent);
    }

    /**
     * Bind variant that takes an explicit component in place of the default one.
     */
    private static FolderEditIntroInputCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FolderEditIntroInputCellBinding>bind(bindingComponent, view, R.layout.folder_edit_intro_input_cell);
    }
}
