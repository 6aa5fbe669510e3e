/*
 * Holds the single text view and the bound TagItemViewModel for the tag item layout, and leaves
 * setItem to a subclass that schedules the rebind. DataBindingUtil either inflates
 * home_content_list_cell_tag_item or binds an existing view of it. It uses the default
 * DataBindingComponent or one supplied by the caller. The subclass locates the view and passes it
 * to this constructor.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel;

public abstract class HomeContentListCellTagItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    /**
     * Set through the subclass's setItem and returned unchanged by getItem.
     */
    @Bindable
    protected TagItemViewModel mItem;

    /**
     * The view arrives as tagText but is stored in the title field, which is the name callers and
     * the subclass use.
     */
    protected HomeContentListCellTagItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView tagText
    ) {
        // Reserves one observable slot, for the bound item.
        super(bindingComponent, root, 1);
        this.title = tagText;
    }
    public abstract void setItem(@Nullable TagItemViewModel item);
    @Nullable
    public TagItemViewModel getItem() {
        return mItem;
    }
    /**
     * Inflates with the default component, and adds the view to root only when attachToRoot is
     * true.
     */
    @NonNull
    private static HomeContentListCellTagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<HomeContentListCellTagItemBinding>inflate(inflater, R.layout.home_content_list_cell_tag_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellTagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HomeContentListCellTagItemBinding>inflate(inflater, R.layout.home_content_list_cell_tag_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeContentListCellTagItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned view is detached.
        return DataBindingUtil.<HomeContentListCellTagItemBinding>inflate(inflater, R.layout.home_content_list_cell_tag_item, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellTagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HomeContentListCellTagItemBinding>inflate(inflater, R.layout.home_content_list_cell_tag_item, null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from this layout instead of creating a new one.
     */
    private static HomeContentListCellTagItemBinding bind(@NonNull View view) {
        return (HomeContentListCellTagItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_content_list_cell_tag_item);
    }
    private static HomeContentListCellTagItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellTagItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.home_content_list_cell_tag_item);
    }

}
