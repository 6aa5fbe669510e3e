/*
 * Holds the four view references and a HomeCellItem variable for the video-story cell layout, and
 * leaves setItem abstract for a subclass that does the binding. The constructor stores the views
 * it receives in parameter order. The private static helpers inflate the layout resource, or bind
 * a view that already exists, through DataBindingUtil. When no binding component is given, they
 * fall back to the default one.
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
import com.tencent.blackkey.frontend.usecases.home.common.HomeCellItem;

public abstract class HomeContentListCellVideoStoryBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.ImageView cover;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected HomeCellItem mItem;

    /**
     * _localFieldCount is the number of observable slots the subclass registers. It goes to
     * ViewDataBinding unchanged.
     */
    protected HomeContentListCellVideoStoryBinding(androidx.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.ImageView cover
        , android.widget.TextView subtitle
        , android.widget.TextView title
    ) {
        // The superclass must be set up before the view fields are assigned, as Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.cover = cover;
        this.subtitle = subtitle;
        this.title = title;
    }
    /**
     * The item is typed as HomeCellItem, so any subtype of it can be bound here.
     */
    public abstract void setItem(@Nullable HomeCellItem Item);
    @Nullable
    public HomeCellItem getItem() {
        return mItem;
    }

    @NonNull
    private static HomeContentListCellVideoStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellVideoStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true, the new view is added to root. Otherwise root only supplies
        // layout params.
        return androidx.databinding.DataBindingUtil.<HomeContentListCellVideoStoryBinding>inflate(inflater, R.layout.home_content_list_cell_video_story, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeContentListCellVideoStoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellVideoStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated with no parent, so it stays detached and has no parent layout
        // params.
        return androidx.databinding.DataBindingUtil.<HomeContentListCellVideoStoryBinding>inflate(inflater, R.layout.home_content_list_cell_video_story, null, false, bindingComponent);
    }
    private static HomeContentListCellVideoStoryBinding bind(@NonNull View view) {
        // Binds a view that is already inflated instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static HomeContentListCellVideoStoryBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (HomeContentListCellVideoStoryBinding)bind(bindingComponent, view, R.layout.home_content_list_cell_video_story);
    }
}
