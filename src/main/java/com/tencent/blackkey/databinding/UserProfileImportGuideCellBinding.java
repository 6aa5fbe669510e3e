/*
 * Declares the typed holder for the import guide cell layout and the ProfileImportGuideItem bound
 * to it. It exposes no views, only the item through getItem. A subclass supplies setItem, which
 * stores mItem and schedules a rebind. The static helpers inflate user_profile_import_guide_cell
 * or wrap a view already inflated from it, with the default binding component or a given one.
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
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileImportGuideItem;

public abstract class UserProfileImportGuideCellBinding extends ViewDataBinding {

    /**
     * This stays null until a subclass's setItem stores an item.
     */
    @Bindable
    protected ProfileImportGuideItem mItem;

    protected UserProfileImportGuideCellBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        // localFieldCount is ignored and the base always gets 2, which matches the two observable
        // slots the implementation uses: the item and item.status.
        super(bindingComponent, root, 2);
    }

    /**
     * Implementations must store the item and request a rebind; null clears the bound item.
     */
    public abstract void setItem(@Nullable ProfileImportGuideItem Item);

    @Nullable
    public ProfileImportGuideItem getItem() {
        return mItem;
    }

    @NonNull
    private static UserProfileImportGuideCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.user_profile_import_guide_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileImportGuideCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.user_profile_import_guide_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static UserProfileImportGuideCellBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is inflated detached.
        return DataBindingUtil.inflate(inflater, R.layout.user_profile_import_guide_cell, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileImportGuideCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.user_profile_import_guide_cell, null, false, bindingComponent);
    }
    private static UserProfileImportGuideCellBinding bind(@NonNull View view) {
        // This wraps an already inflated view of this layout using the default component.
        return DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_profile_import_guide_cell);
    }
    private static UserProfileImportGuideCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.bind(bindingComponent, view, R.layout.user_profile_import_guide_cell);
    }
}
