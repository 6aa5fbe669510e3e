/*
 * Binds a FavorVideoItem to the MV recommendation cell: the item's title and subtitle go into two
 * text views, and its MvInfo goes into a cover image whose corner radius is set once from a
 * dimension resource. setItem and item change notifications set bits in dirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and pushes only
 * what they call for. The constructor maps the inflated views into a six-slot array, hands four of
 * them to the parent, and calls invalidateAll so the first pass applies everything.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorVideoItem;

public class NoCopyRightRecommendMvItemCellBindingImpl extends NoCopyRightRecommendMvItemCellBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The two id-only views go into slots 4 and 5 of the bindings array; slot 0 is the root, 1 the
    // cover, 2 the title and 3 the subtitle, matching the casts in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.favor_video_image, 4);
    sViewsWithIds.put(R.id.favor_video_central_line, 5);
  }
  // views
  @NonNull
  private final RelativeLayout root;
  @NonNull
  private final ImageView cover;

  // pending change bits: 0x1 item, 0x2 one-time bindings
  private long dirtyFlags = -1;

  public NoCopyRightRecommendMvItemCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private NoCopyRightRecommendMvItemCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (View) bindings[5]
        , (FrameLayout) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    // init the view fields
    this.subtitle.setTag(null);
    this.title.setTag(null);
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.cover = (ImageView) bindings[1];
    this.cover.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Only the one-time bit is set here, but executeBindings tests 0x3, so this still rereads
      // the item as well as reapplying the corner radius.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 25 is the id of the item variable
    if (25 == variableId) {
      setItem((FavorVideoItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable FavorVideoItem Item) {
    // Registering the item as observed local field 0 routes its change notifications into
    // onFieldChange with localFieldId 0.
    updateRegistration(0, Item);
    this.item = Item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem(fieldId);
    }
    return false;
  }
  /**
   * Only field id 0, the notification for the object as a whole, marks the item dirty; any other
   * property id returns false and schedules nothing.
   */
  private boolean onChangeItem(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock means a change that arrives during this pass
    // sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    CharSequence itemSubtitle = null;
    CharSequence itemTitle = null;
    FavorVideoItem item = this.item;
    MvInfo itemMvInfo = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item all three values stay null, so both texts and the cover are cleared
        // rather than left showing the previous item.
        if (item != null) {
          // read item.subtitle
          itemSubtitle = item.subtitle;
          // read item.title
          itemTitle = item.getTitle();
          // read item.mvInfo
          itemMvInfo = item.mvInfo;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
      TextViewBindingAdapter.setText(this.title, itemTitle);
      BindingAdapters.setMvCover(this.cover, itemMvInfo);
    }
    // Example: a setItem after the first pass leaves the flags at 0x1, which passes the 0x3 test
    // above but not this one, so the radius is not applied again.
    if ((dirtyFlags & 0x2L) != 0) {

      BindingAdapters.setCornerRadius(this.cover, this.cover.getResources().getDimension(R.dimen.common_round_item_radius));
    }
  }
}
