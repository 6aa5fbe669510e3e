/*
 * Declares the typed holder for the discovery radio cell layout. Each view the layout binds is
 * kept as a public final field, and the current DiscoveryItem is held in a bindable field that the
 * concrete subclass fills through setItem. The inflate and bind helpers all delegate to
 * DataBindingUtil with R.layout.home_content_list_cell_moo_radio and cast the result to this type.
 * Overloads without a DataBindingComponent use the default component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.Placeholder;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.home.discovery.DiscoveryItem;

public abstract class HomeContentListCellMooRadioBinding extends ViewDataBinding {

    @NonNull
    public final View backgroundView;
    @NonNull
    public final Guideline guideline; //id: guideline
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final ImageView imageThird;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final Placeholder placeholder; //id: placeholder
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final TextView title; //id: title

    // 字段变量
        @Bindable
        protected DiscoveryItem item;

    /**
     * The implementation passes the views in this fixed order, taken from its mapped bindings
     * array; the fields are final, so they are set only here.
     */
    protected HomeContentListCellMooRadioBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View backgroundView,Guideline guideline,ImageView imageFirst,ImageView imageSecond,ImageView imageThird,ConstraintLayout container,Placeholder placeholder,ImageButton actionButton,TextView title) {
        // Seven observation slots are reserved regardless of localFieldCount: one for the item and
        // six for its observable fields.
        super(bindingComponent, root, 7);
        this.backgroundView = backgroundView;
        this.guideline = guideline;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.container = container;
        this.placeholder = placeholder;
        this.actionButton = actionButton;
        this.title = title;
    }
        /**
         * The subclass registers the item for change tracking, stores it in item and requests a
         * rebind.
         */
        public abstract void setItem(@Nullable DiscoveryItem Item);
    /**
     * Returns null until setItem has been given a non-null item.
     */
    @Nullable
    public DiscoveryItem getItem() {
        return item;
    }

    @NonNull
    private static HomeContentListCellMooRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil creates the binding tied to this layout, and the cast relies on that
        // binding being this class or a subclass.
        return (HomeContentListCellMooRadioBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_moo_radio, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellMooRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellMooRadioBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_moo_radio, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeContentListCellMooRadioBinding inflate(@NonNull LayoutInflater inflater) {
        // A null root with attachToRoot false leaves the inflated view detached, so the caller
        // must add getRoot() to a parent itself.
        return (HomeContentListCellMooRadioBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_moo_radio, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellMooRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellMooRadioBinding)DataBindingUtil.inflate(inflater, R.layout.home_content_list_cell_moo_radio, null, false, bindingComponent);
    }
    private static HomeContentListCellMooRadioBinding bind(@NonNull View view) {
        // Binds a view that is already inflated instead of creating one; the view must come from
        // this layout for the cast to hold.
        return (HomeContentListCellMooRadioBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_content_list_cell_moo_radio);
    }
    private static HomeContentListCellMooRadioBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (HomeContentListCellMooRadioBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.home_content_list_cell_moo_radio);
    }
}
