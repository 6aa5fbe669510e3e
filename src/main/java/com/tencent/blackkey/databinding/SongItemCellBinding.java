/*
 * Abstract base for the full song item cell binding, holding final references to the eight views
 * of the cell layout. The generated subclass passes these views to the constructor and implements
 * setItem to apply a SongItemCell. The private static helpers inflate or bind the same layout
 * through DataBindingUtil, using either the default or a supplied DataBindingComponent, and cast
 * the result to this type.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.song.SongItemCell;
import com.tencent.blackkey.frontend.widget.vumeterlibrary.VuMeterView;

public abstract class SongItemCellBinding extends ViewDataBinding {
    /**
     * Bindable item written by the subclass's setItem and returned by getItem. It is null until
     * set.
     */
    @Bindable
    protected SongItemCell mItem;
    @NonNull
    public final ImageButton mMoreButton;
    @NonNull
    public final TextView mIndexText;
    @NonNull
    public final ConstraintLayout mContainer;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView mCoverImage;
    @NonNull
    public final VuMeterView mVuMeter;

    @Nullable
    public SongItemCell getItem() {
        return this.mItem;
    }

    /**
     * Arguments come in a fixed order that differs from the field declarations: the first
     * ImageButton becomes the play button and the second becomes the more button. Swapping them
     * would attach each view to the wrong field.
     */
    protected SongItemCellBinding(DataBindingComponent component, View root, int localFieldCount, ImageButton imageButton, ImageView imageView, VuMeterView vuMeterView, ImageButton imageButton2, TextView textView, ConstraintLayout constraintLayout, TextView textView2, TextView textView3) {
        // One observed field is always declared, whatever localFieldCount holds.
        super(component, root, 1);
        this.mPlayButton = imageButton;
        this.mCoverImage = imageView;
        this.mVuMeter = vuMeterView;
        this.mMoreButton = imageButton2;
        this.mIndexText = textView;
        this.mContainer = constraintLayout;
        this.nameText = textView2;
        this.subtitleText = textView3;
    }

    @NonNull
    public final ImageButton mPlayButton;

    public abstract void setItem(@Nullable SongItemCell songItemCell);

    @NonNull
    private static SongItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches the view under root only when attachToRoot is true. Root may be null.
        return (SongItemCellBinding) DataBindingUtil.inflate(inflater, R.layout.song_item_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SongItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (SongItemCellBinding) DataBindingUtil.inflate(inflater, R.layout.song_item_cell, root, attachToRoot, component);
    }

    @NonNull
    private static SongItemCellBinding inflate(@NonNull LayoutInflater inflater) {
        return (SongItemCellBinding) DataBindingUtil.inflate(inflater, R.layout.song_item_cell, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SongItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (SongItemCellBinding) DataBindingUtil.inflate(inflater, R.layout.song_item_cell, null, false, component);
    }

    private static SongItemCellBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout instead of creating one.
        return (SongItemCellBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.song_item_cell);
    }

    private static SongItemCellBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (SongItemCellBinding) DataBindingUtil.bind(component, view, R.layout.song_item_cell);
    }
}
