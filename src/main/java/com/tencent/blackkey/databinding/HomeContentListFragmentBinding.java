/*
 * Declares the views of the home_content_list_fragment layout: app bar, coordinator layout, search
 * bar and recycler view. It also holds a bindable ICellContainer that the concrete binding passes
 * to the list. setItem is left abstract. The static helpers pass the layout id to DataBindingUtil
 * to inflate or bind the layout as this type.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer;
import com.tencent.blackkey.frontend.widget.NoNonTouchNestedRecyclerView;

public abstract class HomeContentListFragmentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final AppBarLayout appBar;
    /**
     * The layout's root view, taken from binding slot 0.
     */
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Receives the ICellContainer through the setItems binding adapter.
     */
    @NonNull
    public final NoNonTouchNestedRecyclerView recyclerView;
    /**
     * A plain View whose background comes from a theme attribute during binding.
     */
    @NonNull
    public final View searchBar;
    /**
     * Placed by its id; no binding expression sets it.
     */
    @NonNull
    public final TextView searchText;
    /**
     * Placed by its id; it holds the search text.
     */
    @NonNull
    public final android.widget.FrameLayout searchTextContainer;
    // variables
    @Bindable
    protected ICellContainer mItem;

    protected HomeContentListFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root, int localFieldCount,
      AppBarLayout appBar, android.widget.FrameLayout frameContainer, CoordinatorLayout coordinatorLayout,
      NoNonTouchNestedRecyclerView recyclerView, View searchBar, TextView searchText, android.widget.FrameLayout searchTextContainer) {

        // Reserves one local field slot, which the concrete binding uses to observe the
        // container's load state.
        super(bindingComponent, root, 1);
        this.appBar = appBar;
        this.frameContainer = frameContainer;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
        this.searchText = searchText;
        this.searchTextContainer = searchTextContainer;
    }

    public abstract void setItem(@Nullable ICellContainer Item);
    /**
     * Returns the last value given to setItem, or null before one is set.
     */
    @Nullable
    public ICellContainer getItem() {
        return mItem;
    }

    @NonNull
    private static HomeContentListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Adds the view to root only when attachToRoot is true.
        return androidx.databinding.DataBindingUtil.<HomeContentListFragmentBinding>inflate(inflater, com.tencent.blackkey.R.layout.home_content_list_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeContentListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching.
        return androidx.databinding.DataBindingUtil.<HomeContentListFragmentBinding>inflate(inflater, com.tencent.blackkey.R.layout.home_content_list_fragment, null, false, bindingComponent);
    }
    private static HomeContentListFragmentBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static HomeContentListFragmentBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The cast holds because the layout id selects this binding type.
        return (HomeContentListFragmentBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.home_content_list_fragment);
    }
}
