/*
 * Declares the binding for a rating row. It exposes the LinearLayout root as mRoot and holds a
 * bindable RatingViewModel item, whose setter the subclass provides. The static inflate and bind
 * overloads each reach DataBindingUtil with layout detail_content_list_item_rating, use the
 * default DataBindingComponent when none is passed, and inflate detached when no parent is given.
 */
package com.tencent.blackkey.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class DetailContentListItemRatingBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.LinearLayout mRoot;
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.RatingViewModel mItem;


    protected DetailContentListItemRatingBinding(androidx.databinding.DataBindingComponent _bindingComponent,@NonNull android.view.View root,
      int localFieldCount
      , android.widget.LinearLayout Root
    ) {
        // One observer slot is reserved, which is enough for the subclass to watch the item.
        super(_bindingComponent, root, 1);
        // views
        this.mRoot = Root;

    }

    // variables
    @Nullable
    public com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.RatingViewModel getItem() {
        return mItem;
    }
    /**
     * Implementations store the item, observe its property changes and schedule a rebind.
     */
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.RatingViewModel Item);

    @NonNull
    private static com.tencent.blackkey.databinding.DetailContentListItemRatingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which stays null unless the app installed one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static com.tencent.blackkey.databinding.DetailContentListItemRatingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<com.tencent.blackkey.databinding.DetailContentListItemRatingBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_content_list_item_rating, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static com.tencent.blackkey.databinding.DetailContentListItemRatingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static com.tencent.blackkey.databinding.DetailContentListItemRatingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns a view not yet added to any parent.
        return androidx.databinding.DataBindingUtil.<com.tencent.blackkey.databinding.DetailContentListItemRatingBinding>inflate(inflater, com.tencent.blackkey.R.layout.detail_content_list_item_rating, null, false, bindingComponent);
    }
    private static com.tencent.blackkey.databinding.DetailContentListItemRatingBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static com.tencent.blackkey.databinding.DetailContentListItemRatingBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Expects a view inflated from this layout. DataBindingUtil selects the binding class by
        // the layout id.
        return androidx.databinding.DataBindingUtil.<com.tencent.blackkey.databinding.DetailContentListItemRatingBinding>bind(bindingComponent, view, com.tencent.blackkey.R.layout.detail_content_list_item_rating);
    }
}
