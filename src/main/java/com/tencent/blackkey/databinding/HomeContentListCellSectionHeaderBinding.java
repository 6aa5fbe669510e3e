/*
 * Holds the more button, the title view and the bound SectionHeaderItem for the section header
 * cell layout, and leaves setItem to a subclass that schedules the rebind. Instances come from
 * DataBindingUtil, which either inflates home_content_list_cell_section_header or binds an
 * existing view of it. It uses either the default DataBindingComponent or one supplied by the
 * caller. The subclass locates the views and hands them to this constructor, so both view fields
 * are set before any binding runs.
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
import com.tencent.blackkey.frontend.usecases.home.common.SectionHeaderItem;

public abstract class HomeContentListCellSectionHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final TextView title;
    /**
     * Written through the subclass's setItem and read by getItem and by the subclass's
     * executeBindings.
     */
    @Bindable
    protected SectionHeaderItem mItem;

    /**
     * Passes one observable slot to ViewDataBinding, which the subclass uses for the item.
     */
    protected HomeContentListCellSectionHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageButton moreButton
        , TextView title
    ) {
        super(bindingComponent, root, 1);
        this.moreButton = moreButton;
        this.title = title;
    }
    public abstract void setItem(@Nullable SectionHeaderItem item);
    @Nullable
    public SectionHeaderItem getItem() {
        return mItem;
    }
    /**
     * Inflates the layout with the default component; when attachToRoot is true, the inflated view
     * is also added to root.
     */
    @NonNull
    private static HomeContentListCellSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<HomeContentListCellSectionHeaderBinding>inflate(inflater, R.layout.home_content_list_cell_section_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HomeContentListCellSectionHeaderBinding>inflate(inflater, R.layout.home_content_list_cell_section_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeContentListCellSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated view stays detached and its layout parameters are not
        // resolved against any container.
        return DataBindingUtil.<HomeContentListCellSectionHeaderBinding>inflate(inflater, R.layout.home_content_list_cell_section_header, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HomeContentListCellSectionHeaderBinding>inflate(inflater, R.layout.home_content_list_cell_section_header, null, false, bindingComponent);
    }
    /**
     * Binds a view that is already inflated instead of creating one; the view has to come from
     * this same layout resource.
     */
    private static HomeContentListCellSectionHeaderBinding bind(@NonNull View view) {
        return (HomeContentListCellSectionHeaderBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_content_list_cell_section_header);
    }
    private static HomeContentListCellSectionHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellSectionHeaderBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.home_content_list_cell_section_header);
    }

}
