/*
 * Declares the typed view handle for the user_profile_normal_cell layout, exposing a left and a
 * right ImageView and one bindable UserProfileNormalItem. The concrete subclass implements
 * setItem, and getItem just returns the stored field. The constructor reserves three local
 * observable slots for the subclass to register observables in. The static helpers inflate the
 * layout through DataBindingUtil or attach to a view already inflated from it. When no
 * DataBindingComponent is given, they fall back to the default one.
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
import com.tencent.blackkey.frontend.usecases.profile.model.UserProfileNormalItem;

public abstract class UserProfileNormalCellBinding extends ViewDataBinding {
@NonNull
public final ImageView leftImage;
@NonNull
public final ImageView rightImage;
    /**
     * The bound item, null until set. This field is named item rather than mItem, and getItem
     * returns it directly.
     */
    @Bindable
    protected UserProfileNormalItem item;

    protected UserProfileNormalCellBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView leftImage, ImageView rightImage) {
        // Three observable slots, indexed 0 to 2, are available to the subclass for
        // updateRegistration.
        super(_bindingComponent, _root, 3);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }
    /**
     * Abstract here; the concrete binding decides how the item is stored and which views refresh.
     */
    public abstract void setItem(@Nullable UserProfileNormalItem item);

    @Nullable
    public UserProfileNormalItem getItem() {
        return item;
    }

    @NonNull
    private static UserProfileNormalCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileNormalCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated root is added to root or only takes root's
        // layout params.
        return DataBindingUtil.<UserProfileNormalCellBinding>inflate(inflater, R.layout.user_profile_normal_cell, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static UserProfileNormalCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileNormalCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with no attach returns a detached root that has no parent-derived layout
        // params.
        return DataBindingUtil.<UserProfileNormalCellBinding>inflate(inflater, R.layout.user_profile_normal_cell, null, false, bindingComponent);
    }
    private static UserProfileNormalCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static UserProfileNormalCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Reuses or builds the binding for a view already inflated from this layout.
        return (UserProfileNormalCellBinding)bind(bindingComponent, view, R.layout.user_profile_normal_cell);
    }
}
