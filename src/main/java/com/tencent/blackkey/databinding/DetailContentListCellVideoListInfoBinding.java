/*
 * Declares the binding type for the video list info cell: a root ConstraintLayout, a circular
 * avatar image and an info text, plus a bindable DetailVideoListInfoViewModel held in mItem and
 * set through the abstract setItem. Static helpers inflate or bind the
 * detail_content_list_cell_video_list_info layout through DataBindingUtil and cast the result to
 * this type.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailVideoListInfoViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DetailContentListCellVideoListInfoBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final TextView infoTextView;

    /**
     * Named mItem here, where the other cell bindings in this package use item; getItem returns it
     * as is, null if nothing has set it.
     */
    @Bindable
    protected DetailVideoListInfoViewModel mItem;

    /**
     * Stores the three views as located by the caller and gives the base class one observation
     * slot.
     */
    protected DetailContentListCellVideoListInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, CircleImageView avatarView, TextView infoTextView) {
        // the local field count is fixed, the argument is not used
        super(_bindingComponent, _root, 1);
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.infoTextView = infoTextView;
    }
    public abstract void setItem(@Nullable DetailVideoListInfoViewModel item);

    @Nullable
    public DetailVideoListInfoViewModel getItem() {
        // May be null, since nothing in this type assigns mItem.
        return mItem;
    }

    @NonNull
    private static DetailContentListCellVideoListInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellVideoListInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and is not given the new
        // view.
        return (DetailContentListCellVideoListInfoBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_video_list_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellVideoListInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellVideoListInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching to one.
        return (DetailContentListCellVideoListInfoBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_video_list_info, null, false, bindingComponent);
    }
    private static DetailContentListCellVideoListInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellVideoListInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view of this layout that is already inflated, instead of creating one.
        return (DetailContentListCellVideoListInfoBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_video_list_info);
    }
}
