/*
 * Declares the typed holder for the actionsheet_action0_cell layout, with no view fields and one
 * bindable IconCell in mItem. The base constructor reserves no observed slots. Subclasses supply
 * setItem, and getItem returns mItem. The static helpers create an instance by inflating the
 * layout, optionally into a parent, or by wrapping a view that already has it, always through
 * DataBindingUtil and a cast to this type.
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
import com.tencent.blackkey.frontend.widget.actionsheet.IconCell;

public abstract class ActionsheetAction0CellBinding extends ViewDataBinding {
    /**
     * Holds whatever setItem last stored; null until then.
     */
    @Bindable
    protected IconCell mItem;

    protected ActionsheetAction0CellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        // Passes zero observed slots, unlike the other cell holders here, which reserve one for
        // their item.
        super(bindingComponent, root, 0);
    }

    @Nullable
    public IconCell getItem() {
        return this.mItem;
    }

    public abstract void setItem(@Nullable IconCell iconCell);

    /**
     * Uses the default component. With attachToRoot true the view is added to root; otherwise root
     * only supplies layout params.
     */
    @NonNull
    private static ActionsheetAction0CellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot) {
        return (ActionsheetAction0CellBinding) DataBindingUtil.inflate(inflater, R.layout.actionsheet_action0_cell, root,
                                                                       attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as above, with a caller-chosen component that may be null.
     */
    @NonNull
    private static ActionsheetAction0CellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActionsheetAction0CellBinding) DataBindingUtil.inflate(inflater, R.layout.actionsheet_action0_cell,
                                                                       root, attachToRoot, component);
    }

    /**
     * No parent: the view is created detached and without parent layout params.
     */
    @NonNull
    private static ActionsheetAction0CellBinding inflate(@NonNull LayoutInflater inflater) {
        return (ActionsheetAction0CellBinding) DataBindingUtil.inflate(inflater, R.layout.actionsheet_action0_cell,
                                                                       null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * As the one-argument form, but with a caller-chosen component.
     */
    @NonNull
    private static ActionsheetAction0CellBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable DataBindingComponent component) {
        return (ActionsheetAction0CellBinding) DataBindingUtil.inflate(inflater, R.layout.actionsheet_action0_cell,
                                                                       null, false, component);
    }

    /**
     * Wraps an existing view of this layout instead of inflating a new one.
     */
    private static ActionsheetAction0CellBinding bind(@NonNull View view) {
        return (ActionsheetAction0CellBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(),
                                                                    view, R.layout.actionsheet_action0_cell);
    }

    /**
     * As above, but with a caller-chosen component.
     */
    private static ActionsheetAction0CellBinding bind(@NonNull View view,
                                                      @Nullable DataBindingComponent component) {
        return (ActionsheetAction0CellBinding) DataBindingUtil.bind(component, view, R.layout.actionsheet_action0_cell);
    }
}
