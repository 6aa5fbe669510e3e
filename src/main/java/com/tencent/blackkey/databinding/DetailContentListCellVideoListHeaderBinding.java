/*
 * Declares the binding type for the video list header cell: a nested CommonFavButtonSolidBinding
 * for the favorite button, an image, a title text and a bindable VideoListHeaderViewModel item set
 * through the abstract setItem. Static helpers inflate or bind the
 * detail_content_list_cell_video_list_header layout through DataBindingUtil and cast the result to
 * this type.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoListHeaderViewModel;

public abstract class DetailContentListCellVideoListHeaderBinding extends ViewDataBinding {
    @NonNull
    public final CommonFavButtonSolidBinding favButton;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;

    @Bindable
    protected VideoListHeaderViewModel item;

    protected DetailContentListCellVideoListHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CommonFavButtonSolidBinding favButton, ImageView image, TextView title) {
        // the local field count is fixed, the argument is not used
        super(_bindingComponent, _root, 3);
        this.favButton = favButton;
        // Marks the included favorite button binding as contained in this one; the subclass runs
        // that binding's pass from its own executeBindings.
        setContainedBinding(this.favButton);
        this.image = image;
        this.title = title;
    }
    public abstract void setItem(@Nullable VideoListHeaderViewModel item);

    @Nullable
    public VideoListHeaderViewModel getItem() {
        return item;
    }

    @NonNull
    private static DetailContentListCellVideoListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellVideoListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and is not given the new
        // view.
        return (DetailContentListCellVideoListHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_video_list_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellVideoListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellVideoListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching to one.
        return (DetailContentListCellVideoListHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_video_list_header, null, false, bindingComponent);
    }
    private static DetailContentListCellVideoListHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellVideoListHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view of this layout that already exists, rather than inflating a new one.
        return (DetailContentListCellVideoListHeaderBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_video_list_header);
    }
}
