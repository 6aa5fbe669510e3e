/*
 * Declares the typed view references for the detail content list layout and two bindable
 * variables: an IListViewModel item and a DetailViewModel. It also provides static factories that
 * inflate that layout into this type. The setters are abstract, so a subclass decides how setting
 * a variable schedules view updates, while the getters only return the stored fields. The inflate
 * methods pass R.layout.detail_content_list_activity to DataBindingUtil and cast the result, which
 * relies on that layout producing a binding of this type.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public abstract class DetailContentListActivityBinding extends ViewDataBinding {

    @NonNull
    public final com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout bottomOperationLayout;
    @NonNull
    public final androidx.viewpager.widget.ViewPager detailViewPager;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final com.liaoinstan.springview.widget.SpringView listWrapper;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout mainAppbar;
    @NonNull
    public final com.tencent.blackkey.frontend.widget.CenteredTitleToolbar toolbar;
    @NonNull
    public final View bottomShadow;
    @NonNull
    public final com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab tabLayout;
    /**
     * Protected so the subclass can store the value in its setter; getItem only reads it back.
     */
    @Bindable
    protected com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel mItem;
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel mDetailViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass will register. The views
     * come already located in the inflated layout and are declared non-null.
     */
    protected DetailContentListActivityBinding(@Nullable androidx.databinding.DataBindingComponent _bindingComponent
        , @NonNull View _root, int _localFieldCount
        , @NonNull com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout bottomOperationLayout
        , @NonNull androidx.viewpager.widget.ViewPager detailViewPager
        , @NonNull androidx.recyclerview.widget.RecyclerView list
        , @NonNull com.liaoinstan.springview.widget.SpringView listWrapper
        , @NonNull com.google.android.material.appbar.AppBarLayout mainAppbar
        , @NonNull com.tencent.blackkey.frontend.widget.CenteredTitleToolbar toolbar
        , @NonNull View bottomShadow
        , @NonNull com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab tabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomOperationLayout = bottomOperationLayout;
        this.detailViewPager = detailViewPager;
        this.list = list;
        this.listWrapper = listWrapper;
        this.mainAppbar = mainAppbar;
        this.toolbar = toolbar;
        this.bottomShadow = bottomShadow;
        this.tabLayout = tabLayout;
    }

    /**
     * getItem returns mItem, so an implementation must store the new value there for the getter to
     * reflect it.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel Item);
    @Nullable
    public com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel getItem() {
        return mItem;
    }

    /**
     * As with setItem, the value must end up in mDetailViewModel for getDetailViewModel to return
     * it.
     */
    public abstract void setDetailViewModel(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel DetailViewModel);
    @Nullable
    public com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel getDetailViewModel() {
        return mDetailViewModel;
    }
    // attaches to the parent only when attachToRoot is true
    @NonNull
    public static DetailContentListActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // root is always passed so the inflater can build layout params from it, even when the
        // view is not attached.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Overload that takes an explicit component; the public overload supplies DataBindingUtil's
     * default component.
     */
    @NonNull
    private static DetailContentListActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        // The cast assumes the layout resolves to a binding of this class; any other binding type
        // would throw ClassCastException.
        return (DetailContentListActivityBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.detail_content_list_activity, root, attachToRoot, component);
    }
    @NonNull
    private static DetailContentListActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        return (DetailContentListActivityBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.detail_content_list_activity, null, false, component);
    }
    private static DetailContentListActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListActivityBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent component) {
        return (DetailContentListActivityBinding)bind(component, view, R.layout.detail_content_list_activity);
    }
}
