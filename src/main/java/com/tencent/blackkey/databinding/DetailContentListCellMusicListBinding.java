/*
 * Declares the binding type for a music list cell, with three public views (a picture and two
 * texts) and a bindable MusicListItemViewModel; the binding work itself is left to a subclass. The
 * static helpers either inflate the cell layout or bind an already inflated view, each through
 * DataBindingUtil, and use the default binding component when none is given.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListItemViewModel;

public abstract class DetailContentListCellMusicListBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView picture;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView subtitle;

    @Bindable
    protected MusicListItemViewModel item;

    /**
     * The base class is always told of 1 observable slot, whatever _localFieldCount holds.
     */
    protected DetailContentListCellMusicListBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView picture
        , android.widget.TextView title
        , android.widget.TextView subtitle
    ) {
        super(_bindingComponent, _root, 1);
        this.picture = picture;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Nullable
    public MusicListItemViewModel getItem() {
        return item;
    }

    /**
     * Implemented by DetailContentListCellMusicListBindingImpl, which stores the item, watches it
     * and schedules a rebind.
     */
    public abstract void setItem(@Nullable MusicListItemViewModel item);

    @NonNull
    private static DetailContentListCellMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument form.
        return inflate(inflater, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Returns the binding that DataBindingUtil creates for this layout. With attachToRoot
        // false, the new view is not added to root.
        return DataBindingUtil.inflate(inflater,
                R.layout.detail_content_list_cell_music_list,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static DetailContentListCellMusicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with false inflates the view without attaching it anywhere.
        return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_music_list, null, false, bindingComponent);
    }

    private static DetailContentListCellMusicListBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static DetailContentListCellMusicListBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout. The cast assumes the binding created for
        // it has this type.
        return (DetailContentListCellMusicListBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.detail_content_list_cell_music_list);
    }

}
