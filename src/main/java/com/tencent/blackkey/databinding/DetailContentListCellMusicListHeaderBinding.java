/*
 * Declares the binding type for the header cell of a music list, with one TopAlignedImageView and
 * two bindable values: the MusicListHeaderViewModel item and an ImageView scale type, both set
 * through abstract setters. Static helpers inflate the header layout or bind an existing view
 * through DataBindingUtil, and fall back to the default binding component when none is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListHeaderViewModel;

public abstract class DetailContentListCellMusicListHeaderBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.tencent.blackkey.frontend.widget.TopAlignedImageView picture;

    @Bindable
    protected MusicListHeaderViewModel item;
    /**
     * A bindable value of its own, separate from the item, so it can be set as a layout variable.
     */
    @Bindable
    protected android.widget.ImageView.ScaleType scaleType;

    protected DetailContentListCellMusicListHeaderBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.tencent.blackkey.frontend.widget.TopAlignedImageView picture
    ) {
        // The base class is told of two observable slots, regardless of _localFieldCount.
        super(_bindingComponent, _root, 2);
        this.picture = picture;
    }

    @Nullable
    public MusicListHeaderViewModel getItem() {
        return item;
    }

    public abstract void setItem(@Nullable MusicListHeaderViewModel item);

    @Nullable
    private android.widget.ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public abstract void setScaleType(@Nullable android.widget.ImageView.ScaleType scaleType);

    @NonNull
    private static DetailContentListCellMusicListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument form.
        return inflate(inflater, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellMusicListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Returns the binding that DataBindingUtil creates for the header layout. The view joins
        // root only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater,
                R.layout.detail_content_list_cell_music_list_header,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static DetailContentListCellMusicListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellMusicListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach the view.
        return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_music_list_header, null, false, bindingComponent);
    }

    private static DetailContentListCellMusicListHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static DetailContentListCellMusicListHeaderBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from the header layout and casts the result to this type.
        return (DetailContentListCellMusicListHeaderBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.detail_content_list_cell_music_list_header);
    }

}
