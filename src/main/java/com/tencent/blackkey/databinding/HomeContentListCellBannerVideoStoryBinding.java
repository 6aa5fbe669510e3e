/*
 * Declares the typed handle for the banner video-story list cell. It holds the bound
 * HomeVideoStoryItem and the logo background, picture and title views that a concrete subclass
 * passes in. The subclass also supplies setItem and all view updates. Each static inflate or bind
 * overload either fills in DataBindingUtil's default component or hands the call, with this one
 * layout resource, to DataBindingUtil or ViewDataBinding.bind.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.home.common.HomeVideoStoryItem;

public abstract class HomeContentListCellBannerVideoStoryBinding extends ViewDataBinding {

  /**
   * Written only through the subclass's setItem, which also notifies property id 25. It stays null
   * until an item is bound, and getItem returns it without triggering any rebind.
   */
  @Bindable
  protected HomeVideoStoryItem item;
  /**
   * The subclass finds this view by its id instead of a binding tag and passes it in from mapping
   * slot 6.
   */
  @NonNull
  public final ImageView logoBg;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView title;

  protected HomeContentListCellBannerVideoStoryBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, ImageView logoBg, ImageView picture,
      TextView title) {
    // Reserves one observed-field slot, which the subclass uses as slot 0 for the item. The
    // constant 1 is passed, not the _localFieldCount argument.
    super(_bindingComponent, _root, 1);
    this.logoBg = logoBg;
    this.picture = picture;
    this.title = title;
  }

  /**
   * Implementations must store the item, observe it and schedule a rebind; this class only keeps
   * the field.
   */
  public abstract void setItem(@Nullable HomeVideoStoryItem item);

  @Nullable
  public HomeVideoStoryItem getItem() {
    return item;
  }

  @NonNull
  private static HomeContentListCellBannerVideoStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component, then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static HomeContentListCellBannerVideoStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeContentListCellBannerVideoStoryBinding>inflate(inflater, R.layout.home_content_list_cell_banner_video_story, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static HomeContentListCellBannerVideoStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static HomeContentListCellBannerVideoStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the inflated root gets no parent layout params
    // and is not added to any view group.
    return DataBindingUtil.<HomeContentListCellBannerVideoStoryBinding>inflate(inflater, R.layout.home_content_list_cell_banner_video_story, null, false, bindingComponent);
  }

  private static HomeContentListCellBannerVideoStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static HomeContentListCellBannerVideoStoryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells the library which binding to build for an already inflated view; the
    // result is cast back to this type.
    return (HomeContentListCellBannerVideoStoryBinding)bind(bindingComponent, view, R.layout.home_content_list_cell_banner_video_story);
  }
}
