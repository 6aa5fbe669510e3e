/*
 * Declares the binding for the common content-list screen layout. It holds non-null references to
 * the layout's bottom operation bar, list, app bar, toolbar, operation container and overlay view,
 * plus the bindable IListViewModel item. Subclasses supply setItem, which the implementation below
 * uses to observe the item and schedule a rebind. Static inflate and bind overloads create
 * instances from R.layout.common_content_list_activity and fall back to DataBindingUtil's default
 * component when none is passed.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout;

public abstract class CommonContentListActivityBinding extends ViewDataBinding {
    
    @NonNull
    public final BottomOperationLayout bottomOperationLayout;
    
    @NonNull
    public final RecyclerView recyclerView;
    
    @NonNull
    public final AppBarLayout appBar;
    
    @NonNull
    public final CenteredTitleToolbar toolbar;
    
    @NonNull
    public final FrameLayout operationContainer;
    
    @NonNull
    public final View overlayView;
    
    /**
     * Current view model. getItem and the implementation's executeBindings read it, and the
     * implementation's setItem writes it.
     */
    @Bindable
    protected IListViewModel item;
    
    protected CommonContentListActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            BottomOperationLayout bottomOperationLayout, RecyclerView recyclerView, AppBarLayout appBar,
            CenteredTitleToolbar toolbar, FrameLayout operationContainer, View overlayView) {
        // Passes a fixed count of two observable slots rather than _localFieldCount; the
        // implementation uses slot 0 for the item and slot 1 for the item's load-state field.
        super(_bindingComponent, _root, 2);
        this.bottomOperationLayout = bottomOperationLayout;
        this.recyclerView = recyclerView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.operationContainer = operationContainer;
        this.overlayView = overlayView;
    }
    
    /**
     * Implementations must register the item for change tracking, store it in item and request a
     * rebind, so the views update on the next binding pass.
     */
    public abstract void setItem(@Nullable IListViewModel item);
    
    @Nullable
    public IListViewModel getItem() {
        return item;
    }
    
    @NonNull
    private static CommonContentListActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component, which
        // is null unless one was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    private static CommonContentListActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the inflated view is also added to root; the cast relies on
        // this layout id producing this binding type.
        return (CommonContentListActivityBinding)DataBindingUtil.inflate(inflater, R.layout.common_content_list_activity, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    private static CommonContentListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    private static CommonContentListActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root view comes back detached and the caller must add
        // it.
        return (CommonContentListActivityBinding)DataBindingUtil.inflate(inflater, R.layout.common_content_list_activity, null, false, bindingComponent);
    }
    
    private static CommonContentListActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    private static CommonContentListActivityBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Builds the binding over an already inflated view, using ViewDataBinding's protected bind
        // helper keyed by the same layout id.
        return (CommonContentListActivityBinding)bind(bindingComponent, view, R.layout.common_content_list_activity);
    }
}
