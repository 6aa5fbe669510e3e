/*
 * Abstract binding for a row that shows two video cells. It keeps the left and right cell
 * bindings, each a DetailEventAggrContentListCellVideoBinding from an included layout, plus the
 * pair item they display, and leaves setItem to the implementation. The constructor registers both
 * cells as children of this binding. The private inflate and bind overloads resolve to the pair
 * layout through DataBindingUtil, using the default component when none is passed.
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
import com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoPairItem;

public abstract class DetailEventAggrContentListCellVideoPairBinding extends ViewDataBinding {
    /**
     * Cell bound to the pair's first element; its visibility is never changed here.
     */
    @NonNull
    public final DetailEventAggrContentListCellVideoBinding leftCell;
    /**
     * Cell bound to the pair's second element. The implementation makes it INVISIBLE, still taking
     * up its space, when that element is null.
     */
    @NonNull
    public final DetailEventAggrContentListCellVideoBinding rightCell;
    /**
     * The pair last passed to setItem, possibly null.
     */
    @Bindable
    protected DetailEventVideoPairItem item;

    /**
     * Reserves five observed-field slots, for the pair, each cell and each cell's item.
     * Registering both cells as contained bindings ties them to this binding's lifecycle and
     * rebinds.
     */
    protected DetailEventAggrContentListCellVideoPairBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , DetailEventAggrContentListCellVideoBinding leftCell, DetailEventAggrContentListCellVideoBinding rightCell) {
        super(_bindingComponent, _root, 5);
        this.leftCell = leftCell;
        setContainedBinding(this.leftCell);
        this.rightCell = rightCell;
        setContainedBinding(this.rightCell);
    }

    public abstract void setItem(@Nullable DetailEventVideoPairItem item);

    @Nullable
    public DetailEventVideoPairItem getItem() {
        return item;
    }

    @NonNull
    private static DetailEventAggrContentListCellVideoPairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailEventAggrContentListCellVideoPairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailEventAggrContentListCellVideoPairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached to one.
        return DataBindingUtil.<DetailEventAggrContentListCellVideoPairBinding>inflate(inflater, R.layout.detail_event_aggr_content_list_cell_video_pair, null, false, bindingComponent);
    }

    @NonNull
    private static DetailEventAggrContentListCellVideoPairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DetailEventAggrContentListCellVideoPairBinding>inflate(inflater, R.layout.detail_event_aggr_content_list_cell_video_pair, root, attachToRoot, bindingComponent);
    }

    private static DetailEventAggrContentListCellVideoPairBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static DetailEventAggrContentListCellVideoPairBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The pair layout id tells the base class which binding to build for the view.
        return (DetailEventAggrContentListCellVideoPairBinding)bind(bindingComponent, view, R.layout.detail_event_aggr_content_list_cell_video_pair);
    }
}
