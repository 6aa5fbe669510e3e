/*
 * Declares the binding type for a music list info cell, with five public views and a bindable
 * MusicListInfoCell item set through an abstract setter. The views are a nick text, a circular
 * avatar, the root ConstraintLayout, an image button and a title. Static helpers inflate the info
 * layout or bind an existing view through DataBindingUtil, and use the default component when none
 * is passed.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListInfoCell;

public abstract class DetailContentListCellMusicListInfoBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.TextView nickView;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageButton favorButton;
    @NonNull
    public final android.widget.TextView title;

    @Bindable
    protected com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListInfoCell item;

    protected DetailContentListCellMusicListInfoBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView subtitle
        , de.hdodenhof.circleimageview.CircleImageView avatar
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.ImageButton moreButton
        , android.widget.TextView title
    ) {
        // Three observable slots are reserved, whatever _localFieldCount holds.
        super(_bindingComponent, _root, 3);
        // Parameters and fields have different names: subtitle is stored in nickView, avatar in
        // avatarView, container in rootLayout and moreButton in favorButton, while title keeps its
        // name.
        this.nickView = subtitle;
        this.avatarView = avatar;
        this.rootLayout = container;
        this.favorButton = moreButton;
        this.title = title;
    }

    @Nullable
    public MusicListInfoCell getItem() {
        return item;
    }

    public abstract void setItem(@Nullable MusicListInfoCell item);

    @NonNull
    private static DetailContentListCellMusicListInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument form.
        return inflate(inflater, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellMusicListInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Returns the binding that DataBindingUtil creates for the info layout, and attaches the
        // view to root only if attachToRoot is true.
        return DataBindingUtil.inflate(inflater,
                R.layout.detail_content_list_cell_music_list_info,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static DetailContentListCellMusicListInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellMusicListInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach the view.
        return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_music_list_info, null, false, bindingComponent);
    }

    private static DetailContentListCellMusicListInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static DetailContentListCellMusicListInfoBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from the info layout. The cast assumes its binding has
        // this type.
        return (DetailContentListCellMusicListInfoBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.detail_content_list_cell_music_list_info);
    }

}
