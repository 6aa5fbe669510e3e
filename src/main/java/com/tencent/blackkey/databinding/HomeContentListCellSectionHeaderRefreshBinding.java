/*
 * Holds the refresh button, the title view and the bound SectionHeaderRefreshItem for the
 * refreshable section header layout, and leaves setItem to a subclass. DataBindingUtil either
 * inflates home_content_list_cell_section_header_refresh or binds an existing view of it. It uses
 * the default DataBindingComponent or one supplied by the caller. The subclass finds the two views
 * and passes them to this constructor. It also reserves two observable slots so that the item and
 * its refreshing flag can be watched separately.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.home.common.SectionHeaderRefreshItem;

public abstract class HomeContentListCellSectionHeaderRefreshBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton refreshButton;
    @NonNull
    public final TextView title;
    /**
     * Set by the subclass's setItem and read back by getItem and by executeBindings when values
     * are pushed to the views.
     */
    @Bindable
    protected SectionHeaderRefreshItem mItem;

    protected HomeContentListCellSectionHeaderRefreshBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageButton refreshButton
        , TextView title
    ) {
        // Two observable slots: slot 0 for the item itself and slot 1 for the item's refreshing
        // flag.
        super(bindingComponent, root, 2);
        this.refreshButton = refreshButton;
        this.title = title;
    }
    public abstract void setItem(@Nullable SectionHeaderRefreshItem item);
    @Nullable
    public SectionHeaderRefreshItem getItem() {
        return mItem;
    }
    /**
     * Inflates with the default component; the view joins root only when attachToRoot is true.
     */
    @NonNull
    private static HomeContentListCellSectionHeaderRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<HomeContentListCellSectionHeaderRefreshBinding>inflate(inflater, R.layout.home_content_list_cell_section_header_refresh, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellSectionHeaderRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HomeContentListCellSectionHeaderRefreshBinding>inflate(inflater, R.layout.home_content_list_cell_section_header_refresh, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeContentListCellSectionHeaderRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the view is returned detached and its layout parameters
        // are not resolved against a container.
        return DataBindingUtil.<HomeContentListCellSectionHeaderRefreshBinding>inflate(inflater, R.layout.home_content_list_cell_section_header_refresh, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellSectionHeaderRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HomeContentListCellSectionHeaderRefreshBinding>inflate(inflater, R.layout.home_content_list_cell_section_header_refresh, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from this same layout instead of inflating a new one.
     */
    private static HomeContentListCellSectionHeaderRefreshBinding bind(@NonNull View view) {
        return (HomeContentListCellSectionHeaderRefreshBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_content_list_cell_section_header_refresh);
    }
    private static HomeContentListCellSectionHeaderRefreshBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellSectionHeaderRefreshBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.home_content_list_cell_section_header_refresh);
    }

}
