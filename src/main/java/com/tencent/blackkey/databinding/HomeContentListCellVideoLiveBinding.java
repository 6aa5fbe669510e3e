/*
 * Holds the view references and the item variable for the live-video cell layout, with setItem
 * left abstract for the binding subclass. The constructor stores the five views it receives in
 * parameter order. The private static helpers inflate the layout resource, or bind a view that
 * already exists, through DataBindingUtil. When no binding component is passed, they use the
 * default one.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.home.common.VideoLiveItem;

public abstract class HomeContentListCellVideoLiveBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconPin;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.ImageView mediaIcon;
    @NonNull
    public final android.widget.ImageView cover;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected VideoLiveItem mItem;

    /**
     * _localFieldCount is the number of observable slots the subclass registers. It goes to
     * ViewDataBinding unchanged.
     */
    protected HomeContentListCellVideoLiveBinding(androidx.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView iconPin
        , android.widget.TextView subtitle
        , android.widget.ImageView mediaIcon
        , android.widget.ImageView cover
        , android.widget.TextView title
    ) {
        // The superclass must be set up before the view fields are assigned, as Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconPin = iconPin;
        this.subtitle = subtitle;
        this.mediaIcon = mediaIcon;
        this.cover = cover;
        this.title = title;
    }
    /**
     * HomeContentListCellVideoLiveBindingImpl stores mItem here, observes it and schedules a
     * rebind.
     */
    public abstract void setItem(@Nullable VideoLiveItem Item);
    @Nullable
    public VideoLiveItem getItem() {
        return mItem;
    }

    @NonNull
    private static HomeContentListCellVideoLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellVideoLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true, the new view is added to root. Otherwise root only supplies
        // layout params.
        return androidx.databinding.DataBindingUtil.<HomeContentListCellVideoLiveBinding>inflate(inflater, R.layout.home_content_list_cell_video_live, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeContentListCellVideoLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellVideoLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated with no parent, so it stays detached and has no parent layout
        // params.
        return androidx.databinding.DataBindingUtil.<HomeContentListCellVideoLiveBinding>inflate(inflater, R.layout.home_content_list_cell_video_live, null, false, bindingComponent);
    }
    private static HomeContentListCellVideoLiveBinding bind(@NonNull View view) {
        // Binds a view that is already inflated instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static HomeContentListCellVideoLiveBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (HomeContentListCellVideoLiveBinding)bind(bindingComponent, view, R.layout.home_content_list_cell_video_live);
    }
}
