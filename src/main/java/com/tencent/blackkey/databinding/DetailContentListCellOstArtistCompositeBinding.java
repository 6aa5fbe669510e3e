/*
 * Declares the typed binding for a film detail cell made of three artist cells. Each is an
 * included DetailContentListCellSimpleArtistItemBinding, exposed as firstArtistCell,
 * secondArtistCell and thirdArtistCell. The FilmDetailViewModel is kept in the bindable mItem
 * field: a subclass implements setItem, and getItem returns mItem as stored, which is null until
 * an item is set. The private inflate and bind helpers all resolve to the
 * detail_content_list_cell_ost_artist_composite layout and differ only in parent, attach flag and
 * binding component, with the default component used when none is given.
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
import com.tencent.blackkey.frontend.usecases.detail.ost.film.FilmDetailViewModel;

public abstract class DetailContentListCellOstArtistCompositeBinding extends ViewDataBinding {
    @NonNull
    public final DetailContentListCellSimpleArtistItemBinding firstArtistCell;
    @NonNull
    public final DetailContentListCellSimpleArtistItemBinding secondArtistCell;
    @NonNull
    public final DetailContentListCellSimpleArtistItemBinding thirdArtistCell;
    @Bindable
    protected FilmDetailViewModel mItem;

    protected DetailContentListCellOstArtistCompositeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                                             DetailContentListCellSimpleArtistItemBinding firstArtistCell, DetailContentListCellSimpleArtistItemBinding secondArtistCell,
                                                             DetailContentListCellSimpleArtistItemBinding thirdArtistCell) {
        // Seven local field slots are reserved for observed objects, whatever count the caller
        // passes.
        super(_bindingComponent, _root, 7);
        // Each artist cell is stored and then registered as a contained binding, so all three
        // become children of this binding.
        this.firstArtistCell = firstArtistCell;
        this.setContainedBinding(this.firstArtistCell);
        this.secondArtistCell = secondArtistCell;
        this.setContainedBinding(this.secondArtistCell);
        this.thirdArtistCell = thirdArtistCell;
        this.setContainedBinding(this.thirdArtistCell);
    }

    public abstract void setItem(@Nullable FilmDetailViewModel item);

    @Nullable
    public FilmDetailViewModel getItem() {
        return this.mItem;
    }

    @NonNull
    private static DetailContentListCellOstArtistCompositeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the cell is added to root only when attachToRoot is
        // true.
        return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_ost_artist_composite, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellOstArtistCompositeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Same as the previous overload, but with a caller-chosen binding component that may be
        // null.
        return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_ost_artist_composite, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static DetailContentListCellOstArtistCompositeBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent; the caller must add the returned root view.
        return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_ost_artist_composite, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellOstArtistCompositeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_ost_artist_composite, null, false, bindingComponent);
    }

    private static DetailContentListCellOstArtistCompositeBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout with the default component.
        return DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_ost_artist_composite);
    }

    private static DetailContentListCellOstArtistCompositeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an existing view with the given component instead of the default one.
        return DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_ost_artist_composite);
    }
}
