/*
 * Writes an IDiscoveryBannerCell into the overlay. The tag's title goes into tagView, whose
 * visibility depends on whether a tag exists, and the item's title goes into the title view. The
 * background drawable is applied only behind a non-empty title. setItem and invalidateAll set bits
 * in mDirtyFlags and request a rebind, and executeBindings consumes them: 0x1 for a new item and
 * 0x2 for a full refresh, which also wires the tag click. Clicks on the tag view go through
 * mCallback2 to the current item. No local field is observed, so onFieldChange reports no change.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.common.IDiscoveryBannerCell;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class HomeContentListCellBannerOverlayBindingImpl extends HomeContentListCellBannerOverlayBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * All bits are set until the constructor's invalidateAll leaves only the full-refresh bit.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout linearLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;

    public HomeContentListCellBannerOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 the tag view and 2 the title view; there are
        // no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellBannerOverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the tags that were needed only for the slot lookup.
        this.tagView.setTag(null);
        this.linearLayout = (LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Single callback with source id 1, attached to the tag view on a full refresh.
        this.mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so only the full-refresh bit is pending; the 0x3
                // mask in executeBindings still rebinds the item.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Only this object's flags are checked, because it has no child bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((IDiscoveryBannerCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable IDiscoveryBannerCell item) {
        // No updateRegistration here, unlike the enclosing bindings, so the stored item is not
        // watched.
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is nothing to react to.
        return false;
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset under the lock; a setItem during binding sets a bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IDiscoveryBannerCell item = this.item;
        java.lang.String itemTagTitle = null;
        int linearLayoutAndroidDrawableHomeContentListCellBannerOverlayBg = 0;
        long itemDirtyFlags = dirtyFlags & 0x3L;
        java.lang.CharSequence itemTitle;
        int itemTagVISIBLEINVISIBLE;

        if (itemDirtyFlags != 0) {
                MusicListTag itemTag;

                // A null item is treated like one with no title and no tag: empty text, an
                // invisible tag view and a background resource of 0.
                if (item != null) {
                    itemTitle = item.getTitle();
                    itemTag = item.getTag();
                } else {
                    itemTag = null;
                    itemTitle = null;
                }
                // A null title counts as length 0, so null and "" take the same path.
                int itemTitleLength = itemTitle != null ? itemTitle.length() : 0;
                if (itemTag != null) {
                    itemTagTitle = itemTag.title;
                }
                boolean itemTagJavaLangObjectNull = (itemTag) == (null);

            if(itemDirtyFlags != 0) {
                if(itemTagJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                boolean itemTitleEmpty = itemTitleLength == 0;
                // the tag is hidden, but keeps its space, when there is none
                itemTagVISIBLEINVISIBLE = ((itemTagJavaLangObjectNull) ? (View.INVISIBLE) : (View.VISIBLE));
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTitleEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // the background is only set behind a non-empty title
                if (!itemTitleEmpty) {
                    // For a title "Hot" the length is 3, so this drawable is used; for "" or null
                    // the resource stays 0, and that 0 is passed to setBackgroundRes.
                    linearLayoutAndroidDrawableHomeContentListCellBannerOverlayBg = R.drawable.home_content_list_cell_banner_overlay_bg;
                }
        } else {
                // Placeholders that keep the locals definitely assigned, as Java requires; they
                // are read only under the 0x3 check, which is false on this path.
                itemTitle = null;
                itemTagVISIBLEINVISIBLE = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

                // The listener does not depend on the item, so it is set only on a full refresh.
                this.tagView.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // When there is no tag, itemTagTitle stays null and is passed to the view as null
                // text.
                TextViewBindingAdapter.setText(this.tagView, itemTagTitle);
                this.tagView.setVisibility(itemTagVISIBLEINVISIBLE);
                BindingAdapters.setBackgroundRes(this.linearLayout, linearLayoutAndroidDrawableHomeContentListCellBannerOverlayBg);
                TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        IDiscoveryBannerCell item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // Reading the field once keeps the null check and the call on the same object, even if
        // setItem runs concurrently.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            // Reached only from the tag view; the click is dropped when there is no item.
            item.onOperation(callbackArg_0, 99);
        }
    }
}
