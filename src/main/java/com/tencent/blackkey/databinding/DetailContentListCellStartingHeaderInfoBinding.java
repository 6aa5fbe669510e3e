/*
 * Declares the typed binding for the starting-header info cell: an image view, a title text view
 * and the StartingHeaderViewModel they show. Subclasses implement setItem to store the model in
 * mItem and schedule a rebind, and getItem returns the stored value. The static inflate and bind
 * helpers all go through DataBindingUtil with the detail_content_list_cell_starting_header_info
 * layout, using the default binding component when none is given.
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
import com.tencent.blackkey.frontend.usecases.detail.starting.StartingHeaderViewModel;

public abstract class DetailContentListCellStartingHeaderInfoBinding extends ViewDataBinding {
    /**
     * Annotated Bindable so property-change notifications can refer to the item; it stays null
     * until a subclass's setItem stores a model.
     */
    @Bindable
    protected StartingHeaderViewModel mItem;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;

    protected DetailContentListCellStartingHeaderInfoBinding(DataBindingComponent bindingComponent,
                                                             View root,
                                                             int localeFieldCount,
                                                             ImageView image,
                                                             TextView title) {
        // The observable slot count passed up is fixed at 1, which matches the single slot the
        // implementation registers the item in.
        super(bindingComponent, root, 1);
        this.image = image;
        this.title = title;
    }

    public abstract void setItem(@Nullable StartingHeaderViewModel cellModel);

    @Nullable
    public StartingHeaderViewModel getItem() {
        return mItem;
    }

    @NonNull
    private static DetailContentListCellStartingHeaderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellStartingHeaderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
        // attachToParent decides whether the inflated root is added to parent or only sized
        // against it.
        return (DetailContentListCellStartingHeaderInfoBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_starting_header_info, parent, attachToParent, component);
    }

    @NonNull
    private static DetailContentListCellStartingHeaderInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellStartingHeaderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With no parent, the view is returned detached and no container layout parameters are
        // applied.
        return (DetailContentListCellStartingHeaderInfoBinding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_starting_header_info, null, false, component);
    }

    private static DetailContentListCellStartingHeaderInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static DetailContentListCellStartingHeaderInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (DetailContentListCellStartingHeaderInfoBinding)bind(bindingComponent, view, R.layout.detail_content_list_cell_starting_header_info);
    }
}
