/*
 * Declares the binding type for the label header info layout. It exposes an icon ImageView and a
 * title TextView to callers and holds a label item in mItem. getItem returns mItem, and setItem is
 * abstract, left to a generated subclass that maps the layout's views and updates them. Static
 * inflate overloads create the view and binding from this layout resource through DataBindingUtil,
 * and bind overloads attach a binding to a view already inflated from it. Overloads without a
 * component use DataBindingUtil's default component.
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

import com.tencent.blackkey.frontend.usecases.detail.label.DetailLabelItem;

public abstract class DetailContentListCellLabelHeaderInfoBinding extends ViewDataBinding {

    // variables
    @NonNull
    public final ImageView icon;
    /**
     * Set once in the constructor and never reassigned, like icon.
     */
    @NonNull
    public final TextView title;


    /**
     * getItem returns this field, so a subclass's setItem must store into it for the value to be
     * visible.
     */
    @Bindable
    protected DetailLabelItem mItem;
    /**
     * Both views arrive already cast by the subclass from its mapped bindings array.
     */
    protected DetailContentListCellLabelHeaderInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView iconView,
                                                          TextView title) {
        // Passes 1 as the number of observed local fields, regardless of the count given by the
        // caller.
        super(bindingComponent, root, 1);
        // The constructor's iconView argument is stored as the public field icon.
        this.icon = iconView;
        this.title = title;
    }

    @Nullable
    public DetailLabelItem getItem() {
        return mItem;
    }

    public abstract void setItem(@Nullable DetailLabelItem item);

    @NonNull
    private static DetailContentListCellLabelHeaderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                      boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellLabelHeaderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DetailContentListCellLabelHeaderInfoBinding)DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.detail_content_list_cell_label_header_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static DetailContentListCellLabelHeaderInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static DetailContentListCellLabelHeaderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the view is inflated detached, and no parent layout params reach its
        // root.
        return (DetailContentListCellLabelHeaderInfoBinding)DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.detail_content_list_cell_label_header_info, null, false, bindingComponent);
    }
    private static DetailContentListCellLabelHeaderInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static DetailContentListCellLabelHeaderInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from this layout for the cast to this binding type to hold.
        return (DetailContentListCellLabelHeaderInfoBinding)DataBindingUtil.bind(bindingComponent, view, com.tencent.blackkey.R.layout.detail_content_list_cell_label_header_info);
    }
}
