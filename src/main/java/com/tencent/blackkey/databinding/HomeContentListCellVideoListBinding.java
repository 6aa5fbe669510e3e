/*
 * Holds the view references and the item variable for the video-list cell layout and leaves
 * setItem abstract for a subclass that does the binding. The constructor only stores the views it
 * receives, so the caller must pass them in parameter order. The static helpers either inflate the
 * layout resource or bind a view that already exists, both through DataBindingUtil. When no
 * binding component is given, they use the default one.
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
import com.tencent.blackkey.frontend.usecases.home.common.VideoListItem;
import com.tencent.blackkey.frontend.widget.CRTImageView;

public abstract class HomeContentListCellVideoListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.view.View panel;
    @NonNull
    public final CRTImageView picture;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView count;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected VideoListItem mItem;

    /**
     * _localFieldCount is the number of observable slots the subclass registers. It goes to
     * ViewDataBinding unchanged.
     */
    protected HomeContentListCellVideoListBinding(androidx.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.view.View panel
        , CRTImageView picture
        , android.widget.TextView subtitle
        , android.widget.TextView count
        , android.widget.TextView title
    ) {
        // The superclass must be set up before the view fields are assigned, as Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.panel = panel;
        this.picture = picture;
        this.subtitle = subtitle;
        this.count = count;
        this.title = title;
    }
    /**
     * HomeContentListCellVideoListBindingImpl stores mItem here, observes it and schedules a
     * rebind.
     */
    public abstract void setItem(@Nullable VideoListItem Item);
    @Nullable
    public VideoListItem getItem() {
        return mItem;
    }

    @NonNull
    private static HomeContentListCellVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so any component-based adapters come from the globally set
        // one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated view is added to root. Otherwise root only supplies
        // its layout params.
        return androidx.databinding.DataBindingUtil.<HomeContentListCellVideoListBinding>inflate(inflater, R.layout.home_content_list_cell_video_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeContentListCellVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The null parent and false mean the view is left detached and has no parent layout
        // params.
        return androidx.databinding.DataBindingUtil.<HomeContentListCellVideoListBinding>inflate(inflater, R.layout.home_content_list_cell_video_list, null, false, bindingComponent);
    }
    private static HomeContentListCellVideoListBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static HomeContentListCellVideoListBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (HomeContentListCellVideoListBinding)bind(bindingComponent, view, R.layout.home_content_list_cell_video_list);
    }
}
