/*
 * Declares the abstract binding for the advanced-description list cell. It holds the four text
 * views the layout exposes by id and the bindable DetailItemViewModel, and leaves setItem to a
 * subclass that fills the views. The static inflate and bind helpers all pass the
 * detail_content_list_cell_advanced_desc layout to DataBindingUtil, using the default binding
 * component when none is given, and cast the result to this type.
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailItemViewModel;

public abstract class DetailContentListCellAdvancedDescBinding extends ViewDataBinding {
    @NonNull
    public final TextView originalPriceView;

    @NonNull
    public final TextView priceView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * The bound view model. It stays null until setItem runs, and getItem returns whatever was
     * last set, null included.
     */
    @Bindable
    protected DetailItemViewModel item;

    protected DetailContentListCellAdvancedDescBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, TextView titleView, TextView priceView, TextView originalPriceView,
        TextView subtitleView) {
        // Reserves four observable slots in the base class. The subclass registers the item and
        // three of its ObservableFields under ids 0 to 3, so this count must cover every id it
        // uses.
        super(_bindingComponent, _root, 4);
        this.titleView = titleView;
        this.priceView = priceView;
        this.originalPriceView = originalPriceView;
        this.subtitleView = subtitleView;
    }

    /**
     * An implementation stores the item, registers it for change callbacks and schedules a rebind,
     * so the views catch up on the next frame.
     */
    public abstract void setItem(@Nullable DetailItemViewModel item);

    @Nullable
    public DetailItemViewModel getItem() {
        return item;
    }

    @NonNull
    private static DetailContentListCellAdvancedDescBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Falls back to the default binding component, then takes the same path as the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellAdvancedDescBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false the view is inflated using root's layout params but is not added
        // to root. The caller must then add it, as a list adapter does.
        return (DetailContentListCellAdvancedDescBinding)DataBindingUtil.<DetailContentListCellAdvancedDescBinding>inflate(inflater, R.layout.detail_content_list_cell_advanced_desc, root, attachToRoot, bindingComponent);
    }

    @NonNull
    private static DetailContentListCellAdvancedDescBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellAdvancedDescBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the root view gets no layout params from a
        // container until it is added somewhere.
        return (DetailContentListCellAdvancedDescBinding)DataBindingUtil.<DetailContentListCellAdvancedDescBinding>inflate(inflater, R.layout.detail_content_list_cell_advanced_desc, null, false, bindingComponent);
    }

    private static DetailContentListCellAdvancedDescBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static DetailContentListCellAdvancedDescBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The view passed in must be the root of this cell layout, because the binding is looked
        // up for that layout id and then cast to this type.
        return (DetailContentListCellAdvancedDescBinding)bind(bindingComponent, view, R.layout.detail_content_list_cell_advanced_desc);
    }
}
