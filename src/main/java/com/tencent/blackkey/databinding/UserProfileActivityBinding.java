/*
 * Declares the user profile screen's binding. It holds public references to the app bar, the
 * CenteredTitleToolbar and the RecyclerView, plus a bindable ProfileUseCase that a concrete
 * subclass receives through setProfile. Static factories inflate R.layout.user_profile_activity,
 * or bind an existing view, through DataBindingUtil; they differ only in the parent, the attach
 * flag and the DataBindingComponent.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.profile.ProfileUseCase;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;

public abstract class UserProfileActivityBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CenteredTitleToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Holds the value handed to setProfile, and getProfile returns it.
     */
    @Bindable
    protected ProfileUseCase profile;

    protected UserProfileActivityBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , CenteredTitleToolbar toolbar
        , RecyclerView recyclerView
    ) {
        // Sizes the base class's observer slots for two observable local fields, then stores the
        // three views it is handed.
        super(_bindingComponent, _root, 2);
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }
    @Nullable
    public final ProfileUseCase getProfile() {
        return profile;
    }
    /**
     * Declared here so callers can set the profile through this type without knowing the concrete
     * binding.
     */
    public abstract void setProfile(@Nullable ProfileUseCase profile);
    /**
     * Inflates under root with the default component; attachToRoot chooses whether the inflated
     * view is added to root.
     */
    @NonNull
    private static UserProfileActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.<UserProfileActivityBinding>inflate(inflater, R.layout.user_profile_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<UserProfileActivityBinding>inflate(inflater, R.layout.user_profile_activity, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    private static UserProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.<UserProfileActivityBinding>inflate(inflater, R.layout.user_profile_activity, null, false, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Detached inflate; the caller's component is passed to DataBindingUtil unchanged.
     */
    @NonNull
    private static UserProfileActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<UserProfileActivityBinding>inflate(inflater, R.layout.user_profile_activity, null, false, bindingComponent);
    }
    /**
     * Wraps a view inflated from user_profile_activity; the cast relies on that layout.
     */
    private static UserProfileActivityBinding bind(@NonNull android.view.View view) {
        return (UserProfileActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_profile_activity);
    }
    private static UserProfileActivityBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (UserProfileActivityBinding)bind(bindingComponent, view, R.layout.user_profile_activity);
    }
}
