/*
 * Declares the binding type for the section header cell, exposing a bindable
 * SectionHeaderViewModel item through getItem and an abstract setItem that subclasses implement.
 * The inflate overloads end in DataBindingUtil.inflate with the
 * folder_tag_edit_section_header_cell layout, supplying DataBindingUtil's default component when
 * the caller gives none. The bind overloads wrap a view of that layout that already exists. No
 * child views are exposed as fields.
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

public abstract class FolderTagEditSectionHeaderCellBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    private static FolderTagEditSectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload below, with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static FolderTagEditSectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.SectionHeaderViewModel getItem() {
        // Returns null until setItem has been called with a value.
        return mItem;
    }
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.SectionHeaderViewModel item);

      @NonNull
      private static FolderTagEditSectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
            return DataBindingUtil.inflate(inflater, R.layout.folder_tag_edit_section_header_cell, root, attachToRoot, component);
          }
        @NonNull
      private static FolderTagEditSectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
            // Passing no parent means the returned root carries no parent layout params.
            return DataBindingUtil.inflate(inflater, R.layout.folder_tag_edit_section_header_cell, null, false, component);
          }
        private static FolderTagEditSectionHeaderCellBinding bind(@NonNull View view) {
                return bind(view, DataBindingUtil.getDefaultComponent());
              }
            private static FolderTagEditSectionHeaderCellBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
                // bind returns the binding tied to this layout id, and the cast narrows it to this
                // type.
                return (FolderTagEditSectionHeaderCellBinding)bind(component, view, R.layout.folder_tag_edit_section_header_cell);
              }
        protected FolderTagEditSectionHeaderCellBinding(DataBindingComponent component, View root, int localFieldCount) {
            // The 1 reserves one slot for observing the item.
            super(component, root, 1);
        }
            @Bindable
            protected com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.SectionHeaderViewModel mItem;

}
