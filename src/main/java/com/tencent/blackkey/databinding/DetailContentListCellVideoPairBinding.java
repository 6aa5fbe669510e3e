/*
 * Declares the binding for a row that shows two video cells side by side. Each cell is an included
 * DetailContentListCellVideoBinding, exposed as mVideoLeft and mVideoRight, and the row also holds
 * a bindable VideoPairViewModel item. The concrete subclass supplies setItem and the dirty
 * tracking. This base only stores the two child bindings and registers them as contained, so their
 * rebind requests are routed through this parent. The static inflate and bind helpers all reach
 * DataBindingUtil with layout detail_content_list_cell_video_pair, filling in the default
 * DataBindingComponent when none is given.
 */
package com.tencent.blackkey.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class DetailContentListCellVideoPairBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.tencent.blackkey.databinding.DetailContentListCellVideoBinding mVideoLeft;
    @NonNull
    public final com.tencent.blackkey.databinding.DetailContentListCellVideoBinding mVideoRight;
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoPairViewModel mItem;


    protected DetailContentListCellVideoPairBinding(androidx.databinding.DataBindingComponent _bindingComponent,@NonNull android.view.View root,
      int localFieldCount
      , com.tencent.blackkey.databinding.DetailContentListCellVideoBinding VideoLeft
      , com.tencent.blackkey.databinding.DetailContentListCellVideoBinding VideoRight
    ) {
        // Five observer slots are reserved for the subclass. It watches the pair in slot 0 and the
        // cell view models read from the pair in higher slots.
        super(_bindingComponent, root, 5);
        // views
        this.mVideoLeft = VideoLeft;
        // A contained child sends its rebind requests through this binding instead of scheduling
        // its own.
        this.setContainedBinding(mVideoLeft);
        this.mVideoRight = VideoRight;
        this.setContainedBinding(mVideoRight);

    }

    // variables
    @Nullable
    public com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoPairViewModel getItem() {
        return mItem;
    }
    /**
     * Implementations store the pair in mItem and schedule a rebind.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoPairViewModel Item);

    @NonNull
    private static com.tencent.blackkey.databinding.DetailContentListCellVideoPairBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which stays null unless the app installed one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static com.tencent.blackkey.databinding.DetailContentListCellVideoPairBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<com.tencent.blackkey.databinding.DetailContentListCellVideoPairBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_content_list_cell_video_pair, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static com.tencent.blackkey.databinding.DetailContentListCellVideoPairBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static com.tencent.blackkey.databinding.DetailContentListCellVideoPairBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the returned view is not attached
        // and gets no layout params from a container.
        return androidx.databinding.DataBindingUtil.<com.tencent.blackkey.databinding.DetailContentListCellVideoPairBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_content_list_cell_video_pair, null, false, bindingComponent);
    }
    private static com.tencent.blackkey.databinding.DetailContentListCellVideoPairBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static com.tencent.blackkey.databinding.DetailContentListCellVideoPairBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout. The layout id lets DataBindingUtil pick
        // the binding class.
        return androidx.databinding.DataBindingUtil.<com.tencent.blackkey.databinding.DetailContentListCellVideoPairBinding>bind(bindingComponent, view, com.tencent.blackkey.R.layout.detail_content_list_cell_video_pair);
    }
}
