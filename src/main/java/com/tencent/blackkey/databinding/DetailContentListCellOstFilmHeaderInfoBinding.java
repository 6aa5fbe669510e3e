/*
 * Declares the binding for a film header: a cover ImageView, a title TextView, and the
 * FilmHeaderItem they display. The item is held in a bindable field that a concrete subclass fills
 * through setItem(). Static helpers inflate or bind the header layout and cast the result to this
 * type.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.ost.film.FilmHeaderItem;

public abstract class DetailContentListCellOstFilmHeaderInfoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView cover;

    @NonNull
    public final TextView title;

    /**
     * Keeps the views already found in the layout in final fields. One observable slot is reserved
     * in the base class, which the subclass uses for the item.
     */
    protected DetailContentListCellOstFilmHeaderInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView cover
        , TextView title
    ) {
        super(_bindingComponent, _root, 1);
        this.cover = cover;
        this.title = title;
    }

    /**
     * Implementations store the item, observe it and mark the binding dirty, so the next pass
     * shows it.
     */
    public abstract void setItem(@Nullable FilmHeaderItem Item);

    /**
     * Returns the last item passed to setItem(), or null before one was set.
     */
    @Nullable
    public FilmHeaderItem getItem() {
        return mItem;
    }

    @Bindable
    protected FilmHeaderItem mItem;
    /**
     * The overloads without a component argument take it from DataBindingUtil.getDefaultComponent() instead of from
     * the caller.
     */
    @NonNull
    private static DetailContentListCellOstFilmHeaderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DetailContentListCellOstFilmHeaderInfoBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_ost_film_header_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellOstFilmHeaderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellOstFilmHeaderInfoBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_ost_film_header_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellOstFilmHeaderInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return (DetailContentListCellOstFilmHeaderInfoBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_ost_film_header_info, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellOstFilmHeaderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellOstFilmHeaderInfoBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_ost_film_header_info, null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from the header layout rather than inflating a new one. The
     * cast assumes the view came from that layout.
     */
    private static DetailContentListCellOstFilmHeaderInfoBinding bind(@NonNull View view) {
        return (DetailContentListCellOstFilmHeaderInfoBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_content_list_cell_ost_film_header_info);
    }
    private static DetailContentListCellOstFilmHeaderInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellOstFilmHeaderInfoBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.detail_content_list_cell_ost_film_header_info);
    }
}
