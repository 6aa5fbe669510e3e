/*
 * Fills an album cell from its AlbumItem and forwards taps on the cell to that item. mDirtyFlags
 * uses 0x1 for a new or changed item and 0x2 for full invalidation, and setItem observes the item
 * in slot 0 so its own notifications reach onFieldChange. executeBindings applies the
 * item-independent setup (minimum height, click listener, corner radius) only on 0x2, while the
 * texts, cover, background and transition name follow either bit. Clicks arrive through
 * _internalCallbackOnClick, which reads mItem at the moment of the tap.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.utils.DisplayUtils;
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.cell.album.AlbumItem;
import com.tencent.blackkey.frontend.widget.TransparentTextTextView;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class HomeAggregationListCellAlbumBindingImpl extends HomeAggregationListCellAlbumBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Layout ids map to binding slots 5–8; slots 0–4 hold the root, the cover image, the album title
   * view, the singer text and the description text.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imageView2, 5);
    sViewsWithIds.put(R.id.textView33, 6);
    sViewsWithIds.put(R.id.imageView13, 7);
    sViewsWithIds.put(R.id.imageView14, 8);
  }
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final TransparentTextTextView mboundView1;
  @Nullable
  private final View.OnClickListener mCallback1;
  private long mDirtyFlags = -1L;

  public HomeAggregationListCellAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private HomeAggregationListCellAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reorders slots to match the base constructor: 7, 8 and 5 are the plain image views, 1 is the
    // cover, 3 the singer, 6 the LinearLayout and 4 the description.
    super(bindingComponent, root, 1
        , (ImageView) bindings[7]
        , (ImageView) bindings[8]
        , (ImageView) bindings[5]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[6]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TransparentTextTextView) bindings[2];
    this.mboundView1.setTag(null);
    this.coverImage.setTag(null);
    this.singerText.setTag(null);
    this.descText.setTag(null);
    setRootTag(root);
    // Created once so a single listener instance is reused; its source id 1 is what
    // _internalCallbackOnClick receives.
    mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (25 == variableId) {
      setItem((AlbumItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable AlbumItem Item) {
    // Registering the item in slot 0 lets its later notifications set bit 0x1 through
    // onFieldChange.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      return false;
    }
    return onChangeItem(fieldId);
  }
  private boolean onChangeItem(int fieldId) {
    // Only field id 0 marks the item dirty; any other id is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
          return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String itemAlbumText = null;
    String itemAlbumMid = null;
    int rootLayoutMinHeight = 0;
    AlbumItem item = mItem;
    String itemSingerText = null;
    String itemDescText = null;
    Float commonDimensionMinHeight = null;
    long itemId = 0;
    String stringIdAndObjectItemId = null;
    String coverTransitionName = null;

    if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    itemAlbumMid = item.albumMid;
                    itemDescText = item.desc;
                    itemSingerText = item.singer;
                    itemAlbumText = item.album;
                    itemId = item.getId();
                }

            // A null item leaves itemId at 0, so the transition name ends in "0"; an item with id
            // 42 yields the prefix string followed by "42".
            stringIdAndObjectItemId = String.valueOf(itemId);
            // transition name of the cover: prefix resource followed by the item id
            coverTransitionName = coverImage.getResources().getString(R.string.transition_detail_head_pic) + stringIdAndObjectItemId;
    }
    if ((dirtyFlags & 0x2L) != 0) {

            // screen width minus the horizontal margin on both sides
            commonDimensionMinHeight = DisplayUtils.getScreenWidth()
                    - mboundView0.getResources().getDimension(R.dimen.list_horizontal_margin) * 2.0F;

        // intValue truncates; for example, a 1080-pixel screen with a 20.25 margin gives 1039.5,
        // which becomes 1039.
        if (commonDimensionMinHeight != null) {
            rootLayoutMinHeight = commonDimensionMinHeight.intValue();
        }
    }
    // Runs only on full invalidation, so the minimum height keeps the screen width read at that
    // time and is not recomputed when the item changes.
    if ((dirtyFlags & 0x2L) != 0) {
        this.mboundView0.setMinHeight(rootLayoutMinHeight);
        this.mboundView0.setOnClickListener(mCallback1);
        BindingAdapters.setRoundRadius(this.coverImage, this.coverImage.getResources().getDimension(R.dimen.common_round_item_radius));
    }
    if ((dirtyFlags & 0x3L) != 0) {
        BindingAdapters.setBackgroundMid(this.mboundView0, itemAlbumMid);
        TextViewBindingAdapter.setText(this.mboundView1, itemAlbumText);
        // Both the cover and the background are keyed by albumMid, which is null when there is no
        // item.
        BindingAdapters.setCoverImage(this.coverImage, itemAlbumMid, 0L);
        TextViewBindingAdapter.setText(this.singerText, itemSingerText);
        TextViewBindingAdapter.setText(this.descText, itemDescText);
        // View.setTransitionName exists only from API level 21, so older devices skip this step.
        if (getBuildSdkInt() >= 21) {
            this.coverImage.setTransitionName(coverTransitionName);
        }
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // Reads mItem at click time, so a tap after setItem(null) does nothing; 99 is passed to
    // onOperation unchanged.
    AlbumItem item = mItem;
    boolean itemJavaLangObjectNull = (item) != (null);
    if (itemJavaLangObjectNull) {
        item.onOperation(callbackArg_0, 99);
    }
  }
}
