/*
 * Abstract binding for the search content list container layout. It holds the bottom operation
 * layout, the operation container, the swipe-menu recycler view, the mask view and the bindable
 * SearchContentListViewModel item, which a subclass binds through setItem. The static inflate and
 * bind helpers resolve R.layout.search_content_list_container through DataBindingUtil and use the
 * default DataBindingComponent when none is given. They are private, so only this class can call
 * them.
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
import com.tencent.blackkey.frontend.usecases.search.viewmodel.SearchContentListViewModel;

public abstract class SearchContentListContainerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout bottomOperationLayout;
    @NonNull
    public final android.widget.FrameLayout operationContainer;
    @NonNull
    public final com.tubb.smrv.SwipeMenuRecyclerView recyclerView;
    @NonNull
    public final android.view.View maskView;
    // variables
    @Bindable
    protected SearchContentListViewModel item;

    protected SearchContentListContainerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout bottomOperationLayout
        , android.widget.FrameLayout operationContainer
        , com.tubb.smrv.SwipeMenuRecyclerView recyclerView
        , android.view.View maskView
    ) {
        // Reserves two observer slots in the superclass whatever _localFieldCount holds; the
        // implementation uses them for the item and its loadState field.
        super(_bindingComponent, _root, 2);
        this.bottomOperationLayout = bottomOperationLayout;
        this.operationContainer = operationContainer;
        this.recyclerView = recyclerView;
        this.maskView = maskView;
    }
    /**
     * Implementations store the item and must also register it for change notifications and
     * request a rebind.
     */
    public abstract void setItem(@Nullable SearchContentListViewModel item);
    @Nullable
    public SearchContentListViewModel getItem() {
        return item;
    }

    @NonNull
    private static SearchContentListContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SearchContentListContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root; otherwise root, if given,
        // only supplies the layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.search_content_list_container, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static SearchContentListContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchContentListContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout's root element gets no layout parameters from a
        // parent.
        return DataBindingUtil.inflate(inflater, R.layout.search_content_list_container, null, false, bindingComponent);
    }
    private static SearchContentListContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static SearchContentListContainerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of search_content_list_container for the cast to this type to
        // hold.
        return (SearchContentListContainerBinding)bind(bindingComponent, view, R.layout.search_content_list_container);
    }
}
