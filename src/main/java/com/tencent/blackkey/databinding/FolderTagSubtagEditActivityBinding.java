/*
 * Declares the binding type for the subtag edit screen layout, exposing its app bar, recycler view
 * and centered-title toolbar as final fields, plus a bindable SubtagEditViewModel. The inflate
 * overloads all go to DataBindingUtil.inflate with folder_tag_subtag_edit_activity, using the
 * default component when none is passed. The bind overloads cast the binding for a view that is
 * already inflated. A subclass maps the views, passes them to the constructor and implements
 * setViewModel; getViewModel is final and returns the stored field.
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

public abstract class FolderTagSubtagEditActivityBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    private static FolderTagSubtagEditActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static FolderTagSubtagEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public final com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.SubtagEditViewModel getViewModel() {
        // Null until setViewModel has stored a value.
        return mViewModel;
    }
    public abstract void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.SubtagEditViewModel viewModel);

    /**
     * These views are handed in by the subclass and never reassigned, so references held by
     * callers stay valid for the life of the binding.
     */
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.tencent.blackkey.frontend.widget.CenteredTitleToolbar toolbar;

      @NonNull
      private static FolderTagSubtagEditActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
            return DataBindingUtil.inflate(inflater, R.layout.folder_tag_subtag_edit_activity, root, attachToRoot, component);
          }
        @NonNull
      private static FolderTagSubtagEditActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
            // A null parent with attach false returns the root unattached, without parent layout
            // params.
            return DataBindingUtil.inflate(inflater, R.layout.folder_tag_subtag_edit_activity, null, false, component);
          }
        private static FolderTagSubtagEditActivityBinding bind(@NonNull View view) {
                return bind(view, DataBindingUtil.getDefaultComponent());
              }
            private static FolderTagSubtagEditActivityBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
                return (FolderTagSubtagEditActivityBinding)bind(component, view, R.layout.folder_tag_subtag_edit_activity);
              }
        protected FolderTagSubtagEditActivityBinding(DataBindingComponent component, View root, int localFieldCount,
             com.google.android.material.appbar.AppBarLayout appBar,
             androidx.recyclerview.widget.RecyclerView recyclerView,
             com.tencent.blackkey.frontend.widget.CenteredTitleToolbar toolbar) {
            // Two slots are reserved for observed objects, one more than the cell bindings use.
            super(component, root, 2);
            this.appBar = appBar;
            this.recyclerView = recyclerView;
            this.toolbar = toolbar;
        }
            @Bindable
            protected com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.SubtagEditViewModel mViewModel;

}
