/*
 * Shows an item's observable title and subtitle in two TextViews inside a LinearLayout root. Three
 * observable slots feed dirty bits: slot 0 is the item (0x1), slot 1 its titleText field (0x2) and
 * slot 2 its subtitleText field (0x4), while 0x8 means full invalidate. executeBindings tests the
 * mask 0xb to decide whether to reread and rebind the title, and 0xd for the subtitle. So a change
 * in one field leaves the other view untouched, while a new item or an invalidate refreshes both.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.EventItemTitleItem;

public class DetailEventItemTitleCellBindingImpl extends DetailEventItemTitleCellBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView subtitleView;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Overwritten with 0x8 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public DetailEventItemTitleCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, each found by its tag: 0 is the root layout, 1 the subtitle view and 2 the
        // title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailEventItemTitleCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[1];
        this.subtitleView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 matches both the 0xb and 0xd masks, so both views are written on the next
                // pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((EventItemTitleItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable EventItemTitleItem Item) {
        // Slot 0 listens to the item; slots 1 and 2 are wired to its fields only during
        // executeBindings.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemTitle(fieldId);
            case 2 :
                return onChangeItemSubtitle(fieldId);
        }
        return false;
    }
    // field id 0 means the whole object changed
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen under the same lock, so bits set after this point start a
            // fresh pass.
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemSubtitleGet = null;
        java.lang.CharSequence itemTitleTextGet = null;
        EventItemTitleItem Item = item;
        androidx.databinding.ObservableField itemTitle = null;
        androidx.databinding.ObservableField itemSubtitle = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // For example, if only subtitleText changes, the flags are 0x4. 0x4 & 0xb is 0, so the
            // title is neither reread nor rewritten; 0x4 & 0xd is 4, so only the subtitle path
            // runs.
            if ((dirtyFlags & 0xbL) != 0) {
                if (Item != null) {
                    // read item.titleText
                    itemTitle = Item.titleText;
                }
                // Points slot 1 at the current item's titleText, dropping the listener on a
                // replaced item's field. itemTitle is null when the item is null.
                updateRegistration(1, itemTitle);

                if (itemTitle != null) {
                    // read item.titleText.get()
                    itemTitleTextGet = (java.lang.CharSequence) itemTitle.get();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (Item != null) {
                    // read item.subtitleText
                    itemSubtitle = Item.subtitleText;
                }
                // Does the same for slot 2 and subtitleText.
                updateRegistration(2, itemSubtitle);

                if (itemSubtitle != null) {
                    // read item.subtitleText.get()
                    itemSubtitleGet = (java.lang.CharSequence) itemSubtitle.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Null from a missing item or field clears the subtitle text.
            TextViewBindingAdapter.setText(this.subtitleView, itemSubtitleGet);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemTitleTextGet);
            // The title goes through the framework setText and then the app's bindText, in that
            // order.
            BindingAdapters.bindText(this.titleView, itemTitleTextGet);
        }
    }

}
