/*
 * Declares the binding type for the video control cell: two image buttons, favButton and
 * moreButton, and a bindable VideoControlViewModel item that subclasses set through the abstract
 * setItem. Static helpers inflate or bind the detail_content_list_cell_video_control layout
 * through DataBindingUtil and cast the result to this type.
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

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoControlViewModel;

public abstract class DetailContentListCellVideoControlBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton favButton;
    @NonNull
    public final ImageButton moreButton;

    @Bindable
    protected VideoControlViewModel item;

    /**
     * Stores the two buttons as located by the caller from the inflated view, and gives the base
     * class two observation slots.
     */
    protected DetailContentListCellVideoControlBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageButton favButton, ImageButton moreButton) {
        // the local field count is fixed, the argument is not used
        super(_bindingComponent, _root, 2);
        this.favButton = favButton;
        this.moreButton = moreButton;
    }
    public abstract void setItem(@Nullable VideoControlViewModel item);

    @Nullable
    public VideoControlViewModel getItem() {
        return item;
    }

    @NonNull
    private static DetailContentListCellVideoControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellVideoControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it.
        return (DetailContentListCellVideoControlBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_video_control, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellVideoControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellVideoControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching.
        return (DetailContentListCellVideoControlBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_video_control, null, false, bindingComponent);
    }
    private static DetailContentListCellVideoControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellVideoControlBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view of this layout that is already inflated, instead of inflating a new one.
        return (DetailContentListCellVideoControlBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_video_control);
    }
}
