/*
 * Declares the typed binding for the favor_video_cell layout. It holds references to the cover
 * view, the play icon and two text views, and stores the FavorVideoItem variable. Its inflate and
 * bind helpers pass the layout resource to DataBindingUtil or ViewDataBinding and cast the result.
 * Subclasses implement setItem and the rebinding.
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
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorVideoItem;

public abstract class FavorVideoCellBinding extends ViewDataBinding {
    @Bindable
    protected FavorVideoItem item;

    protected FavorVideoCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View cover
        , ImageView icon
        , TextView title
        , TextView subtitle) {
        // One observable slot is reserved, which a subclass can use to observe the item.
        super(_bindingComponent, _root, 1);
        this.cover = cover;
        // The icon argument is stored as playIcon; cover is typed as a plain View, so only View
        // methods are available on it without a cast.
        this.playIcon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }
    public abstract void setItem(@Nullable FavorVideoItem item);

    @Nullable
    public FavorVideoItem getItem() {
        return item;
    }

    @NonNull
    public final View cover;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    @NonNull
    private static FavorVideoCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default binding component; the overload below lets the caller supply one.
        return (FavorVideoCellBinding)DataBindingUtil.inflate(inflater, R.layout.favor_video_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static FavorVideoCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FavorVideoCellBinding)DataBindingUtil.inflate(inflater, R.layout.favor_video_cell, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static FavorVideoCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and no container layout parameters
        // apply.
        return (FavorVideoCellBinding)DataBindingUtil.inflate(inflater, R.layout.favor_video_cell, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static FavorVideoCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return (FavorVideoCellBinding)DataBindingUtil.inflate(inflater, R.layout.favor_video_cell, null, false, bindingComponent);
    }

    private static FavorVideoCellBinding bind(@NonNull View view) {
        // Binds an already inflated view; the cast holds only for a view inflated from
        // favor_video_cell.
        return (FavorVideoCellBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.favor_video_cell);
    }

    private static FavorVideoCellBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (FavorVideoCellBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.favor_video_cell);
    }

}
