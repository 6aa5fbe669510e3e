/*
 * Declares the binding for the landing layout, holding its action button and image view. The only
 * public inflate takes a parent and an attach flag and uses DataBindingUtil's default component.
 * The remaining overloads take an explicit component or no parent.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public abstract class LandingImageWithButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView landingImageView;

  protected LandingImageWithButtonBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button actionButton, ImageView landingImageView) {
    // No observable slots are reserved, because this binding watches no objects for changes.
    super(_bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.landingImageView = landingImageView;
  }

  @NonNull
  public static LandingImageWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates to the four-argument overload with the
    // same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static LandingImageWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.inflate(inflater, R.layout.landing_image_with_button, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static LandingImageWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static LandingImageWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and does not attach, returning a detached root.
    return DataBindingUtil.inflate(inflater, R.layout.landing_image_with_button, null, false, bindingComponent);
  }

  private static LandingImageWithButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static LandingImageWithButtonBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view already inflated from the landing layout and casts the result to this type.
    return (LandingImageWithButtonBinding)bind(bindingComponent, view, R.layout.landing_image_with_button);
  }
}
