/*
 * Declares the binding for the guest_list_fragment layout. It holds four public view references
 * (bottom operation layout, swipe-menu RecyclerView, bottom shadow and content container) plus a
 * bindable GuestBaseViewModel whose setter the concrete subclass supplies. The constructor stores
 * the views in final fields. The static helpers either inflate the layout through DataBindingUtil
 * or bind an existing view through ViewDataBinding.bind, and they use the default
 * DataBindingComponent when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestBaseViewModel;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

public abstract class GuestListFragmentBinding extends ViewDataBinding {

    /**
     * Only the subclass's setViewModel writes this field, and it also marks the binding dirty;
     * assigning the field directly would skip that rebind.
     */
    @Bindable
    protected GuestBaseViewModel mViewModel;
    @NonNull
    public final BottomOperationLayout bottomOperationLayout;
    @NonNull
    public final SwipeMenuRecyclerView recyclerView;
    @NonNull
    public final View bottomShadow;
    @NonNull
    public final FrameLayout contentContainer;

    protected GuestListFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , BottomOperationLayout bottomOperationLayout
        , SwipeMenuRecyclerView recyclerView
        , View bottomShadow
        , FrameLayout contentContainer
    ) {
        // A fixed count of 4 goes to the base class, giving the four registration slots the
        // subclass observes: load state, edit cell, root cell and list cell.
        super(bindingComponent, root, 4
        );
        this.bottomOperationLayout = bottomOperationLayout;
        this.recyclerView = recyclerView;
        this.bottomShadow = bottomShadow;
        this.contentContainer = contentContainer;
    }

    @Nullable
    private GuestBaseViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable GuestBaseViewModel ViewModel);


    @NonNull
    private static GuestListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static GuestListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // attachToParent decides whether the inflated root is added to parent; the result is cast
        // to this type through the generic return of DataBindingUtil.inflate.
        return DataBindingUtil.inflate(inflater, R.layout.guest_list_fragment, parent, attachToParent, bindingComponent);
    }
    @NonNull
    private static GuestListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static GuestListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attachment, the inflated root is detached, and the caller must
        // add it to a hierarchy.
        return DataBindingUtil.inflate(inflater, R.layout.guest_list_fragment, null, false, bindingComponent);
    }
    private static GuestListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static GuestListFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view that has already been inflated; the layout id tells the base class which
        // binding to build for it.
        return (GuestListFragmentBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.guest_list_fragment);
    }

}
