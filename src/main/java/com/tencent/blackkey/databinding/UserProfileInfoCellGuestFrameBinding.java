/*
 * Declares the typed holder for the guest profile info frame layout. It keeps final references to
 * eleven of the layout's views, supplied by a subclass through the constructor, and the bound
 * ProfileInfoGuestItem in mItem. setItem is abstract, so a subclass decides how the item reaches
 * the views. The static helpers inflate user_profile_info_cell_guest_frame, or bind a view already
 * inflated from it, with the default or a given binding component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public abstract class UserProfileInfoCellGuestFrameBinding extends ViewDataBinding {

  /**
   * The view fields are final and marked non-null, so a subclass must pass real views for every
   * one of them.
   */
  @NonNull
  public final View pressedForeground;
  @NonNull
  public final ImageButton moreButton;
  @NonNull
  public final ImageView avatar;
  @NonNull
  public final LinearLayout infoRow;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView idText;
  @NonNull
  public final LinearLayout statsRow;
  @NonNull
  public final TextView followCountText;
  @NonNull
  public final TextView fansCountText;
  @NonNull
  public final TextView workCountText;
  @NonNull
  public final TextView likeCountText;
  /**
   * getItem returns this field; it is null until a subclass stores an item.
   */
  @Bindable
  protected ProfileInfoGuestItem mItem;

  protected UserProfileInfoCellGuestFrameBinding(DataBindingComponent bindingComponent,
      View root, int localFieldCount, View pressedForeground, ImageButton moreButton, ImageView avatar,
      LinearLayout infoRow, TextView nameText, TextView idText, LinearLayout statsRow, TextView followCountText,
      TextView fansCountText, TextView workCountText, TextView likeCountText) {
    // localFieldCount is not forwarded; the base always receives a fixed count of 2.
    super(bindingComponent, root, 2);
    this.pressedForeground = pressedForeground;
    this.moreButton = moreButton;
    this.avatar = avatar;
    this.infoRow = infoRow;
    this.nameText = nameText;
    this.idText = idText;
    this.statsRow = statsRow;
    this.followCountText = followCountText;
    this.fansCountText = fansCountText;
    this.workCountText = workCountText;
    this.likeCountText = likeCountText;
  }

  @NonNull
  private static UserProfileInfoCellGuestFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Whether the view is added to root depends on attachToRoot; root may be null.
    return DataBindingUtil.inflate(inflater, R.layout.user_profile_info_cell_guest_frame, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static UserProfileInfoCellGuestFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // This is the same as the overload above but uses the supplied component instead of the
    // default one.
    return DataBindingUtil
        .inflate(inflater, R.layout.user_profile_info_cell_guest_frame, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static UserProfileInfoCellGuestFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached view without parent layout params.
    return DataBindingUtil.inflate(inflater, R.layout.user_profile_info_cell_guest_frame, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static UserProfileInfoCellGuestFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil
        .inflate(inflater, R.layout.user_profile_info_cell_guest_frame, null, false, bindingComponent);
  }

  private static UserProfileInfoCellGuestFrameBinding bind(@NonNull View view) {
    // This creates the binding for an existing view of this layout instead of inflating a new one.
    return DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_profile_info_cell_guest_frame);
  }

  private static UserProfileInfoCellGuestFrameBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.bind(bindingComponent, view, R.layout.user_profile_info_cell_guest_frame);
  }

  /**
   * Implementations decide how a null item is shown; the abstract contract allows null.
   */
  public abstract void setItem(@Nullable ProfileInfoGuestItem item);

  @Nullable
  public ProfileInfoGuestItem getItem() {
    // This returns whatever the subclass last stored, which may be null.
    return mItem;
  }
}
