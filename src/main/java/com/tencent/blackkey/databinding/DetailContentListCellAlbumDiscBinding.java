/*
 * Declares the abstract binding for the album disc cell: one title text view and a bindable
 * AlbumDiscItemViewModel, with setItem left to a subclass. The static inflate and bind helpers
 * pass the detail_content_list_cell_album_disc layout to DataBindingUtil, using the default
 * component when none is given, and cast the result.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumDiscItemViewModel;

public abstract class DetailContentListCellAlbumDiscBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    /**
     * Null until setItem runs, and getItem returns it as last set.
     */
    @Bindable
    protected AlbumDiscItemViewModel item;

    protected DetailContentListCellAlbumDiscBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, TextView title) {
        // One observable slot, used by the subclass for the item.
        super(_bindingComponent, _root, 1);
        this.title = title;
    }

    /**
     * An implementation registers the item in slot 0, stores it and schedules a rebind.
     */
    public abstract void setItem(@Nullable AlbumDiscItemViewModel item);

    @Nullable
    public AlbumDiscItemViewModel getItem() {
        return item;
    }

    @NonNull
    private static DetailContentListCellAlbumDiscBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Takes the four-argument path with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellAlbumDiscBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false the view gets root's layout params but is not added to root.
        return (DetailContentListCellAlbumDiscBinding)DataBindingUtil.<DetailContentListCellAlbumDiscBinding>inflate(inflater, R.layout.detail_content_list_cell_album_disc, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static DetailContentListCellAlbumDiscBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellAlbumDiscBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params are applied.
        return (DetailContentListCellAlbumDiscBinding)DataBindingUtil.<DetailContentListCellAlbumDiscBinding>inflate(inflater, R.layout.detail_content_list_cell_album_disc, null, false, bindingComponent);
    }

    private static DetailContentListCellAlbumDiscBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static DetailContentListCellAlbumDiscBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of the disc cell layout for the lookup and the cast to
        // succeed.
        return (DetailContentListCellAlbumDiscBinding)bind(bindingComponent, view, R.layout.detail_content_list_cell_album_disc);
    }
}
