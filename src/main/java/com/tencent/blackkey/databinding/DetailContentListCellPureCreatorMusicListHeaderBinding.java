/*
 * Declares the binding for a creator music list header: an included fav button binding, a divider,
 * three icon ImageViews, and the CreatorHeaderViewModel they show. The model is kept in a bindable
 * field set through the abstract setItem(). Static helpers inflate or bind the header layout, with
 * either the default or a given DataBindingComponent, and cast the result to this type.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.CreatorHeaderViewModel;

public abstract class DetailContentListCellPureCreatorMusicListHeaderBinding extends ViewDataBinding {

    /**
     * This is the binding of an included layout, not a plain view. It has its own views and dirty
     * state.
     */
    @NonNull
    public final CommonFavButtonSolidBinding favButton;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    /**
     * Keeps the views and the included binding already found in the layout in final fields. Three
     * observable slots are reserved in the base class.
     */
    protected DetailContentListCellPureCreatorMusicListHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CommonFavButtonSolidBinding favButton
        , View divider
        , ImageView firstIcon
        , ImageView secondIcon
        , ImageView thirdIcon
    ) {
        super(_bindingComponent, _root, 3);
        this.favButton = favButton;
        // Registers the fav button as a contained binding, so its rebind requests are routed
        // through this binding. The call must follow the field assignment because it passes that
        // field.
        setContainedBinding(this.favButton);
        this.divider = divider;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }

    /**
     * Implementations store the model and mark the binding dirty, so the next pass shows it.
     */
    public abstract void setItem(@Nullable CreatorHeaderViewModel Item);

    /**
     * Returns the model from the last setItem() call, or null if none was set.
     */
    @Nullable
    public CreatorHeaderViewModel getItem() {
        return mItem;
    }

    @Bindable
    protected CreatorHeaderViewModel mItem;
    /**
     * The overloads without a component argument take it from DataBindingUtil.getDefaultComponent(). The others use
     * the component the caller passes.
     */
    @NonNull
    private static DetailContentListCellPureCreatorMusicListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DetailContentListCellPureCreatorMusicListHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_pure_creator_music_list_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellPureCreatorMusicListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellPureCreatorMusicListHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_pure_creator_music_list_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellPureCreatorMusicListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return (DetailContentListCellPureCreatorMusicListHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_pure_creator_music_list_header, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellPureCreatorMusicListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellPureCreatorMusicListHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_pure_creator_music_list_header, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from this header layout instead of inflating a new one. The
     * cast assumes the view came from that layout.
     */
    private static DetailContentListCellPureCreatorMusicListHeaderBinding bind(@NonNull View view) {
        return (DetailContentListCellPureCreatorMusicListHeaderBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_pure_creator_music_list_header);
    }
    private static DetailContentListCellPureCreatorMusicListHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellPureCreatorMusicListHeaderBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_pure_creator_music_list_header);
    }
}
