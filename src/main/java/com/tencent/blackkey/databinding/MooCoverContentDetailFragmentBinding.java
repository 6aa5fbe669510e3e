/*
 * Declares typed handles for the detail fragment's loading view, image and top bar, plus an
 * abstract setItem hook. It inflates the layout through the binding library, so callers receive
 * the concrete subclass registered for that layout. The three view fields are set once in the
 * constructor and never reassigned.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecase.moocover.detail.viewmodel.MooCoverDetailViewModel;

public abstract class MooCoverContentDetailFragmentBinding extends ViewDataBinding {
  public final View loading;

  public final ImageView mooDetailImage;

  public final View topBar;

  protected MooCoverContentDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View loading, ImageView mooDetailImage, View topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.mooDetailImage = mooDetailImage;
    this.topBar = topBar;
  }

  public abstract void setItem(MooCoverDetailViewModel item);

  public static MooCoverContentDetailFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, passing the library's default component, which is null
    // unless one has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MooCoverContentDetailFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the given layout and returns the binding registered for it, cast to
    // this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.moo_cover_content_detail_fragment, root, attachToRoot, component);
  }
}
