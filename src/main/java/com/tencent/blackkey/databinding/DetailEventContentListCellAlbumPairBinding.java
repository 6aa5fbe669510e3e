/*
 * Abstract binding for a row that shows two vertical album cells as included layouts, each with
 * its own DetailEventContentListCellAlbumVerticalBinding. It keeps the AlbumPairItem for the row,
 * and the concrete subclass implements setItem. Each static inflate and bind overload ends in
 * DataBindingUtil with the pair layout, using the default binding component unless one is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumPairItem;

public abstract class DetailEventContentListCellAlbumPairBinding extends ViewDataBinding {
    /**
     * Binding of the first included cell. It is set as a binding contained by this one, so its
     * rebind requests are routed through this binding.
     */
    @NonNull
    public final DetailEventContentListCellAlbumVerticalBinding firstCell;
    /**
     * Binding of the second included cell. Like firstCell, it is contained by this binding.
     */
    @NonNull
    public final DetailEventContentListCellAlbumVerticalBinding secondCell;
    @Bindable
    protected AlbumPairItem item;

    protected DetailEventContentListCellAlbumPairBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, DetailEventContentListCellAlbumVerticalBinding firstCell, DetailEventContentListCellAlbumVerticalBinding secondCell) {
        super(_bindingComponent, _root, 5);
        this.firstCell = firstCell;
        // Called after the field assignment because it reads this.firstCell, which must already
        // refer to the child binding.
        setContainedBinding(this.firstCell);
        this.secondCell = secondCell;
        // The same step for the second cell. Skipping it would leave that cell's bindings unlinked
        // from this row.
        setContainedBinding(this.secondCell);
    }

    @androidx.annotation.NonNull
    private static DetailEventContentListCellAlbumPairBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    private static DetailEventContentListCellAlbumPairBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable DataBindingComponent bindingComponent) {
        return (DetailEventContentListCellAlbumPairBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.detail_event_content_list_cell_album_pair, root, attachToRoot, bindingComponent);
    }
    @androidx.annotation.NonNull
    private static DetailEventContentListCellAlbumPairBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    private static DetailEventContentListCellAlbumPairBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and leaves the view detached.
        return (DetailEventContentListCellAlbumPairBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.detail_event_content_list_cell_album_pair, null, false, bindingComponent);
    }
    private static DetailEventContentListCellAlbumPairBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DetailEventContentListCellAlbumPairBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable DataBindingComponent bindingComponent) {
        // Wraps an already inflated pair view instead of inflating a new one.
        return (DetailEventContentListCellAlbumPairBinding)androidx.databinding.DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_content_list_cell_album_pair);
    }

    /**
     * The subclass implements this to store the pair. Null is allowed.
     */
    public abstract void setItem(@androidx.annotation.Nullable AlbumPairItem Item);
    @androidx.annotation.Nullable
    public AlbumPairItem getItem() {
        return item;
    }
}
