/*
 * Declares the abstract binding for the search_activity layout. It exposes the app bar, the search
 * and clear buttons, the coordinator layout, the result list, a divider, the search text field and
 * a content container as final fields. It keeps the bound IListViewModel in mRootCell, which a
 * subclass sets through setRootCell. The static inflate and bind helpers go through
 * DataBindingUtil with this layout's id, using the default DataBindingComponent when none is
 * given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;

public abstract class SearchActivityBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final Button searchButton;

    @NonNull
    public final ImageButton clearButton;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final EditText searchText;

    @NonNull
    public final FrameLayout contentContainer;

    /**
     * Set by the subclass's setRootCell; read here only through the private getRootCell.
     */
    @Bindable
    protected IListViewModel mRootCell;

    /**
     * Constructor parameters and fields differ in name: backButton is stored in clearButton and
     * searchInput in searchText, so callers pass views in parameter order, not by field name.
     */
    protected SearchActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBarLayout
        , Button searchButton
        , ImageButton backButton
        , CoordinatorLayout coordinatorLayout
        , RecyclerView recyclerView
        , View dividerView
        , EditText searchInput
        , FrameLayout contentContainer
        ) {
        // The base class is told of 2 observed slots whatever localFieldCount is passed.
        super(bindingComponent, root, 2);
        this.appBarLayout = appBarLayout;
        this.searchButton = searchButton;
        this.clearButton = backButton;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.dividerView = dividerView;
        this.searchText = searchInput;
        this.contentContainer = contentContainer;
    }
    public abstract void setRootCell(@Nullable IListViewModel RootCell);

    @Nullable
    private IListViewModel getRootCell() {
        return mRootCell;
    }

    @NonNull
    private static SearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root and attachToRoot act as they do for LayoutInflater; DataBindingUtil picks the
        // binding class for the layout.
        return DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout params are not
        // resolved against a container.
        return DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.search_activity, null, false, bindingComponent);
    }

    private static SearchActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static SearchActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only when view is the root of a search_activity layout.
        return (SearchActivityBinding) DataBindingUtil.bind(bindingComponent, view, com.tencent.blackkey.R.layout.search_activity);
    }
}
