/*
 * Declares the typed view holder for the about_cell_with_arrow layout: an arrow image, a title
 * text and one bindable AboutItem. Subclasses must implement setItem, which stores the item and
 * schedules a rebind, while getItem just returns the stored field. The static helpers create an
 * instance in one of two ways: by inflating the layout, or by binding a view that was already
 * inflated. Each goes through DataBindingUtil with the layout id and casts the result to this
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
import com.tencent.blackkey.frontend.usecases.about.AboutItem;

public abstract class AboutCellWithArrowBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the mapped views and never reassigned.
     */
    @NonNull
    public final ImageView arrowIcon;
    /**
     * Holds the last item passed to setItem. It is null until then, and setItem also accepts null.
     */
    @Bindable
    protected AboutItem item;
    @NonNull
    public final TextView titleText;

    protected AboutCellWithArrowBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                        ImageView arrowIcon, TextView titleText) {
        // Reserves one observed slot; the implementation registers the item in slot 0.
        super(bindingComponent, root, 1);
        this.arrowIcon = arrowIcon;
        this.titleText = titleText;
    }

    @Nullable
    public AboutItem getItem() {
        return this.item;
    }

    public abstract void setItem(@Nullable AboutItem aboutItem);

    /**
     * Inflates with the default binding component. With attachToRoot true the new view is added to
     * root, as with LayoutInflater.
     */
    @NonNull
    private static AboutCellWithArrowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        return (AboutCellWithArrowBinding) DataBindingUtil.inflate(inflater, R.layout.about_cell_with_arrow, root,
                                                                   attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as above, but with a component chosen by the caller, which may be null.
     */
    @NonNull
    private static AboutCellWithArrowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (AboutCellWithArrowBinding) DataBindingUtil.inflate(inflater, R.layout.about_cell_with_arrow,
                                                                   root, attachToRoot, component);
    }

    /**
     * Passes a null parent and false, so the view is created detached and the caller must add it.
     */
    @NonNull
    private static AboutCellWithArrowBinding inflate(@NonNull LayoutInflater inflater) {
        return (AboutCellWithArrowBinding) DataBindingUtil.inflate(inflater, R.layout.about_cell_with_arrow,
                                                                   null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static AboutCellWithArrowBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable DataBindingComponent component) {
        return (AboutCellWithArrowBinding) DataBindingUtil.inflate(inflater, R.layout.about_cell_with_arrow,
                                                                   null, false, component);
    }

    /**
     * Wraps a view already inflated from about_cell_with_arrow instead of inflating a new one.
     */
    private static AboutCellWithArrowBinding bind(@NonNull View view) {
        return (AboutCellWithArrowBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.about_cell_with_arrow);
    }

    /**
     * As above, with a component chosen by the caller.
     */
    private static AboutCellWithArrowBinding bind(@NonNull View view,
                                                  @Nullable DataBindingComponent component) {
        return (AboutCellWithArrowBinding) DataBindingUtil.bind(component, view, R.layout.about_cell_with_arrow);
    }
}
