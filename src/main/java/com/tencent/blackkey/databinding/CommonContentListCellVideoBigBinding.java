/*
 * Abstract binding for the big video cell. It keeps the included CommonVideoDisplaySmallBinding,
 * the subtitle and title text views and the bindable VideoBigViewModel. The subclass supplies the
 * views through the constructor and implements setItem. The static helpers inflate or bind the
 * common_content_list_cell_video_big layout through DataBindingUtil, falling back to the default
 * DataBindingComponent when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoBigViewModel;

public abstract class CommonContentListCellVideoBigBinding extends ViewDataBinding {
    /**
     * Binding of an included layout with its own variables and dirty flags; the subclass drives it
     * through setItem, invalidateAll and executeBindingsOn.
     */
    @NonNull
    public final CommonVideoDisplaySmallBinding videoDisplay;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView title;
    @Bindable
    protected VideoBigViewModel item;

    protected CommonContentListCellVideoBigBinding(DataBindingComponent bindings, View root, int localFieldCount
        , CommonVideoDisplaySmallBinding videoDisplay, TextView subtitleView, TextView title) {
        // Two observable slots: 0 for the item and 1 for the subclass's display-state change
        // handler.
        super(bindings, root, 2);
        this.videoDisplay = videoDisplay;
        // Marks this binding as the container of the included one, so a rebind the included
        // binding asks for is routed through this binding.
        setContainedBinding(this.videoDisplay);
        this.subtitleView = subtitleView;
        this.title = title;
    }
    public abstract void setItem(@Nullable VideoBigViewModel Item);

    @Nullable
    public VideoBigViewModel getItem() {
        return item;
    }

    @NonNull
    private static CommonContentListCellVideoBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static CommonContentListCellVideoBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the view is added to root; otherwise root only supplies layout
        // parameters.
        return (CommonContentListCellVideoBigBinding)DataBindingUtil.<CommonContentListCellVideoBigBinding>inflate(inflater, R.layout.common_content_list_cell_video_big,root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static CommonContentListCellVideoBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static CommonContentListCellVideoBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent, so the returned view is unattached.
        return (CommonContentListCellVideoBigBinding)DataBindingUtil.<CommonContentListCellVideoBigBinding>inflate(inflater, R.layout.common_content_list_cell_video_big, null, false, bindingComponent);
    }
    private static CommonContentListCellVideoBigBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static CommonContentListCellVideoBigBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Expects a view already inflated from common_content_list_cell_video_big.
        return (CommonContentListCellVideoBigBinding)bind(bindingComponent, view, R.layout.common_content_list_cell_video_big);
    }
}
