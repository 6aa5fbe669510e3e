/*
 * Holds the views and the bound MusicListItem for the song recommend cell layout: seven text
 * views, a circular avatar and two plain image views, all kept as final public references. A
 * concrete subclass supplies setItem to store the item and schedule a rebind. The static helpers
 * inflate the layout resource or attach to an existing view. Unless a DataBindingComponent is
 * given, each helper uses DataBindingUtil's default one, and each ends in one library call for
 * this layout.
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
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DetailContentListCellSongRecommendBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final ImageView actionImage;

    @NonNull
    public final TextView durationText;

    /**
     * Returned by getItem and replaced by the subclass's setItem, which also announces the change
     * under the item binding id.
     */
    @Bindable
    protected MusicListItem item;

    protected DetailContentListCellSongRecommendBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView titleText
        , CircleImageView avatarImage
        , TextView content
        , TextView subtitleText
        , ImageView badgeImage
        , TextView extraText
        , TextView tagText
        , ImageView actionImage
        , TextView durationText
    ) {
        // The superclass gets one local field slot, used to register the single item for change
        // notifications.
        super(bindingComponent, root, 1);
        // The nine view references arrive in the order the concrete binding maps them; each is
        // assigned to the field of the same name.
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.content = content;
        this.subtitleText = subtitleText;
        this.badgeImage = badgeImage;
        this.extraText = extraText;
        this.tagText = tagText;
        this.actionImage = actionImage;
        this.durationText = durationText;
    }
    /**
     * Implementations must register the item for change tracking, store it and request a rebind;
     * null is allowed.
     */
    public abstract void setItem(@Nullable MusicListItem item);

    @Nullable
    public MusicListItem getItem() {
        return item;
    }

    @NonNull
    private static DetailContentListCellSongRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component so both overloads share the four-argument path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellSongRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated view is added to root; with a null root, parent
        // layout parameters are ignored.
        return DataBindingUtil.<DetailContentListCellSongRecommendBinding>inflate(inflater, R.layout.detail_content_list_cell_song_recommend, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellSongRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellSongRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, leaving placement of the returned root
        // to the caller.
        return DataBindingUtil.<DetailContentListCellSongRecommendBinding>inflate(inflater, R.layout.detail_content_list_cell_song_recommend, null, false, bindingComponent);
    }
    private static DetailContentListCellSongRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellSongRecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view came from the song recommend layout.
        return (DetailContentListCellSongRecommendBinding)bind(bindingComponent, view, R.layout.detail_content_list_cell_song_recommend);
    }
}
