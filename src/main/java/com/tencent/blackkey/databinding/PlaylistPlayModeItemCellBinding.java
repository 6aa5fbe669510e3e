/*
 * Abstract data-binding holder for the play mode cell, exposing a title text view and a play mode
 * button. It holds two bindable values, a view model and an Integer play mode, and a subclass
 * implements their two setters. The static inflate and bind helpers all pass to DataBindingUtil
 * with the layout resource playlist_play_mode_item_cell, using the default component when none is
 * given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.PlayModeItemViewModel;

public abstract class PlaylistPlayModeItemCellBinding extends ViewDataBinding {
    @Bindable
    protected PlayModeItemViewModel item;
    /**
     * Boxed Integer, so unlike a plain int it can be null.
     */
    @Bindable
    protected Integer playMode;
    @NonNull
    public final ImageButton playModeButton;
    @NonNull
    public final TextView title;

    /**
     * Takes title before playModeButton, the reverse of the field order. localFieldCount is
     * ignored, and the super call always passes 1.
     */
    protected PlaylistPlayModeItemCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView title, ImageButton playModeButton) {
        super(bindingComponent, root, 1);
        this.title = title;
        this.playModeButton = playModeButton;
    }

    @Nullable
    public PlayModeItemViewModel getItem() {
        return this.item;
    }

    /**
     * Private, so only this class reads playMode back; subclasses use the protected field
     * directly.
     */
    @Nullable
    private Integer getPlayMode() {
        return this.playMode;
    }

    public abstract void setItem(@Nullable PlayModeItemViewModel playModeItemViewModel);

    /**
     * Abstract, so the subclass decides how playMode is stored and when the views refresh.
     */
    public abstract void setPlayMode(@Nullable Integer playMode);

    @NonNull
    private static PlaylistPlayModeItemCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static PlaylistPlayModeItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (PlaylistPlayModeItemCellBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_play_mode_item_cell, null, false, bindingComponent);
    }

    @NonNull
    private static PlaylistPlayModeItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here or in the two-argument variant; a null root with
     * attachToRoot false yields a detached view.
     */
    @NonNull
    private static PlaylistPlayModeItemCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PlaylistPlayModeItemCellBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_play_mode_item_cell, root, attachToRoot, bindingComponent);
    }

    private static PlaylistPlayModeItemCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static PlaylistPlayModeItemCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (PlaylistPlayModeItemCellBinding) DataBindingUtil.bind(bindingComponent, view, (int) R.layout.playlist_play_mode_item_cell);
    }
}
