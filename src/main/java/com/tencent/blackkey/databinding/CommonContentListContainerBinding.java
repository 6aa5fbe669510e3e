/*
 * Declares the binding for the list container layout. It exposes the bottom operation bar, the
 * swipe-menu recycler view and the divider view, plus the bindable IListViewModel that the
 * implementation subclass applies. The static inflate and bind helpers all load or attach
 * R.layout.common_content_list_container through DataBindingUtil, using either DataBindingUtil's
 * default component or a given one. Only the three-argument inflate is public.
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
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

public abstract class CommonContentListContainerBinding extends ViewDataBinding {


    @NonNull
    public final BottomOperationLayout bottomOperationLayout;

    @NonNull
    public final SwipeMenuRecyclerView recyclerView;

    @NonNull
    public final View bottomDivider;

    @Bindable
    protected IListViewModel viewModel;

    protected CommonContentListContainerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , BottomOperationLayout bottomOperationLayout
        , SwipeMenuRecyclerView recyclerView
        , View bottomDivider
        ) {
        // Reserves two observable slots. The implementation uses slot 0 for the view model and
        // slot 1 for its load state field.
        super(bindingComponent, root, 2);
        this.bottomOperationLayout = bottomOperationLayout;
        this.recyclerView = recyclerView;
        this.bottomDivider = bottomDivider;
    }
    public abstract void setViewModel(@Nullable IListViewModel viewModel);

    @Nullable
    public IListViewModel getViewModel() { return viewModel; }

    @NonNull
    private static CommonContentListContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static CommonContentListContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent with attachToRoot false, so the inflated root is not added to any
        // view group.
        return DataBindingUtil.inflate(inflater, R.layout.common_content_list_container, null, false, bindingComponent);
    }


    @NonNull
    public static CommonContentListContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The only public entry point. It takes whatever default component DataBindingUtil
        // currently holds.
        return DataBindingUtil.inflate(inflater, R.layout.common_content_list_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static CommonContentListContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.common_content_list_container, root, attachToRoot, bindingComponent);
    }

    private static CommonContentListContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static CommonContentListContainerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Attaches a binding to a view already inflated from this layout instead of inflating a
        // new one.
        return DataBindingUtil.bind(bindingComponent, view, R.layout.common_content_list_container);
    }

}
