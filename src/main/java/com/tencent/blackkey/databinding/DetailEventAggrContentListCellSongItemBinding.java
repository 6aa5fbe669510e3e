/*
 * Declares the binding for a song row in the event aggregate list: cover, award badge, VU meter,
 * more button and two text views, with a bindable SongCell item. The superclass is told about two
 * observed local fields, which the implementation registers as the item and the song cell read
 * from it. The static inflate and bind helpers go through DataBindingUtil with this row's layout.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.SongCell;
import com.tencent.blackkey.frontend.widget.vumeterlibrary.VuMeterView;

public abstract class DetailEventAggrContentListCellSongItemBinding extends ViewDataBinding {


    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView awardBadge;

    @NonNull
    public final VuMeterView vuMeter;

    @NonNull
    public final ImageButton moreButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Set by the implementation's setItem; getItem returns it unchanged, and it is null before the
     * first set.
     */
    @Bindable
    protected SongCell mItem;
    protected DetailEventAggrContentListCellSongItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
         , ImageView cover, ImageView awardBadge, VuMeterView vuMeter, ImageButton moreButton, TextView titleView, TextView subtitleView
        ) {
        // Fixed at 2 whatever _localFieldCount holds.
        super(_bindingComponent, _root, 2);
        this.cover = cover;

        this.awardBadge = awardBadge;

        this.vuMeter = vuMeter;

        this.moreButton = moreButton;

        this.titleView = titleView;

        this.subtitleView = subtitleView;

    }
    /**
     * The implementation shown stores the item, registers it for change notifications and requests
     * a rebind.
     */
    public abstract void setItem(@Nullable SongCell item);

    @Nullable
    public SongCell getItem() {
        return mItem;
    }
    @NonNull
    private static DetailEventAggrContentListCellSongItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; root and attachToRoot keep their usual
        // LayoutInflater meaning.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventAggrContentListCellSongItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.detail_event_aggr_content_list_cell_song_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailEventAggrContentListCellSongItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailEventAggrContentListCellSongItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns a detached row for the caller to add.
        return DataBindingUtil.inflate(inflater, R.layout.detail_event_aggr_content_list_cell_song_item, null, false, bindingComponent);
    }
    private static DetailEventAggrContentListCellSongItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailEventAggrContentListCellSongItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from this layout, so DataBindingUtil returns this
        // binding type.
        return (DetailEventAggrContentListCellSongItemBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_aggr_content_list_cell_song_item);
    }
}
