/*
 * Declares the typed view holder for the detail_event_session_header layout. It exposes seven of
 * its views as final fields: icon, more, cover, title, subtitle, a FrameLayout container and a
 * TopSystemWindowPlaceHolder. It also holds one bindable SessionHeaderCell. The constructor only
 * stores the views it is handed, and setItem is left abstract. The static inflate and bind helpers
 * all target the same layout resource, defaulting to DataBindingUtil's default component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.SessionHeaderCell;
import com.tencent.blackkey.frontend.widget.TopSystemWindowPlaceHolder;

public abstract class DetailEventSessionHeaderBinding extends ViewDataBinding {
  /**
   * This bindable field is named item rather than mItem; getItem returns it as is, which is null
   * before any setItem.
   */
  @Bindable
  protected SessionHeaderCell item;

  /**
   * The view fields are final, set once in the constructor and marked NonNull, so callers can use
   * them without null checks.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView moreView;

  @NonNull
  public final TopSystemWindowPlaceHolder statusBarPlaceHolder;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  protected DetailEventSessionHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView iconView, ImageView moreView,
      TopSystemWindowPlaceHolder statusBarPlaceHolder, FrameLayout container, ImageView coverView,
      TextView subtitle, TextView title) {
    // The superclass always gets 1 local observable slot, whatever _localFieldCount says, so a
    // subclass has exactly one slot in which to register an observable.
    super(_bindingComponent, _root, 1);
    this.iconView = iconView;
    this.moreView = moreView;
    this.statusBarPlaceHolder = statusBarPlaceHolder;
    this.container = container;
    this.coverView = coverView;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setItem(@Nullable SessionHeaderCell item);

  @Nullable
  public SessionHeaderCell getItem() {
    return item;
  }

  @NonNull
  private static DetailEventSessionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout, attaching it to root only when attachToRoot is true.
   */
  @NonNull
  private static DetailEventSessionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DetailEventSessionHeaderBinding>inflate(inflater, R.layout.detail_event_session_header, root, attachToRoot, component);
  }

  @NonNull
  private static DetailEventSessionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the view comes back detached and without parent-derived layout
   * parameters.
   */
  @NonNull
  private static DetailEventSessionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<DetailEventSessionHeaderBinding>inflate(inflater, R.layout.detail_event_session_header, null, false, component);
  }

  private static DetailEventSessionHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever binding ViewDataBinding.bind builds for a view of this layout.
   */
  private static DetailEventSessionHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (DetailEventSessionHeaderBinding)bind(component, view, R.layout.detail_event_session_header);
  }
}
