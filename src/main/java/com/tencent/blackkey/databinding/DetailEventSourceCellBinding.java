/*
 * Abstract data-binding holder for the event source cell layout, exposing its arrow, background,
 * portrait, title and ellipsis text views plus one bindable view model. A subclass supplies
 * setItem and the binding logic. The static inflate and bind helpers pass every call to
 * DataBindingUtil with the layout resource detail_event_source_cell, using the default component
 * when none is given.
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
import com.tencent.blackkey.frontend.usecases.detail.event.cell.EventSourceCellViewModel;
import com.tencent.blackkey.frontend.widget.BracketsEllipsisTextView;

public abstract class DetailEventSourceCellBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final View background;
    @NonNull
    public final ImageView portrait;
    @NonNull
    public final TextView title;
    @NonNull
    public final BracketsEllipsisTextView ellipsisText;
    /**
     * Bindable view model that the subclass reads when it refreshes the views; it stays null until
     * assigned.
     */
    @Bindable
    protected EventSourceCellViewModel item;

    /**
     * localFieldCount is ignored, and the super call always passes 1, a single observed field slot
     * used for the item.
     */
    protected DetailEventSourceCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView arrow, View background, ImageView portrait, TextView title, BracketsEllipsisTextView ellipsisText) {
        super(bindingComponent, root, 1);
        this.arrow = arrow;
        this.background = background;
        this.portrait = portrait;
        this.title = title;
        this.ellipsisText = ellipsisText;
    }

    @Nullable
    public EventSourceCellViewModel getItem() {
        return this.item;
    }

    /**
     * Implementations store the model in item and schedule a rebind so the views pick it up.
     */
    public abstract void setItem(@Nullable EventSourceCellViewModel eventSourceCellViewModel);

    @NonNull
    private static DetailEventSourceCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailEventSourceCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DetailEventSourceCellBinding) DataBindingUtil.inflate(inflater, R.layout.detail_event_source_cell, null, false, bindingComponent);
    }

    @NonNull
    private static DetailEventSourceCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here or in the two-argument variant; a null root with
     * attachToRoot false creates a detached view.
     */
    @NonNull
    private static DetailEventSourceCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DetailEventSourceCellBinding) DataBindingUtil.inflate(inflater, R.layout.detail_event_source_cell, root, attachToRoot, bindingComponent);
    }

    private static DetailEventSourceCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that is already inflated instead of inflating a new one, keyed by the same
     * layout resource.
     */
    private static DetailEventSourceCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DetailEventSourceCellBinding) DataBindingUtil.bind(bindingComponent, view, (int) R.layout.detail_event_source_cell);
    }
}
