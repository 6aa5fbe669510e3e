/*
 * Abstract binding for a layout whose only bindable variable is a list view model. It holds the
 * root view and the current item, and the concrete subclass implements setItem. Each static
 * inflate and bind overload ends in DataBindingUtil with this container layout, using the default
 * binding component when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;

public abstract class DetailEventContainerRecyclerViewBinding extends ViewDataBinding {
    /**
     * Current list view model, written by the subclass's setItem and read back by getItem. It is
     * null until the first setItem call.
     */
    @Bindable
    protected IListViewModel mItem;

    protected DetailEventContainerRecyclerViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, 1);
    }

    @androidx.annotation.NonNull
    private static DetailEventContainerRecyclerViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // This overload supplies the default DataBindingComponent and then delegates to the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    private static DetailEventContainerRecyclerViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the inflated view
        // is not added to it.
        return (DetailEventContainerRecyclerViewBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.detail_event_container_recycler_view, root, attachToRoot, bindingComponent);
    }
    @androidx.annotation.NonNull
    private static DetailEventContainerRecyclerViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    private static DetailEventContainerRecyclerViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable DataBindingComponent bindingComponent) {
        // A null parent and false are passed, so the view gets no parent layout parameters and
        // stays detached.
        return (DetailEventContainerRecyclerViewBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.detail_event_container_recycler_view, null, false, bindingComponent);
    }
    private static DetailEventContainerRecyclerViewBinding bind(@androidx.annotation.NonNull View view) {
        // Like inflate, this falls back to the default binding component when none is passed.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DetailEventContainerRecyclerViewBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable DataBindingComponent bindingComponent) {
        // Binds a view of this layout that is already inflated, instead of inflating a new one.
        return (DetailEventContainerRecyclerViewBinding)androidx.databinding.DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_container_recycler_view);
    }

    /**
     * The subclass stores the value, marks it dirty and schedules a rebind. Null is accepted.
     */
    public abstract void setItem(@androidx.annotation.Nullable IListViewModel Item);
    @androidx.annotation.Nullable
    public IListViewModel getItem() {
        return mItem;
    }
}
