/*
 * Abstract binding for the text-only permission guide layout, exposing its button, root container,
 * body text and title, and inflating that layout through the data binding library.
 */
package com.tencent.tme.platform.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.tme.platform.permission.PermissionLayouts;

public abstract class PermissionTextGuideBinding extends ViewDataBinding {
  public final Button button;

  public final LinearLayout container;

  public final TextView text;

  public final TextView title;

  /**
   * The LinearLayout passed as imageView13 is not stored, so only the other four views become
   * fields.
   */
  protected PermissionTextGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, LinearLayout container, LinearLayout imageView13, TextView text,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.container = container;
    this.text = text;
    this.title = title;
  }

  /**
   * Delegates to the deprecated overload with DataBindingUtil's default component.
   */
  public static PermissionTextGuideBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionTextGuideBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the text guide layout and casts the result to this binding type.
    return (PermissionTextGuideBinding) ViewDataBinding.inflateInternal(inflater, PermissionLayouts.permission_text_guide, root, attachToRoot, component);
  }
}
