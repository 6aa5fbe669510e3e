/*
 * Abstract binding for the horizontal video cell. It exposes the cover image, subtitle and title
 * views and the bindable VideoCellViewModel, and leaves setItem to the subclass, which stores the
 * value and schedules the rebind. The static helpers inflate or attach the
 * common_content_list_cell_video_horizontal layout through DataBindingUtil, using the default
 * DataBindingComponent when none is passed.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel;
import com.tencent.blackkey.frontend.widget.CRTImageView;

public abstract class CommonContentListCellVideoHorizontalBinding extends ViewDataBinding {
    /**
     * Public final view fields are set once in the constructor from the views the subclass found,
     * so callers can reach them directly.
     */
    @NonNull
    public final CRTImageView coverImage;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView title;
    @Bindable
    protected VideoCellViewModel item;

    protected CommonContentListCellVideoHorizontalBinding(DataBindingComponent bindings, View root, int localFieldCount
        , CRTImageView coverImage, TextView subtitleView, TextView title) {
        // One observable slot, which the subclass uses for the item.
        super(bindings, root, 1);
        this.coverImage = coverImage;
        this.subtitleView = subtitleView;
        this.title = title;
    }
    public abstract void setItem(@Nullable VideoCellViewModel Item);

    @Nullable
    public VideoCellViewModel getItem() {
        return item;
    }

    @NonNull
    private static CommonContentListCellVideoHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static CommonContentListCellVideoHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root; otherwise root only supplies
        // layout parameters.
        return (CommonContentListCellVideoHorizontalBinding)DataBindingUtil.<CommonContentListCellVideoHorizontalBinding>inflate(inflater, R.layout.common_content_list_cell_video_horizontal,root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static CommonContentListCellVideoHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static CommonContentListCellVideoHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the view is created unattached and the caller must add it.
        return (CommonContentListCellVideoHorizontalBinding)DataBindingUtil.<CommonContentListCellVideoHorizontalBinding>inflate(inflater, R.layout.common_content_list_cell_video_horizontal, null, false, bindingComponent);
    }
    private static CommonContentListCellVideoHorizontalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static CommonContentListCellVideoHorizontalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Expects a view already inflated from common_content_list_cell_video_horizontal and wraps
        // it in this binding.
        return (CommonContentListCellVideoHorizontalBinding)bind(bindingComponent, view, R.layout.common_content_list_cell_video_horizontal);
    }
}
