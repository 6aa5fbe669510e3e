/*
 * Base binding for a settings action row. It exposes the row's icon view and holds the
 * SettingActionCell it shows, and item is null until a subclass assigns it.
 */
package com.tencent.blackkey.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecase.cell.SettingActionCell;

public abstract class SettingTextCellBinding extends ViewDataBinding {
  public final ImageView icon;

  protected SettingActionCell item;

  protected SettingTextCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public SettingActionCell getItem() {
    return item;
  }
}
