/*
 * Declares the six child views and the bindable SongStoryItem for the song-story cell, and leaves
 * setItem to a subclass such as DetailContentListCellSongStoryBindingImpl. The constructor stores
 * the views it is handed. The static helpers either inflate the
 * detail_content_list_cell_song_story layout or bind an existing view of it, and cast the result
 * to this type.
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
import com.tencent.blackkey.frontend.usecases.detail.songstory.SongStoryItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DetailContentListCellSongStoryBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected SongStoryItem mItem;
    // views
    @NonNull
    public final TextView mTitleView;
    @NonNull
    public final CircleImageView mAvatarView;
    /**
     * Receives the story text, rendered as link text by the subclass.
     */
    @NonNull
    public final TextView content;
    @NonNull
    public final ImageView mActionView;
    @NonNull
    public final TextView mSubtitleView;
    @NonNull
    public final ImageView mMoreView;

    protected DetailContentListCellSongStoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView titleView
        , CircleImageView avatarView
        , TextView content
        , ImageView actionView
        , TextView subtitleView
        , ImageView moreView
        ) {
        // The super call is given two observed local fields; the subclass uses slot 0 for the item
        // and slot 1 for its subtitle.
        super(bindingComponent, root, 2);
        this.mTitleView = titleView;
        this.mAvatarView = avatarView;
        this.content = content;
        this.mActionView = actionView;
        this.mSubtitleView = subtitleView;
        this.mMoreView = moreView;
    }
    public abstract void setItem(@Nullable SongStoryItem Item);

    @Nullable
    public SongStoryItem getItem() {
        return mItem;
    }

    /**
     * Overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent(); with
     * attachToRoot false, the view takes root's layout params but is not added to it.
     */
    @NonNull
    private static DetailContentListCellSongStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellSongStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellSongStoryBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_song_story, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellSongStoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null parent inflates the cell detached, with no parent layout params.
     */
    @NonNull
    private static DetailContentListCellSongStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellSongStoryBinding)DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_song_story, null, false, bindingComponent);
    }
    /**
     * Binds a view of this layout that is already inflated instead of creating a new one.
     */
    private static DetailContentListCellSongStoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellSongStoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellSongStoryBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_song_story);
    }
}
