package com.tencent.blackkey.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecase.setting.SettingLabelCell;

/**
 * Settings row with a public label view and the SettingLabelCell it shows. Only the implementation
 * assigns item.
 */
public abstract class SettingLabelCellBinding extends ViewDataBinding {
  public final TextView label;

  protected SettingLabelCell item;

  protected SettingLabelCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public SettingLabelCell getItem() {
    return item;
  }
}
