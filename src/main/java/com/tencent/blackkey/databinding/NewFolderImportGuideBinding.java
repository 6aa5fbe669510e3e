/*
 * Declares the binding for the import-guide layout: a public guideContainer view and a bindable
 * NewFolderImportGuideViewModel item with an abstract setter. Static helpers inflate
 * R.layout.new_folder_import_guide, or bind an existing view, and cast the result to this type.
 * The concrete subclass supplies setItem and all view updates.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderImportGuideViewModel;

public abstract class NewFolderImportGuideBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout guideContainer;
    // variables
    @Bindable
    protected NewFolderImportGuideViewModel item;

    // methods
    public abstract void setItem(@Nullable NewFolderImportGuideViewModel item);
    /**
     * Returns the value last stored by setItem, or null before any call.
     */
    @Nullable
    public NewFolderImportGuideViewModel getItem() { return item; }
    /**
     * localFieldCount is not forwarded; the superclass always gets 3. This matches the three slots
     * the subclass observes: the item, its step list and its expanded flag.
     */
    protected NewFolderImportGuideBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout guideContainer
        ) {
        super(bindingComponent, root, 3);
        this.guideContainer = guideContainer;
    }
    //static methods
    @NonNull
    private static NewFolderImportGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static NewFolderImportGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil returns a plain ViewDataBinding, so the cast relies on this layout
        // resource mapping to this binding type.
        return ((NewFolderImportGuideBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_folder_import_guide, root, attachToRoot, bindingComponent));
    }
    @NonNull
    private static NewFolderImportGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return ((NewFolderImportGuideBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_folder_import_guide, null, false, DataBindingUtil.getDefaultComponent()));
    }
    @NonNull
    private static NewFolderImportGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return ((NewFolderImportGuideBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_folder_import_guide, null, false, bindingComponent));
    }
    private static NewFolderImportGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static NewFolderImportGuideBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return ((NewFolderImportGuideBinding)bind(bindingComponent, view, R.layout.new_folder_import_guide));
    }
}
