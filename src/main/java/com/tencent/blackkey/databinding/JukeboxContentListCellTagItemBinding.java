/*
 * Declares the typed binding for the jukebox_content_list_cell_tag_item layout: a single Button
 * and a bindable TagItemViewModel exposed as item. The subclass implements setItem, and getItem
 * returns the stored model. The one public factory inflates the layout with the default binding
 * component. The other inflate and bind overloads are private and resolve the same way through
 * DataBindingUtil.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel;

public abstract class JukeboxContentListCellTagItemBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  /**
   * Written by the subclass's setItem, which also registers it for change notifications; it stays
   * null until set.
   */
  @Bindable
  protected TagItemViewModel tagItem;

  protected JukeboxContentListCellTagItemBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, Button button) {
    // One observable slot is reserved, which the subclass uses for the item.
    super(_bindingComponent, _root, 1);
    this.button = button;
  }

  public abstract void setItem(@Nullable TagItemViewModel tagItem);

  @Nullable
  public TagItemViewModel getItem() {
    return tagItem;
  }

  @NonNull
  public static JukeboxContentListCellTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Public entry point; it falls back to DataBindingUtil's default component, and attachToRoot
    // decides whether the inflated button is added to root right away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static JukeboxContentListCellTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<JukeboxContentListCellTagItemBinding>inflate(inflater, R.layout.jukebox_content_list_cell_tag_item, root, attachToRoot, component);
  }

  @NonNull
  private static JukeboxContentListCellTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static JukeboxContentListCellTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the view is neither attached nor given layout parameters from a
    // parent.
    return DataBindingUtil.<JukeboxContentListCellTagItemBinding>inflate(inflater, R.layout.jukebox_content_list_cell_tag_item, null, false, component);
  }

  private static JukeboxContentListCellTagItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static JukeboxContentListCellTagItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only if the view was inflated from this layout.
    return (JukeboxContentListCellTagItemBinding)bind(component, view, R.layout.jukebox_content_list_cell_tag_item);
  }
}
