/*
 * Abstract binding for the playlist_operation_cell layout. It holds the root RelativeLayout as
 * cellRoot and the OperationCellViewModel as mItem, and leaves setItem to a subclass that observes
 * and applies the item. The static inflate and bind helpers all go through DataBindingUtil for
 * R.layout.playlist_operation_cell, using either the default DataBindingComponent or a given one.
 * All six helpers are private, so instances are obtained through DataBindingUtil rather than
 * through these helpers.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public abstract class PlaylistOperationCellBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RelativeLayout cellRoot;
    // variables
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.OperationCellViewModel mItem;

    protected PlaylistOperationCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                           RelativeLayout cellRoot) {
        // The super call always passes 3 observed slots, whatever localFieldCount holds; the
        // subclass uses slots 0 to 2 for the item, its itemState and its editState.
        super(bindingComponent, root, 3);
        this.cellRoot = cellRoot;
    }

    /**
     * Implementations store the argument in mItem, which is what getItem returns.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.OperationCellViewModel Item);

    @Nullable
    public com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.OperationCellViewModel getItem() {
        // Null until setItem has been called.
        return mItem;
    }

    /**
     * Inflates the view and obtains the root.
     * <p>
     * This uses the default {@link DataBindingComponent} within {@link DataBindingUtil}.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return The new instance of {@link PlaylistOperationCellBinding} for the inflated View.
     */
    @NonNull
    private static PlaylistOperationCellBinding inflate(@NonNull LayoutInflater inflater) {
        return (PlaylistOperationCellBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_operation_cell, null, false,
            DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the view and obtains the root.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return The new instance of {@link PlaylistOperationCellBinding} for the inflated View.
     */
    @NonNull
    private static PlaylistOperationCellBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable DataBindingComponent bindingComponent) {
        return (PlaylistOperationCellBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_operation_cell, null, false, bindingComponent);
    }

    @NonNull
    private static PlaylistOperationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        // When attachToRoot is false, the non-null root only supplies layout parameters and the
        // inflated view is not added to it.
        return (PlaylistOperationCellBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_operation_cell, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static PlaylistOperationCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PlaylistOperationCellBinding) DataBindingUtil.inflate(inflater, R.layout.playlist_operation_cell, root, attachToRoot, bindingComponent);
    }
    private static PlaylistOperationCellBinding bind(@NonNull View view) {
        // bind attaches a binding to a view already inflated from playlist_operation_cell instead
        // of inflating a new one.
        return (PlaylistOperationCellBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.playlist_operation_cell);
    }
    private static PlaylistOperationCellBinding bind(@NonNull View view,
                                                @Nullable DataBindingComponent bindingComponent) {
        return (PlaylistOperationCellBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.playlist_operation_cell);
    }
}
