/*
 * Base binding for the import_guilde_dialog layout, exposing its button text view and its icon
 * image view. It declares no bound variables and reserves no observable slots. Its static helpers
 * inflate or bind that layout through DataBindingUtil, using the default binding component when
 * none is passed.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public abstract class ImportGuildeDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView icon;

  protected ImportGuildeDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView button, ImageView icon) {
    // Zero observable slots, since nothing in this binding observes data.
    super(_bindingComponent, _root, 0);
    this.button = button;
    this.icon = icon;
  }

  @NonNull
  private static ImportGuildeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ImportGuildeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static ImportGuildeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view.
    return DataBindingUtil.inflate(inflater, R.layout.import_guilde_dialog, null, false, component);
  }

  @NonNull
  private static ImportGuildeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.inflate(inflater, R.layout.import_guilde_dialog, root, attachToRoot, component);
  }

  private static ImportGuildeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static ImportGuildeDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Reuses or creates the binding for a view from this layout and narrows it to this type.
    return (ImportGuildeDialogBinding)bind(component, view, R.layout.import_guilde_dialog);
  }
}
