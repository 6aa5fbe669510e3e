/*
 * Declares the binding for the webview_debug_fragment layout. It exposes the screen's text field,
 * button, app bar and toolbar as fields and holds the IListViewModel that the implementing class
 * binds to the list. Its static helpers inflate or bind that layout through DataBindingUtil, using
 * the default DataBindingComponent when none is passed. The constructor receives the four views
 * already found by the implementing class and keeps them for direct use.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;

public abstract class WebviewDebugFragmentBinding extends ViewDataBinding {
    /**
     * With attachToRoot true the inflated layout is added to root; root may be null.
     */
    @NonNull
    private static WebviewDebugFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static WebviewDebugFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (WebviewDebugFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.webview_debug_fragment, root, attachToRoot, component);
    }
    @NonNull
    private static WebviewDebugFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static WebviewDebugFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (WebviewDebugFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.webview_debug_fragment, null, false, component);
    }
    /**
     * Binds a view already inflated from webview_debug_fragment; the cast holds only for a view
     * from that layout.
     */
    private static WebviewDebugFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static WebviewDebugFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (WebviewDebugFragmentBinding)bind(bindingComponent, view, R.layout.webview_debug_fragment);
    }

    /**
     * The four views arrive already looked up by id; the subclass takes them from its mapped
     * bindings array.
     */
    protected WebviewDebugFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText autoCompleteTextView, Button button, AppBarLayout mainAppbar, Toolbar toolbar) {
        super(bindingComponent, root, 1);
        this.autoCompleteTextView = autoCompleteTextView;
        this.button = button;
        this.mainAppbar = mainAppbar;
        this.toolbar = toolbar;
    }
    @Nullable
    private IListViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@Nullable IListViewModel viewModel);
    /**
     * These view fields are final, so each one stays the same view for the life of the binding.
     */
    @NonNull
    public final EditText autoCompleteTextView;
    @NonNull
    public final Button button;
    @NonNull
    public final AppBarLayout mainAppbar;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Written by setViewModel in the implementing class; marked bindable so its change can be
     * announced under its variable id.
     */
    @Bindable
    protected IListViewModel mViewModel;
}
