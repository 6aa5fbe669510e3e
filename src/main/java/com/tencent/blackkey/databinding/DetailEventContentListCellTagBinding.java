/*
 * Declares the tag cell binding, with a bindable DetailEventTagItem and no public view fields. The
 * inflate and bind helpers fill in the default binding component. They pass the
 * detail_event_content_list_cell_tag layout id to DataBindingUtil and cast the result to this
 * type.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DetailEventContentListCellTagBinding extends ViewDataBinding {

    @Bindable
    protected com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventTagItem mItem;

    protected DetailEventContentListCellTagBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        // Reserves one observed-field slot, which setItem uses for the item.
        super(_bindingComponent, _root, 1);
    }
    /**
     * Implementations must register the item, mark it dirty and request a rebind.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventTagItem Item);

    @Nullable
    public com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventTagItem getItem() {
        return mItem;
    }

    @NonNull
    private static DetailEventContentListCellTagBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when the caller gives none.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailEventContentListCellTagBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<DetailEventContentListCellTagBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_content_list_cell_tag, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static DetailEventContentListCellTagBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailEventContentListCellTagBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns a view not attached to any ViewGroup.
        return androidx.databinding.DataBindingUtil.<DetailEventContentListCellTagBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_event_content_list_cell_tag, null, false, bindingComponent);
    }
    private static DetailEventContentListCellTagBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static DetailEventContentListCellTagBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Binds the existing view using this layout id and casts the result to this type.
        return (DetailEventContentListCellTagBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.detail_event_content_list_cell_tag);
    }
}
