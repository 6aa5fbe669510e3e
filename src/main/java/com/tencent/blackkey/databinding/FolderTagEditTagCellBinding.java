/*
 * Declares the binding type for a tag cell whose root is a Button, holding a bindable
 * TagItemViewModel item that the subclass sets through setItem. The inflate overloads end in
 * DataBindingUtil.inflate with the folder_tag_edit_tag_cell layout, using the default component
 * when none is given. The bind overloads wrap a view that is already inflated. The constructor
 * stores the button the subclass mapped and gives the base class one observed-object slot.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel;

public abstract class FolderTagEditTagCellBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    private static FolderTagEditTagCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static FolderTagEditTagCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the button comes back unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public TagItemViewModel getItem() {
        return mItem;
    }
    public abstract void setItem(@Nullable TagItemViewModel item);

    /**
     * Set once in the constructor; the subclass passes the root view, which is the only view the
     * layout maps.
     */
    @NonNull
    public final android.widget.Button button;

      @NonNull
      private static FolderTagEditTagCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
            return DataBindingUtil.inflate(inflater, R.layout.folder_tag_edit_tag_cell, root, attachToRoot, component);
          }
        @NonNull
      private static FolderTagEditTagCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
            return DataBindingUtil.inflate(inflater, R.layout.folder_tag_edit_tag_cell, null, false, component);
          }
        private static FolderTagEditTagCellBinding bind(@NonNull View view) {
                return bind(view, DataBindingUtil.getDefaultComponent());
              }
            private static FolderTagEditTagCellBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
                // The cast holds only when the view came from this layout.
                return (FolderTagEditTagCellBinding)bind(component, view, R.layout.folder_tag_edit_tag_cell);
              }
        protected FolderTagEditTagCellBinding(DataBindingComponent component, View root, int localFieldCount,
             android.widget.Button button) {
            super(component, root, 1);
            // Assigned before any binding pass, since the subclass constructor calls invalidateAll
            // only after this returns.
            this.button = button;
        }
            @Bindable
            protected TagItemViewModel mItem;

}
