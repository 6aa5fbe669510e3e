/*
 * Declares the video cell binding: a public FrameLayout container and a bindable
 * DetailEventVideoItem. Unlike the other cell bindings, its item field is named item, and getItem
 * returns it unchanged. The static helpers fill in the default binding component. They pass the
 * detail_event_content_list_cell_video layout id to DataBindingUtil and cast the result to this
 * type.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DetailEventContentListCellVideoBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout container;

    @Bindable
    protected com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoItem item;

    protected DetailEventContentListCellVideoBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout container
    ) {
        // Reserves one observed-field slot for the item.
        super(_bindingComponent, _root, 1);
        // Assigned after the superclass constructor, so the view is available to the subclass
        // constructor that follows.
        this.container = container;
    }
    /**
     * Implementations must register the item for change events and request a rebind, not just
     * store it.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoItem Item);

    @Nullable
    public com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoItem getItem() {
        return item;
    }

    @NonNull
    private static DetailEventContentListCellVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when the caller gives none.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailEventContentListCellVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<DetailEventContentListCellVideoBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_content_list_cell_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static DetailEventContentListCellVideoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailEventContentListCellVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns a detached view tree.
        return androidx.databinding.DataBindingUtil.<DetailEventContentListCellVideoBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_content_list_cell_video, null, false, bindingComponent);
    }
    private static DetailEventContentListCellVideoBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DetailEventContentListCellVideoBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Binds the existing view using this layout id and casts the result to this type.
        return (DetailEventContentListCellVideoBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.detail_event_content_list_cell_video);
    }
}
