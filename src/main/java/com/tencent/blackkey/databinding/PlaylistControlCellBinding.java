/*
 * Declares the views and bindable state of the playlist control cell layout: a title TextView, a
 * skip ImageButton and a mode ImageButton, plus an OperationCellState item and an Integer index. A
 * concrete subclass implements setItem and setIndex and turns those values into view updates. The
 * static inflate and bind helpers all resolve R.layout.playlist_control_cell through
 * DataBindingUtil or ViewDataBinding; the overloads without a component fall back to the default
 * one.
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
import com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.OperationCellState;

public abstract class PlaylistControlCellBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageButton skipButton;
    @NonNull
    public final ImageButton modeButton;
    @Bindable
    protected OperationCellState item;
    @Bindable
    protected Integer index;

    /**
     * The superclass always receives 1 observable slot, whatever localFieldCount is passed; that
     * slot is filled by the item registration in the subclass.
     */
    protected PlaylistControlCellBinding(DataBindingComponent handler, View root, int localFieldCount, TextView titleText, ImageButton skipButton, ImageButton modeButton) {
        super(handler, root, 1);
        this.titleText = titleText;
        this.skipButton = skipButton;
        this.modeButton = modeButton;
    }

    @Nullable
    public OperationCellState getItem() {
        return item;
    }

    public abstract void setItem(@Nullable OperationCellState Item);

    @Nullable
    private Integer getIndex() {
        return index;
    }

    public abstract void setIndex(@Nullable Integer index);

    @NonNull
    private static PlaylistControlCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static PlaylistControlCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast holds only when the layout resolves to this binding type. attachToRoot decides
        // whether the inflated view is added to root.
        return (PlaylistControlCellBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_control_cell, root, attachToRoot, component);
    }

    @NonNull
    private static PlaylistControlCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static PlaylistControlCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent and without attaching, so the caller must place the returned
        // root view itself.
        return (PlaylistControlCellBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_control_cell, null, false, component);
    }

    private static PlaylistControlCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static PlaylistControlCellBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (PlaylistControlCellBinding)bind(component, view, R.layout.playlist_control_cell);
    }

}
