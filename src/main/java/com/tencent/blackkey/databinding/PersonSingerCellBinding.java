/*
 * Exposes the follow button, name text and circular avatar of the person_singer_cell layout, along
 * with the FollowSingerItem they show. A concrete subclass passes these views to the protected
 * constructor and implements setItem, which fills the protected item field that getItem returns.
 * Static helpers inflate or bind the layout through DataBindingUtil with the default or a given
 * binding component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.follow.FollowSingerItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class PersonSingerCellBinding extends ViewDataBinding {
  @NonNull
  public final Button follow;

  @NonNull
  public final TextView name;

  @NonNull
  public final CircleImageView avatar;

  @Bindable
  protected FollowSingerItem item;

  protected PersonSingerCellBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, Button follow, TextView name, CircleImageView avatar) {
    // Declares four observed local fields, the slots in which the subclass can register observers.
    super(bindingComponent, root_, 4);
    this.follow = follow;
    this.name = name;
    this.avatar = avatar;
  }

  /**
   * Abstract, so the logic that updates the views lives in whichever subclass is created for this
   * layout.
   */
  public abstract void setItem(@Nullable FollowSingerItem item);

  @Nullable
  public FollowSingerItem getItem() {
    return item;
  }

  @NonNull
  private static PersonSingerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<PersonSingerCellBinding>inflate(inflater, R.layout.person_singer_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static PersonSingerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PersonSingerCellBinding>inflate(inflater, R.layout.person_singer_cell, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller adds the returned root view itself.
   */
  @NonNull
  private static PersonSingerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.<PersonSingerCellBinding>inflate(inflater, R.layout.person_singer_cell, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static PersonSingerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PersonSingerCellBinding>inflate(inflater, R.layout.person_singer_cell, null, false, component);
  }

  private static PersonSingerCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view was inflated from person_singer_cell.
   */
  private static PersonSingerCellBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (PersonSingerCellBinding)bind(component, view, R.layout.person_singer_cell);
  }
}
