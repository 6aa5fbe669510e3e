/*
 * Declares the binding contract for the user_profile_entrances layout. It holds one
 * ProfileEntrancesItem, which the subclass's setItem stores in mItem and getItem returns. The
 * static helpers create a binding either by inflating that layout, with an optional parent and
 * DataBindingComponent, or by binding a view already inflated from it. Without a component
 * argument, they use DataBindingUtil's default component.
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
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileEntrancesItem;

public abstract class UserProfileEntrancesBinding extends ViewDataBinding  {

    /**
     * Written by the subclass's setItem, which also notifies the change; null until set.
     */
    @Bindable
    protected ProfileEntrancesItem mItem;


    protected UserProfileEntrancesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        // Five observable slots match registration ids 0 to 4 in the implementation: the item and
        // its four entrance objects.
        super(bindingComponent, root, 5);
    }
    public abstract void setItem(@Nullable ProfileEntrancesItem item);

    @Nullable
    public ProfileEntrancesItem getItem() {
        return mItem;
    }

    @NonNull
    private static UserProfileEntrancesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the inflated block is not
        // added to it.
        return DataBindingUtil.<UserProfileEntrancesBinding>inflate(inflater, R.layout.user_profile_entrances, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileEntrancesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<UserProfileEntrancesBinding>inflate(inflater, R.layout.user_profile_entrances, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static UserProfileEntrancesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is returned detached.
        return DataBindingUtil.<UserProfileEntrancesBinding>inflate(inflater, R.layout.user_profile_entrances, null, false, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileEntrancesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<UserProfileEntrancesBinding>inflate(inflater, R.layout.user_profile_entrances, null, false, bindingComponent);
    }
    private static UserProfileEntrancesBinding bind(@NonNull View view) {
        // Wraps a view already inflated from user_profile_entrances instead of inflating a new
        // one.
        return (UserProfileEntrancesBinding)DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_profile_entrances);
    }
    private static UserProfileEntrancesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (UserProfileEntrancesBinding)DataBindingUtil.bind(bindingComponent, view, R.layout.user_profile_entrances);
    }
}
