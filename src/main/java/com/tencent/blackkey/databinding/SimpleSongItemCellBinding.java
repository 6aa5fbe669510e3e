/*
 * Abstract base for the simple song item cell binding, exposing the name and subtitle TextViews
 * and a bindable SongItemData whose setItem the generated subclass implements. The private static
 * helpers inflate or bind the same layout through DataBindingUtil and cast the result to this
 * type. They differ in the parent, the attachment and which DataBindingComponent is used.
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
import com.tencent.blackkey.frontend.usecases.song.SongItemData;

public abstract class SimpleSongItemCellBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setItem, which also registers it as observed field 0.
     */
    @Bindable
    protected SongItemData mItem;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView subtitleText;

    @Nullable
    public SongItemData getItem() {
        return this.mItem;
    }

    protected SimpleSongItemCellBinding(DataBindingComponent component, View root, int localFieldCount, TextView textView, TextView textView2) {
        // One observed field is always declared, whatever localFieldCount holds, which matches the
        // single item the subclass watches.
        super(component, root, 1);
        this.nameText = textView;
        this.subtitleText = textView2;
    }

    public abstract void setItem(@Nullable SongItemData songItemData);

    @NonNull
    private static SimpleSongItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot false, the root only supplies layout params and
        // the view is not attached.
        return (SimpleSongItemCellBinding) DataBindingUtil.inflate(inflater, R.layout.simple_song_item_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SimpleSongItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (SimpleSongItemCellBinding) DataBindingUtil.inflate(inflater, R.layout.simple_song_item_cell, root, attachToRoot, component);
    }

    @NonNull
    private static SimpleSongItemCellBinding inflate(@NonNull LayoutInflater inflater) {
        return (SimpleSongItemCellBinding) DataBindingUtil.inflate(inflater, R.layout.simple_song_item_cell, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SimpleSongItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (SimpleSongItemCellBinding) DataBindingUtil.inflate(inflater, R.layout.simple_song_item_cell, null, false, component);
    }

    private static SimpleSongItemCellBinding bind(@NonNull View view) {
        // Wraps an existing view of this layout rather than inflating one.
        return (SimpleSongItemCellBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.simple_song_item_cell);
    }

    private static SimpleSongItemCellBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (SimpleSongItemCellBinding) DataBindingUtil.bind(component, view, R.layout.simple_song_item_cell);
    }
}
