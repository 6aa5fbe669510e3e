/*
 * Declares the binding for the recommend_tip layout. It exposes three image views, a frame, a text
 * view and the root ConstraintLayout as public final fields. A JukeboxTipViewModel is kept in a
 * bindable field that is set through the abstract setViewModel and read back through getItem.
 * Static helpers inflate recommend_tip, or attach to an existing view, through DataBindingUtil
 * with the default DataBindingComponent or a supplied one.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.tip.JukeboxTipViewModel;

public abstract class RecommendTipBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Bindable
    protected JukeboxTipViewModel viewModel;

    protected RecommendTipBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, ImageView imageView1, ImageView imageView2, ImageView imageView3,
        FrameLayout recommendTextFrame, TextView textView, ConstraintLayout rootLayout) {
        // The base class is told of a single observed local field.
        super(_bindingComponent, _root, 1);
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        // The frame passed in as recommendTextFrame is exposed as frameLayout.
        this.frameLayout = recommendTextFrame;
        this.textView = textView;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(
        @Nullable JukeboxTipViewModel ViewModel);

    @Nullable
    public JukeboxTipViewModel getItem() {
        // Returns the bindable viewModel field, which is null while nothing has assigned it.
        return viewModel;
    }

    @NonNull
    private static RecommendTipBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without an explicit component, the default DataBindingComponent is used.
        return inflate(inflater, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static RecommendTipBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent component) {
        return DataBindingUtil
            .inflate(inflater, R.layout.recommend_tip, root, attachToRoot, component);
    }

    @NonNull
    private static RecommendTipBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static RecommendTipBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent with attachToRoot false returns a tree that the caller must attach itself.
        return DataBindingUtil
            .inflate(inflater, R.layout.recommend_tip, null, false,
                component);
    }

    private static RecommendTipBinding bind(
        @NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static RecommendTipBinding bind(
        @NonNull View view, @Nullable DataBindingComponent component) {
        // bind expects a view already inflated from recommend_tip; DataBindingUtil uses the layout
        // id to pick the binding class.
        return DataBindingUtil.bind(component, view,
            R.layout.recommend_tip);
    }
}
