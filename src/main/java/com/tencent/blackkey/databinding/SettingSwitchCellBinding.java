/*
 * Base binding for a settings switch row. It holds only the SettingSwitchCell it shows and exposes
 * no views, so the subclass keeps its views private.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecase.cell.SettingSwitchCell;

public abstract class SettingSwitchCellBinding extends ViewDataBinding {
  protected SettingSwitchCell item;

  protected SettingSwitchCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public SettingSwitchCell getItem() {
    return item;
  }
}
