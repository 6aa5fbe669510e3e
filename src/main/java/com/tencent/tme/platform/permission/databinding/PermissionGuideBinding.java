/*
 * Abstract binding for the permission guide layout, holding its button, root container, toggle
 * switch and title views. The static inflate methods inflate that layout through the data binding
 * library and cast the result to this type, and callers then use the public view fields directly.
 */
package com.tencent.tme.platform.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.tme.platform.permission.PermissionLayouts;

public abstract class PermissionGuideBinding extends ViewDataBinding {
  public final Button button;

  public final LinearLayout container;

  public final SwitchCompat toggle;

  public final TextView title;

  /**
   * Takes every mapped view from the subclass, but the image view and the second text view are not
   * stored, so only four views become fields.
   */
  protected PermissionGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, LinearLayout container, ImageView imageView13, SwitchCompat toggle,
      TextView textView14, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.container = container;
    this.toggle = toggle;
    this.title = title;
  }

  public static PermissionGuideBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default binding component set on
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionGuideBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (PermissionGuideBinding) ViewDataBinding.inflateInternal(inflater, PermissionLayouts.permission_guide, root, attachToRoot, component);
  }
}
