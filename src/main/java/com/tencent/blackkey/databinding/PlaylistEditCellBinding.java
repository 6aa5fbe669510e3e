/*
 * Declares the views and bindable state of the playlist edit cell layout: two Buttons, an EditCell
 * item and an Integer index. PlaylistEditCellBindingImpl implements setItem and setIndex and
 * decides how these values reach the buttons. The static inflate and bind helpers resolve
 * R.layout.playlist_edit_cell through DataBindingUtil or ViewDataBinding; the overloads without a
 * component use the default component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.EditCell;

public abstract class PlaylistEditCellBinding extends ViewDataBinding {

    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @Bindable
    protected EditCell item;
    @Bindable
    protected Integer index;

    /**
     * localFieldCount is not forwarded: the superclass always gets 1 observable slot, which the
     * subclass's item registration fills.
     */
    protected PlaylistEditCellBinding(DataBindingComponent handler, View root, int localFieldCount, Button firstButton, Button secondButton) {
        super(handler, root, 1);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Nullable
    public EditCell getItem() {
        return item;
    }

    public abstract void setItem(@Nullable EditCell Item);

    @Nullable
    private Integer getIndex() {
        return index;
    }

    public abstract void setIndex(@Nullable Integer index);

    @NonNull
    private static PlaylistEditCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static PlaylistEditCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot decides whether the inflated view is added to root; the cast relies on the
        // layout resolving to this binding type.
        return (PlaylistEditCellBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_edit_cell, root, attachToRoot, component);
    }

    @NonNull
    private static PlaylistEditCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static PlaylistEditCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view itself.
        return (PlaylistEditCellBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_edit_cell, null, false, component);
    }

    private static PlaylistEditCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static PlaylistEditCellBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (PlaylistEditCellBinding)bind(component, view, R.layout.playlist_edit_cell);
    }

}
