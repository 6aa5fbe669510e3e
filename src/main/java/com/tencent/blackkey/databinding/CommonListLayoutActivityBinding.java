/*
 * Abstract binding for the common_list_layout_activity layout, exposing its toolbar and fragment
 * container views to callers. The public three-argument inflate supplies the default
 * DataBindingComponent and delegates to the overload that has DataBindingUtil inflate the layout
 * and cast the result. The remaining overloads do the same with no parent, and bind wraps an
 * existing view instead.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;

public abstract class CommonListLayoutActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final CenteredTitleToolbar toolbar;

  protected CommonListLayoutActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragmentContainer, CenteredTitleToolbar toolbar) {
    // Watches 0 observable fields, which matches the subclass's onFieldChange handling none;
    // _localFieldCount is not forwarded to the base class.
    super(_bindingComponent, _root, 0);
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static CommonListLayoutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root at once; with false, root only supplies
    // layout params and the caller attaches the view later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonListLayoutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (CommonListLayoutActivityBinding)DataBindingUtil.inflate(inflater, R.layout.common_list_layout_activity, root, attachToRoot, component);
  }

  @NonNull
  private static CommonListLayoutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonListLayoutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the caller must attach the returned root view.
    return (CommonListLayoutActivityBinding)DataBindingUtil.inflate(inflater, R.layout.common_list_layout_activity, null, false, component);
  }

  private static CommonListLayoutActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static CommonListLayoutActivityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view that is already inflated from this layout; a view from any other layout fails
    // the cast.
    return (CommonListLayoutActivityBinding)DataBindingUtil.bind(component, view, R.layout.common_list_layout_activity);
  }
}
