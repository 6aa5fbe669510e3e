/*
 * Declares the view holder for the detail_from_source_cell layout: five non-null view references
 * and one bindable IFromSourceCell item that a concrete subclass renders. The subclass finds the
 * views, hands them to the protected constructor and implements setItem, while getItem returns
 * whatever value was last stored. No observed local fields are reserved, so changes made inside an
 * item are not tracked. The views only change when setItem is called again or the bindings are
 * invalidated.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.home.common.IFromSourceCell;
import com.tencent.blackkey.frontend.widget.BracketsEllipsisTextView;

public abstract class DetailFromSourceCellBinding extends ViewDataBinding {

    /**
     * Unlike the other four views, the subclass finds this one by its view id rather than by a
     * binding tag, and never binds any data to it.
     */
    @NonNull
    public final ImageView arrow;
    /**
     * Gets a rounded accent-colour background only on a full refresh. Replacing the item does not
     * restyle it.
     */
    @NonNull
    public final View accentBackground;
    @NonNull
    public final ImageView portrait;
    @NonNull
    public final BracketsEllipsisTextView titleText;
    @NonNull
    public final BracketsEllipsisTextView subtitleText;
    /**
     * Holds the last value passed to setItem. Null is allowed: the subclass then passes a null
     * title, subtitle and picture to the views.
     */
    @Bindable
    protected IFromSourceCell item;

    /**
     * Passes zero observed local fields to ViewDataBinding, so the binding never registers a
     * listener on the item or on any object inside it.
     */
    protected DetailFromSourceCellBinding(DataBindingComponent dataBindingComponent, View view,
            int localFieldCount, ImageView arrow, View accentBackground, ImageView portrait,
            BracketsEllipsisTextView titleText, BracketsEllipsisTextView subtitleText) {
        super(dataBindingComponent, view, 0);
        this.arrow = arrow;
        this.accentBackground = accentBackground;
        this.portrait = portrait;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Nullable
    public IFromSourceCell getItem() {
        return item;
    }

    /**
     * The shown implementation stores the item, sets its dirty bit and requests a rebind. The
     * views are updated later, in executeBindings, not inside this call.
     */
    public abstract void setItem(@Nullable IFromSourceCell item);


    @NonNull
    private static DetailFromSourceCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return (DetailFromSourceCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_from_source_cell, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailFromSourceCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
        return (DetailFromSourceCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_from_source_cell, parent, attachToParent, component);
    }

    @NonNull
    private static DetailFromSourceCellBinding inflate(@NonNull LayoutInflater inflater) {
        return (DetailFromSourceCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_from_source_cell, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailFromSourceCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (DetailFromSourceCellBinding)DataBindingUtil.inflate(inflater, R.layout.detail_from_source_cell, null, false, component);
    }

    private static DetailFromSourceCellBinding bind(@NonNull View view) {
        return (DetailFromSourceCellBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_from_source_cell);
    }

    private static DetailFromSourceCellBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (DetailFromSourceCellBinding)DataBindingUtil.bind(component, view, R.layout.detail_from_source_cell);
    }
}
