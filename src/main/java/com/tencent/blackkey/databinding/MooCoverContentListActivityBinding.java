/*
 * Base binding for the cover list activity layout. It exposes the RecyclerView and the top bar,
 * holds the current ItemList, and inflates the layout through the binding library. The subclass's
 * setItem stores item, and its rebind reads the value back from here.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.adapter.ItemList;

public abstract class MooCoverContentListActivityBinding extends ViewDataBinding {
  public final RecyclerView list;

  public final View topBar;

  /**
   * Null until setItem runs. The subclass then passes null to both the list binder and the state
   * binder.
   */
  protected ItemList item;

  protected MooCoverContentListActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, View topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.topBar = topBar;
  }

  public abstract void setItem(ItemList item);

  public ItemList getItem() {
    return item;
  }

  public static MooCoverContentListActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MooCoverContentListActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.moo_cover_content_list_activity, root, attachToRoot, component);
  }
}
