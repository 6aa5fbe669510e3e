/*
 * Declares the typed view handle for the user_profile_info_cell_host_frame layout. It has ten
 * public view fields, filled once by the subclass constructor, and one bindable
 * ProfileInfoGuestItem. The subclass holds all of the binding logic: its setItem stores the item
 * in mItem, and getItem simply returns that field. The static helpers either inflate the layout
 * through DataBindingUtil or attach to a view that is already inflated. Each overload that takes
 * no component falls back to the default DataBindingComponent.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileInfoGuestItem;

public abstract class UserProfileInfoCellHostFrameBinding extends ViewDataBinding {
@NonNull
public final ImageView avatarImage;
@NonNull
public final LinearLayout followLayout;
@NonNull
public final TextView fansCountText;
@NonNull
public final TextView loginFansText;
@NonNull
public final LinearLayout fansLayout;
@NonNull
public final TextView levelText;
@NonNull
public final TextView loginFollowText;
@NonNull
public final TextView signatureText;
@NonNull
public final TextView vipIconText;
@NonNull
public final TextView nickText;
    /**
     * The currently bound item, null until setItem runs. The subclass reads this field again on
     * each rebind and each click instead of caching its properties.
     */
    @Bindable
    protected ProfileInfoGuestItem mItem;

    protected UserProfileInfoCellHostFrameBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarImage, LinearLayout followLayout, TextView fansCountText, TextView loginFansText
        , LinearLayout fansLayout, TextView levelText, TextView loginFollowText, TextView signatureText
        , TextView vipIconText, TextView nickText) {
        // Reserves one local observable slot. The subclass registers the item in slot 0 so that
        // the item's property changes reach onFieldChange.
        super(_bindingComponent, _root, 1);
        this.avatarImage = avatarImage;
        this.followLayout = followLayout;
        this.fansCountText = fansCountText;
        this.loginFansText = loginFansText;
        this.fansLayout = fansLayout;
        this.levelText = levelText;
        this.loginFollowText = loginFollowText;
        this.signatureText = signatureText;
        this.vipIconText = vipIconText;
        this.nickText = nickText;
    }
    /**
     * Implemented by the subclass, which also registers the item for change tracking and schedules
     * a rebind.
     */
    public abstract void setItem(@Nullable ProfileInfoGuestItem item);

    @Nullable
    public ProfileInfoGuestItem getItem() {
        return mItem;
    }

    @NonNull
    private static UserProfileInfoCellHostFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileInfoCellHostFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the fixed layout. With attachToRoot false, the root only supplies layout params
        // to the inflated view.
        return DataBindingUtil.<UserProfileInfoCellHostFrameBinding>inflate(inflater, R.layout.user_profile_info_cell_host_frame, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static UserProfileInfoCellHostFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static UserProfileInfoCellHostFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and no attach, so the returned root gets no layout params from a
        // parent.
        return DataBindingUtil.<UserProfileInfoCellHostFrameBinding>inflate(inflater, R.layout.user_profile_info_cell_host_frame, null, false, bindingComponent);
    }
    private static UserProfileInfoCellHostFrameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static UserProfileInfoCellHostFrameBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Looks up or creates the binding for a view already inflated from this layout, rather
        // than inflating a new one.
        return (UserProfileInfoCellHostFrameBinding)bind(bindingComponent, view, R.layout.user_profile_info_cell_host_frame);
    }
}
