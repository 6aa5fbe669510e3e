/*
 * Declares the binding contract for the user_profile_entrance_host_main_type layout. It holds one
 * ProfileEntranceHostItem, which the subclass's setItem stores in mItem and getItem returns. The
 * static helpers build a binding in two ways: by inflating that layout, or by binding a view
 * already inflated from it. The helper variants differ only in whether a parent is given and
 * whether a caller-supplied or the default DataBindingComponent is used.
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
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileEntranceHostItem;

public abstract class UserProfileEntranceHostMainTypeBinding extends ViewDataBinding  {

    /**
     * Written by the subclass's setItem, which also notifies the change; null until setItem runs.
     */
    @Bindable
    protected ProfileEntranceHostItem mItem;


    protected UserProfileEntranceHostMainTypeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        // Reserves six local observable slots, one for each registration id from 0 to 5 that the
        // implementation uses for the item and its observable fields.
        super(bindingComponent, root, 6);
    }
    public abstract void setItem(@Nullable ProfileEntranceHostItem item);

    @Nullable
    public ProfileEntranceHostItem getItem() {
        return mItem;
    }

    @NonNull
    private static UserProfileEntranceHostMainTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params, and the returned binding's
        // root view is not added to it.
        return DataBindingUtil.<UserProfileEntranceHostMainTypeBinding>inflate(inflater, R.layout.user_profile_entrance_host_main_type, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileEntranceHostMainTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<UserProfileEntranceHostMainTypeBinding>inflate(inflater, R.layout.user_profile_entrance_host_main_type, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static UserProfileEntranceHostMainTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row is inflated detached and gets no layout params from a container.
        return DataBindingUtil.<UserProfileEntranceHostMainTypeBinding>inflate(inflater, R.layout.user_profile_entrance_host_main_type, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileEntranceHostMainTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<UserProfileEntranceHostMainTypeBinding>inflate(inflater, R.layout.user_profile_entrance_host_main_type, null, false, bindingComponent);
    }
    private static UserProfileEntranceHostMainTypeBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one; the cast
        // relies on the view coming from user_profile_entrance_host_main_type.
        return (UserProfileEntranceHostMainTypeBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_profile_entrance_host_main_type);
    }
    private static UserProfileEntranceHostMainTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (UserProfileEntranceHostMainTypeBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.user_profile_entrance_host_main_type);
    }
}
