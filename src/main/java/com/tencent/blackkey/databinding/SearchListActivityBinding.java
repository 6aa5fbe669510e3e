/*
 * Abstract binding for the search list activity layout. It exposes the app bar, the horizontal
 * scroll tab, the centered toolbar and the view pager as final fields and declares no bindable
 * variables, so it only gives typed access to these views. The static inflate and bind helpers
 * resolve R.layout.search_list_activity through DataBindingUtil and use the default component when
 * none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public abstract class SearchListActivityBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab tabLayout;
    @NonNull
    public final com.tencent.blackkey.frontend.widget.CenteredToolbar toolbar;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    protected SearchListActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab tabLayout
        , com.tencent.blackkey.frontend.widget.CenteredToolbar toolbar
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        // Passes zero observer slots because this layout observes no variables.
        super(_bindingComponent, _root, 0);
        this.appBarLayout = appBarLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @NonNull
    private static SearchListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SearchListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root; otherwise root, if given,
        // only supplies the layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.search_list_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static SearchListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static SearchListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent view.
        return DataBindingUtil.inflate(inflater, R.layout.search_list_activity, null, false, bindingComponent);
    }
    private static SearchListActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static SearchListActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of search_list_activity for the cast to hold.
        return (SearchListActivityBinding)bind(bindingComponent, view, R.layout.search_list_activity);
    }
}
