/*
 * Holds the app bar, recycler view and toolbar of the folder_edit_activity layout, together with
 * the FolderEditViewModel they show; a subclass implements setItem. The inflate and bind overloads
 * go through DataBindingUtil, and those without a component use the default one. The result is
 * cast to this class, which is bound to that layout.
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

public abstract class FolderEditActivityBinding extends ViewDataBinding {
    /**
     * Stored by the subclass's setItem and returned unchanged by getItem; null until the first
     * set.
     */
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditViewModel item;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.tencent.blackkey.frontend.widget.CenteredTitleToolbar toolbar;
    
    

    /**
     * The three views arrive already resolved; one observable slot is reserved for the view model.
     */
    protected FolderEditActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.tencent.blackkey.frontend.widget.CenteredTitleToolbar toolbar
        ) {
        super(bindingComponent, root, 1);
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    /**
     * FolderEditActivityBindingImpl stores the model, observes it in slot 0 and requests a rebind.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditViewModel item);
    @Nullable
    public com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditViewModel getItem() {
        return item;
    }
                
    /**
     * Supplies the default component and delegates to the four-argument overload.
     */
    @NonNull
    private static FolderEditActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static FolderEditActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast is valid only while folder_edit_activity is bound to this class.
        return (FolderEditActivityBinding)DataBindingUtil.inflate(inflater, R.layout.folder_edit_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static FolderEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static FolderEditActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view stays detached until the caller attaches it.
        return (FolderEditActivityBinding)DataBindingUtil.inflate(inflater, R.layout.folder_edit_activity, null, false, bindingComponent);
    }
    private static FolderEditActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from folder_edit_activity instead of creating a new one.
     */
    private static FolderEditActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FolderEditActivityBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.folder_edit_activity);
    }

}
