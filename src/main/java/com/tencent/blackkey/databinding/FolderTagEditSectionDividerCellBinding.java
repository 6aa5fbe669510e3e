/*
 * Declares the binding type for the section divider cell layout, holding a bindable IItemViewModel
 * item that subclasses set through setItem. The inflate overloads end in DataBindingUtil.inflate
 * with the folder_tag_edit_section_divider_cell layout, filling in the default binding component
 * when none is passed. The bind overloads cast the binding created for a view that is already
 * inflated. The constructor gives the base class one local field slot for observed objects.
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

import com.tencent.blackkey.R;

public abstract class FolderTagEditSectionDividerCellBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    private static FolderTagEditSectionDividerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the inflated view only takes root's layout params and is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static FolderTagEditSectionDividerCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel getItem() {
        return mItem;
    }
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel item);

      @NonNull
      private static FolderTagEditSectionDividerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
            return DataBindingUtil.inflate(inflater, R.layout.folder_tag_edit_section_divider_cell, root, attachToRoot, component);
          }
        @NonNull
      private static FolderTagEditSectionDividerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
            // A null parent with attach false returns a detached view that has no parent layout
            // params.
            return DataBindingUtil.inflate(inflater, R.layout.folder_tag_edit_section_divider_cell, null, false, component);
          }
        private static FolderTagEditSectionDividerCellBinding bind(@NonNull View view) {
                return bind(view, DataBindingUtil.getDefaultComponent());
              }
            private static FolderTagEditSectionDividerCellBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
                // The cast assumes the view was inflated from this same layout id.
                return (FolderTagEditSectionDividerCellBinding)bind(component, view, R.layout.folder_tag_edit_section_divider_cell);
              }
        protected FolderTagEditSectionDividerCellBinding(DataBindingComponent component, View root, int localFieldCount) {
            // One slot lets the binding watch one observable object, the item.
            super(component, root, 1);
        }
            @Bindable
            protected com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel mItem;

}
