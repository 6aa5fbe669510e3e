/*
 * Declares the view fields and the observable item for the no-content form of the song
 * recommendation cell. A concrete subclass supplies setItem and the work of copying item values
 * into the views. The constructor stores the nine views it is handed. The static inflate and bind
 * helpers create a binding, or attach one to an existing view, for the
 * detail_content_list_cell_song_recommend_no_content layout, and use the default
 * DataBindingComponent when none is passed.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListItem;

public abstract class DetailContentListCellSongRecommendNoContentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarView;
    /**
     * A ConstraintLayout Barrier positions other views from the edges of the views it references,
     * and draws nothing itself.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    @NonNull
    public final android.widget.TextView favoriteView;
    @NonNull
    public final android.widget.ImageView menuView;
    @NonNull
    public final android.widget.TextView durationView;
    @NonNull
    public final android.widget.TextView playView;
    @NonNull
    public final android.widget.ImageView addView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @Bindable
    protected MusicListItem item;

    @Nullable
    public MusicListItem getItem() {
        return item;
    }

    public abstract void setItem(@Nullable MusicListItem Item);

    protected DetailContentListCellSongRecommendNoContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView titleView
        , de.hdodenhof.circleimageview.CircleImageView avatarView
        , androidx.constraintlayout.widget.Barrier barrier
        , android.widget.TextView favoriteView
        , android.widget.ImageView menuView
        , android.widget.TextView durationView
        , android.widget.TextView playView
        , android.widget.ImageView addView
        , android.widget.TextView subtitleView
    ) {
        super(bindingComponent, root, 1);
        this.titleView = titleView;
        this.avatarView = avatarView;
        this.barrier = barrier;
        this.favoriteView = favoriteView;
        this.menuView = menuView;
        this.durationView = durationView;
        this.playView = playView;
        this.addView = addView;
        this.subtitleView = subtitleView;
    }
    @NonNull
    private static DetailContentListCellSongRecommendNoContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component, then hands off to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellSongRecommendNoContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The layout is attached to root only when attachToRoot is true, and root may be null.
        return (DetailContentListCellSongRecommendNoContentBinding)androidx.databinding.DataBindingUtil.<DetailContentListCellSongRecommendNoContentBinding>inflate(inflater, R.layout.detail_content_list_cell_song_recommend_no_content, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellSongRecommendNoContentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellSongRecommendNoContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the new view has no parent's layout
        // parameters applied.
        return (DetailContentListCellSongRecommendNoContentBinding)androidx.databinding.DataBindingUtil.<DetailContentListCellSongRecommendNoContentBinding>inflate(inflater, R.layout.detail_content_list_cell_song_recommend_no_content, null, false, bindingComponent);
    }
    private static DetailContentListCellSongRecommendNoContentBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellSongRecommendNoContentBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout, and casts the result to this type.
        return (DetailContentListCellSongRecommendNoContentBinding)bind(bindingComponent, view, R.layout.detail_content_list_cell_song_recommend_no_content);
    }
}
