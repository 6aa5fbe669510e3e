/*
 * Declares the typed handle for the user_profile_edit_activity layout: public fields for its
 * views, plus a bindable EditProfileViewModel that subclasses apply through setViewModel. The
 * static helpers either inflate that layout or bind a view already inflated from it, through
 * DataBindingUtil. When no DataBindingComponent is given they use the default one, and they cast
 * the result to this type.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public abstract class UserProfileEditActivityBinding
            extends ViewDataBinding {
    // views
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.widget.TextView nameNumText;
    @NonNull
    public final android.widget.TextView genderText;
    @NonNull
    public final com.tencent.blackkey.frontend.widget.InputEditText nameInput;
    @NonNull
    public final android.widget.TextView personalityNumText;
    @NonNull
    public final com.tencent.blackkey.frontend.widget.InputEditText personalityInput;
    @NonNull
    public final android.widget.TextView descriptionText;
    // variables
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.profile.edit.UserProfileEditActivity.EditProfileViewModel viewModel;

    /**
     * Stores views that are already located; finding them is left to the subclass, which passes
     * them in from its mapped bindings array.
     */
    protected UserProfileEditActivityBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.ImageView avatar
        , android.widget.TextView nameNumText
        , android.widget.TextView genderText
        , com.tencent.blackkey.frontend.widget.InputEditText nameInput
        , android.widget.TextView personalityNumText
        , com.tencent.blackkey.frontend.widget.InputEditText personalityInput
        , android.widget.TextView descriptionText
    ) {
        // The observer slot count is fixed at four, one for each ObservableField of the view model
        // that the implementation watches.
        super(_bindingComponent, _root, 4);
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.avatar = avatar;
        this.nameNumText = nameNumText;
        this.genderText = genderText;
        this.nameInput = nameInput;
        this.personalityNumText = personalityNumText;
        this.personalityInput = personalityInput;
        this.descriptionText = descriptionText;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind, so views change only at
     * the next executeBindings.
     */
    public abstract void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.profile.edit.UserProfileEditActivity.EditProfileViewModel viewModel);

    /**
     * Returns the last model set, which is null before any setViewModel call.
     */
    @Nullable
    public final com.tencent.blackkey.frontend.usecases.profile.edit.UserProfileEditActivity.EditProfileViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Delegates with the default component; with attachToRoot true the inflated view is added to
     * root.
     */
    @NonNull
    private static UserProfileEditActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
        private static UserProfileEditActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
            return (UserProfileEditActivityBinding)androidx.databinding.DataBindingUtil.inflate(inflater, com.tencent.blackkey.R.layout.user_profile_edit_activity, root, attachToRoot, component);
        }
    @NonNull
    private static UserProfileEditActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the view comes back unattached and layout params from a
     * container are not applied; the caller must attach it.
     */
    @NonNull
                private static UserProfileEditActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
                    return (UserProfileEditActivityBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.user_profile_edit_activity, null, false, component);
                }
    private static UserProfileEditActivityBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Attaches a binding to a view already inflated from user_profile_edit_activity instead of
     * inflating a new one.
     */
    private static UserProfileEditActivityBinding bind(@NonNull View view,
                                                                @Nullable androidx.databinding.DataBindingComponent component) {
            return (UserProfileEditActivityBinding)androidx.databinding.DataBindingUtil.bind(component, view, R.layout.user_profile_edit_activity);
        }

}
