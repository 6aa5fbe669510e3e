/*
 * Holds the RecyclerView and the bound SimpleContainerViewModel for the simple container cell
 * layout. A concrete subclass provides setItem, which stores the model and schedules a rebind. The
 * static helpers inflate the layout resource or attach to an existing view. Each helper uses
 * DataBindingUtil's default component unless one is passed, and finishes in one library call for
 * this layout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;

public abstract class DetailContentListCellSimpleContainerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The model behind the list; getItem returns it and the subclass's setItem replaces it and
     * announces the change under the item binding id.
     */
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.SimpleContainerViewModel item;

    protected DetailContentListCellSimpleContainerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
    ) {
        // One local field slot is reserved for the item's change registration.
        super(bindingComponent, root, 1);
        this.recyclerView = recyclerView;
    }
    /**
     * Implementations register the value for change tracking, assign item and request a rebind;
     * null is accepted.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.SimpleContainerViewModel item);

    @Nullable
    public com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.SimpleContainerViewModel getItem() {
        return item;
    }

    @NonNull
    private static DetailContentListCellSimpleContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component so both overloads end in one inflate call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellSimpleContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DetailContentListCellSimpleContainerBinding>inflate(inflater, R.layout.detail_content_list_cell_simple_container, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellSimpleContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellSimpleContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given and attachToRoot is false, so the returned root must be added to a
        // hierarchy by the caller.
        return DataBindingUtil.<DetailContentListCellSimpleContainerBinding>inflate(inflater, R.layout.detail_content_list_cell_simple_container, null, false, bindingComponent);
    }
    private static DetailContentListCellSimpleContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellSimpleContainerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for a view inflated from the container layout.
        return (DetailContentListCellSimpleContainerBinding)bind(bindingComponent, view, R.layout.detail_content_list_cell_simple_container);
    }
}
