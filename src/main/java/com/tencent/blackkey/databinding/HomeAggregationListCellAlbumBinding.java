/*
 * Declares the view handles and the bindable AlbumItem slot for one album cell of the aggregation
 * list, and leaves rebinding to a concrete subclass. The subclass constructor passes in seven
 * views it has already located, and setItem is where a caller supplies the item. The static
 * inflate and bind helpers all go through DataBindingUtil with the
 * home_aggregation_list_cell_album layout.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.cell.album.AlbumItem;

public abstract class HomeAggregationListCellAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView13;
  @NonNull
  public final ImageView imageView14;
  @NonNull
  public final ImageView imageView2;
  @NonNull
  public final ImageView coverImage;
  @NonNull
  public final TextView singerText;
  @NonNull
  public final LinearLayout textView33;
  @NonNull
  public final TextView descText;
  /**
   * The item last passed to setItem, exposed through getItem and read by the subclass on every
   * rebind and click; it may be null.
   */
  @Bindable
  protected AlbumItem mItem;

  /**
   * The parameter order differs from the field order above, so a subclass must pass each view in
   * exactly this sequence.
   */
  protected HomeAggregationListCellAlbumBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , ImageView imageView13
    , ImageView imageView14
    , ImageView imageView2
    , ImageView coverImage
    , TextView singerText
    , LinearLayout textView33
    , TextView descText
    ) {
    super(bindingComponent, root, localFieldCount);
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView2 = imageView2;
    this.coverImage = coverImage;
    this.singerText = singerText;
    this.textView33 = textView33;
    this.descText = descText;
  }
  public abstract void setItem(@Nullable AlbumItem item);
  @Nullable
  public AlbumItem getItem() {
    return mItem;
  }

  /**
   * Without a component the default one from DataBindingUtil is used.
   */
  @NonNull
  private static HomeAggregationListCellAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  private static HomeAggregationListCellAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeAggregationListCellAlbumBinding>inflate(inflater, R.layout.home_aggregation_list_cell_album, root, attachToRoot, bindingComponent);
  }
  /**
   * Inflates with no parent and attachToRoot false, so the caller attaches the root view itself.
   */
  @NonNull
  private static HomeAggregationListCellAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  private static HomeAggregationListCellAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeAggregationListCellAlbumBinding>inflate(inflater, R.layout.home_aggregation_list_cell_album, null, false, bindingComponent);
  }
  /**
   * Binds to a view already inflated from this layout rather than creating a new one.
   */
  private static HomeAggregationListCellAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  private static HomeAggregationListCellAlbumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeAggregationListCellAlbumBinding>bind(bindingComponent, view, R.layout.home_aggregation_list_cell_album);
  }
}
