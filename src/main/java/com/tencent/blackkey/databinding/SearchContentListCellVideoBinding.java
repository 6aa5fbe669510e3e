/*
 * Declares the typed binding for the video search cell. It exposes the picture, subtitle and title
 * views and an observable video cell view model, and a subclass supplies setItem and the binding
 * logic. The static helpers inflate the cell layout or bind an existing view through
 * DataBindingUtil. They use the default component when none is given.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel;

public abstract class SearchContentListCellVideoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView picture;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * The item type comes from the detail screens' view models, not the search ones. It is written
     * by setItem and read back through getItem.
     */
    @Bindable
    protected VideoCellViewModel item;

    protected SearchContentListCellVideoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView picture
        , TextView subtitle
        , TextView title
    ) {
        // One observed field is always declared to the base class, for the item.
        super(bindingComponent, root, 1);
        this.picture = picture;
        this.subtitle = subtitle;
        this.title = title;
    }

    public abstract void setItem(@Nullable VideoCellViewModel Item);

    @Nullable
    public VideoCellViewModel getItem() {
        return item;
    }

    @NonNull
    private static SearchContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with DataBindingUtil's globally installed default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SearchContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the cell is returned detached for the caller
        // to add.
        return DataBindingUtil.inflate(inflater, R.layout.search_content_list_cell_video, null, false, bindingComponent);
    }

    @NonNull
    private static SearchContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static SearchContentListCellVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the inflated cell to root immediately.
        return DataBindingUtil.inflate(inflater, R.layout.search_content_list_cell_video, root, attachToRoot, bindingComponent);
    }

    private static SearchContentListCellVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static SearchContentListCellVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from the video cell layout.
        return (SearchContentListCellVideoBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.search_content_list_cell_video);
    }
}
