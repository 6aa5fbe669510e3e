/*
 * Shows one quality option as a TextView: the title becomes its text, and the option's checked
 * state picks the text color and tint attributes. setItem and the two change handlers OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and writes only the properties whose masks match.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

/**
 * Binds a quality option row to a single TextView. Flags: 0x1 item, 0x2 item.checked, 0x4 full
 * rebind.
 */
public class CineFragmentItemQualityBindingImpl extends CineFragmentItemQualityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views, so mapBindings needs a single slot for the root
        // TextView.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public CineFragmentItemQualityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CineFragmentItemQualityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the item and 1 for its checked ObservableBoolean.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Setting only 0x4 is enough, because both masks that decide what gets written (0x5
            // and 0x7) contain it.
            mDirtyFlags = 0x4L;
        }
        super.requestRebind();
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the id of the "item" variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineQualityItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineQualityItemViewModel Item) {
        // The item goes in slot 0, so its own change notices come back as onFieldChange(0, ...)
        // and set bit 0x1 again.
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
        // Slot 1 is the checked flag registered during executeBindings; unknown slots return false
        // and request no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemSelected(fieldId);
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
    private boolean onChangeItemSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock, so a change during this pass triggers
        // another pass rather than being dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        boolean itemSelectedGet = false;
        com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineQualityItemViewModel Item = mItem;
        androidx.databinding.ObservableBoolean ItemSelected = null;
        int itemSelectedTextColorAttr = 0;
        int itemSelectedTintAttr = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            // 0x5 = item | full rebind: the title is re-read only when the item changes or on a
            // full refresh, not when only checked flips.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (Item != null) {
                        // read item.title
                        itemTitle = Item.title;
                    }
            }
            // checked is re-read and re-registered on every pass, so after a new item is set the
            // slot 1 observer follows that item's ObservableBoolean.
            if (Item != null) {
                // read item.checked
                ItemSelected = Item.checked;
            }
            updateRegistration(1, ItemSelected);


            // A null item or a null checked field leaves itemSelectedGet false, which selects the
            // unselected style.
            if (ItemSelected != null) {
                // read item.checked.get()
                itemSelectedGet = ItemSelected.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(itemSelectedGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


            // selected: black text with accent tint, otherwise white text with black tint
            itemSelectedTextColorAttr = ((itemSelectedGet) ? (R.attr.black) : (R.attr.white));
            itemSelectedTintAttr = ((itemSelectedGet) ? (R.attr.colorAccent) : (R.attr.black));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, itemTitle);
        }
        // Color and tint are refreshed under 0x7, so toggling checked (0x2) updates them while the
        // title, guarded by 0x5, is left alone.
        if ((dirtyFlags & 0x7L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTextColor(this.mboundView0, itemSelectedTextColorAttr);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTint(this.mboundView0, itemSelectedTintAttr, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
