/*
 * Declares the binding for the recent_sub_fragment layout. It exposes the content frame and the
 * RecyclerView, and holds the PlayHistoryViewModel in a bindable field that subclasses fill
 * through setViewModel. Static helpers inflate the layout, or attach to an existing view, through
 * DataBindingUtil with either the default DataBindingComponent or a supplied one.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.playhistory.viewmodel.PlayHistoryViewModel;

public abstract class RecentSubFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    protected PlayHistoryViewModel mViewModel;

    protected RecentSubFragmentBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, RecyclerView recyclerView, FrameLayout recentContent) {
        // The base class is told of 3 observed local fields, which the implementing class uses for
        // the load state, the list cell and the recent-load model.
        super(_bindingComponent, _root, 3);
        this.recyclerView = recyclerView;
        // The view passed in as recentContent is the one exposed as contentFrame.
        this.contentFrame = recentContent;
    }

    public abstract void setViewModel(
        @Nullable PlayHistoryViewModel ViewModel);

    @Nullable
    private PlayHistoryViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    private static RecentSubFragmentBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without an explicit component, the default DataBindingComponent is used.
        return inflate(inflater, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static RecentSubFragmentBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent component) {
        return DataBindingUtil
            .inflate(inflater, R.layout.recent_sub_fragment, root, attachToRoot, component);
    }

    @NonNull
    private static RecentSubFragmentBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static RecentSubFragmentBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent with attachToRoot false returns a detached tree that the caller must add
        // to a parent itself.
        return DataBindingUtil
            .inflate(inflater, R.layout.recent_sub_fragment, null, false,
                component);
    }

    private static RecentSubFragmentBinding bind(
        @NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static RecentSubFragmentBinding bind(
        @NonNull View view, @Nullable DataBindingComponent component) {
        // bind expects a view already inflated from recent_sub_fragment; DataBindingUtil uses the
        // layout id to pick the binding class.
        return DataBindingUtil.bind(component, view,
            R.layout.recent_sub_fragment);
    }
}
