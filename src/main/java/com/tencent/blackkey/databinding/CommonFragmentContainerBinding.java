/*
 * Abstract binding for the common_fragment_container layout. It exposes the layout's toolbar and
 * fragment container views as final fields. Static inflate and bind overloads fill in the default
 * DataBindingComponent when none is given, then let DataBindingUtil build the binding and cast the
 * result to this type.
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

public abstract class CommonFragmentContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final CenteredTitleToolbar toolbar;

  protected CommonFragmentContainerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragmentContainer, CenteredTitleToolbar toolbar) {
    // The base class is told this binding watches 0 observable fields, which matches the
    // subclass's onFieldChange handling none; the _localFieldCount argument is not forwarded.
    super(_bindingComponent, _root, 0);
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  private static CommonFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default component, so any adapters set through
    // DataBindingUtil.setDefaultComponent still apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params and the caller attaches the view.
    return (CommonFragmentContainerBinding)DataBindingUtil.inflate(inflater, R.layout.common_fragment_container, root, attachToRoot, component);
  }

  @NonNull
  private static CommonFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static CommonFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the view comes back unattached and its XML layout params are not
    // resolved against a container.
    return (CommonFragmentContainerBinding)DataBindingUtil.inflate(inflater, R.layout.common_fragment_container, null, false, component);
  }

  private static CommonFragmentContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static CommonFragmentContainerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view that is already inflated instead of inflating a new one; the view must come
    // from this layout for the cast to hold.
    return (CommonFragmentContainerBinding)DataBindingUtil.bind(component, view, R.layout.common_fragment_container);
  }
}
