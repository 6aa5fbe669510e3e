/*
 * Declares the typed binding for the new_jukebox_play_list_action_cell layout, carrying an
 * Action1CellItem and an Integer index as bindable properties. Concrete subclasses implement
 * setItem and setIndex to store these and refresh the views. The static inflate and bind helpers
 * resolve that layout through DataBindingUtil, using either the default component or a
 * caller-supplied one.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem;

public abstract class NewJukeboxPlayListActionCellBinding extends ViewDataBinding {

    @Bindable
    protected Action1CellItem mItem;
    @Bindable
    protected Integer mIndex;

    protected NewJukeboxPlayListActionCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        // One observable registration slot is reserved in the base ViewDataBinding.
        super(_bindingComponent, _root, 1);
    }

    @Nullable
    public Action1CellItem getItem() {
        return mItem;
    }

    @Nullable
    private Integer getIndex() {
        return mIndex;
    }

    public abstract void setItem(@Nullable Action1CellItem Item);
    public abstract void setIndex(@Nullable Integer Index);

    /**
     * The inflate overloads differ only in whether a parent is supplied and attached, and whether
     * the default DataBindingComponent or the given one is used; each casts the result to this
     * binding type.
     */
    @NonNull
    private static NewJukeboxPlayListActionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (NewJukeboxPlayListActionCellBinding) DataBindingUtil.inflate(inflater, R.layout.new_jukebox_play_list_action_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static NewJukeboxPlayListActionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (NewJukeboxPlayListActionCellBinding) DataBindingUtil.inflate(inflater, R.layout.new_jukebox_play_list_action_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static NewJukeboxPlayListActionCellBinding inflate(@NonNull LayoutInflater inflater) {
        return (NewJukeboxPlayListActionCellBinding) DataBindingUtil.inflate(inflater, R.layout.new_jukebox_play_list_action_cell, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static NewJukeboxPlayListActionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (NewJukeboxPlayListActionCellBinding) DataBindingUtil.inflate(inflater, R.layout.new_jukebox_play_list_action_cell, null, false, bindingComponent);
    }
    /**
     * Binds an already-inflated view of this layout instead of inflating a new one.
     */
    private static NewJukeboxPlayListActionCellBinding bind(@NonNull View view) {
        return (NewJukeboxPlayListActionCellBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.new_jukebox_play_list_action_cell);
    }
    private static NewJukeboxPlayListActionCellBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (NewJukeboxPlayListActionCellBinding) bind(bindingComponent, view, R.layout.new_jukebox_play_list_action_cell);
    }
}
