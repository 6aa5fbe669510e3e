/*
 * Declares the base binding for the detail_activity layout. It exposes the bottom operation bar,
 * two ViewStubProxy holders for the full and small content layouts, the SingleTapToggleLayout info
 * view and an ImageButton. It also holds two bindable variables, a DetailViewModel and a
 * DetailContentViewModel, whose setters are abstract. The static helpers inflate or bind the
 * layout through DataBindingUtil, falling back to the default component when none is passed.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.tencent.blackkey.frontend.usecases.detail.SingleTapToggleLayout;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailContentViewModel;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout;

public abstract class DetailActivityBinding extends ViewDataBinding {
    @NonNull
    public final BottomOperationLayout bottomOperationLayout;
    // variables
    @Bindable
    protected DetailViewModel viewModel;
    @Bindable
    protected DetailContentViewModel item;
    /**
     * A ViewStubProxy wraps a ViewStub whose layout is inflated only on demand, so views inside
     * detailContentFull and detailContentSmall cannot be reached until that stub has been
     * inflated.
     */
    @NonNull
    public final ViewStubProxy detailContentFull;
    @NonNull
    public final ViewStubProxy detailContentSmall;
    @NonNull
    public final SingleTapToggleLayout info;
    @NonNull
    public final ImageButton imageButton;

    protected DetailActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , BottomOperationLayout bottomOperationLayout
        , ViewStubProxy detailContentFull
        , ViewStubProxy detailContentSmall
        , SingleTapToggleLayout info
        , ImageButton imageButton) {
        // Reserves two observable slots regardless of the argument.
        super(_bindingComponent, _root, 2);
        this.bottomOperationLayout = bottomOperationLayout;
        this.detailContentFull = detailContentFull;
        this.detailContentSmall = detailContentSmall;
        this.info = info;
        this.imageButton = imageButton;
    }
    public abstract void setViewModel(@Nullable DetailViewModel viewModel);
    public abstract void setItem(@Nullable DetailContentViewModel item);

    /**
     * Returns the protected field directly; it stays null until something assigns it.
     */
    @Nullable
    public DetailContentViewModel getItem() {
        return item;
    }
    @Nullable
    public DetailViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    private static DetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated layout is added to root or root only provides
        // layout parameters. The cast relies on detail_activity mapping to this binding class.
        return (DetailActivityBinding)DataBindingUtil.<DetailActivityBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the result is detached.
        return (DetailActivityBinding)DataBindingUtil.<DetailActivityBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_activity, null, false, bindingComponent);
    }
    private static DetailActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds views already inflated from detail_activity instead of inflating new ones.
        return (DetailActivityBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.detail_activity);
    }
}
