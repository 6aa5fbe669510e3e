/*
 * Declares the typed view holder for the close-timing settings screen. It exposes the app bar,
 * recycler view and toolbar found in that layout, and it keeps the CloseTimingModel variable that
 * drives them. Instances come from DataBindingUtil or ViewDataBinding.bind with the
 * setting_close_timing_fragment layout id, and those calls return a concrete subclass.
 * SettingCloseTimingFragmentBindingImpl is that subclass and supplies the setter and the rebinding
 * logic. Callers set the model after creation, and the next binding pass pushes the model's root
 * cell into the recycler view.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.setting.close_timing.CloseTimingModel;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;

public abstract class SettingCloseTimingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CenteredTitleToolbar toolbar;

  /**
   * Last model passed to setCloseTimingModel; it may be null, and getCloseTimingModel returns it
   * exactly as stored.
   */
  @Bindable
  protected CloseTimingModel closeTimingModel;

  protected SettingCloseTimingFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, RecyclerView recyclerView,
      CenteredTitleToolbar toolbar) {
    // The superclass receives a fixed count of one observable slot, which the subclass uses as
    // slot 0 to watch the model's root cell.
    super(_bindingComponent, _root, 1);
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind; with null, the next
   * binding pass hands a null root cell to the recycler view.
   */
  public abstract void setCloseTimingModel(@Nullable CloseTimingModel closeTimingModel);

  @Nullable
  public final CloseTimingModel getCloseTimingModel() {
    return closeTimingModel;
  }

  @NonNull
  private static SettingCloseTimingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component; when attachToRoot is true the new tree is added
    // to root, otherwise root only supplies layout parameters.
    return DataBindingUtil.<SettingCloseTimingFragmentBinding>inflate(inflater, R.layout.setting_close_timing_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static SettingCloseTimingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SettingCloseTimingFragmentBinding>inflate(inflater, R.layout.setting_close_timing_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static SettingCloseTimingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root view gets no layout parameters from a
    // container until it is added to one.
    return DataBindingUtil.<SettingCloseTimingFragmentBinding>inflate(inflater, R.layout.setting_close_timing_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static SettingCloseTimingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SettingCloseTimingFragmentBinding>inflate(inflater, R.layout.setting_close_timing_fragment, null, false, bindingComponent);
  }

  private static SettingCloseTimingFragmentBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one; the cast holds only for a
    // view that came from setting_close_timing_fragment.
    return (SettingCloseTimingFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.setting_close_timing_fragment);
  }

  private static SettingCloseTimingFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (SettingCloseTimingFragmentBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.setting_close_timing_fragment);
  }
}
