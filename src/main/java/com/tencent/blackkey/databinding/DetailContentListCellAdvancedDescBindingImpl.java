/*
 * Fills the advanced-description cell from a DetailItemViewModel. setItem, or a change from the
 * item or its price, desc and originalPrice ObservableFields, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later reads and clears those bits and updates only the views
 * tied to them. Prices go through BindingAdapters.setPrice, the description and editor comment are
 * set both as plain text and as justified text, and three badge views are shown or hidden from the
 * item's on-sale and limited states. mDirtyFlags is read and written under the instance lock,
 * while views are updated outside it.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailItemViewModel;
import com.tencent.blackkey.frontend.widget.JustifiedTextView;

import java.math.BigDecimal;

public class DetailContentListCellAdvancedDescBindingImpl extends DetailContentListCellAdvancedDescBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two views have ids but no expressions. They fill slots 8 and 9 of the bindings
        // array, which the constructor passes to the base as titleView and subtitleView.
        sViewsWithIds.put(R.id.textView25, 8);
        sViewsWithIds.put(R.id.textView28, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final JustifiedTextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final JustifiedTextView mboundView7;

    public DetailContentListCellAdvancedDescBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a ten-slot array. Slot 0 is the root, 1 to 7
        // are the views tagged for expressions, and 8 and 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellAdvancedDescBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order maps slots to fields: slot 8 becomes titleView, 1 priceView, 2
        // originalPriceView and 9 subtitleView.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view, which leaves the
        // tag free for other uses.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.tencent.blackkey.frontend.widget.JustifiedTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.tencent.blackkey.frontend.widget.JustifiedTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.priceView.setTag(null);
        this.originalPriceView.setTag(null);
        // Links the root view to this binding, so a later bind on the same root returns this
        // instance.
        setRootTag(root);
        // Forces a first full pass, so every view is written even before any item is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4. It belongs to no single field, but every mask executeBindings
                // tests includes it (0x1f, 0x13, 0x15, 0x19 and 0x11), so the next pass rewrites
                // every view. The assignment replaces any bits already pending, which are covered
                // anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, the full-refresh bit included.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailItemViewModel Item) {
        // Moves slot 0's listener from the previous item to this one, so changes on a replaced
        // item no longer mark this binding dirty. A null item simply clears the slot.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 is part of every mask, so a new item refreshes all views and re-reads and
            // re-registers the three ObservableFields in slots 1 to 3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its item property, id 25, has changed.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by registration slot: 0 is the item itself, 1 price, 2 desc and 3 originalPrice.
        // A true return means a bit was marked and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemPrice(fieldId);
            case 2 :
                return onChangeItemDesc(fieldId);
            case 3 :
                return onChangeItemOriginalPrice(fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of all properties
    private boolean onChangeItem(int fieldId) {
        // Only whole-object notifications count. A change reported for one named property of the
        // item returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemPrice(int fieldId) {
        // ObservableField.set notifies with id 0, so a new price lands here and marks only bit
        // 0x2, which limits the next pass to priceView.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDesc(int fieldId) {
        // Marks bit 0x4, so only the description view is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemOriginalPrice(int fieldId) {
        // Marks bit 0x8, so only originalPriceView is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemIsLimited = false;
        boolean itemIsOnSale = false;
        boolean itemIsNeitherOnSaleNorLimited = false;
        boolean itemIsOnSaleAndLimited = false;
        boolean itemIsLimitedVisible = false;
        boolean itemIsOnSaleVisible = false;
        DetailItemViewModel item = this.item;
        BigDecimal itemPriceGet = null;
        CharSequence itemDescGet = null;
        BigDecimal itemOriginalPriceGet = null;
        String editorComment = null;

        // 0x1f covers the item, its three fields and the refresh bit. Bits 5 to 8 are only set
        // further down, in the local copy.
        if ((dirtyFlags & 0x1fL) != 0) {

                // Example: when only desc changed (dirty 0x4), this block is skipped and priceView
                // keeps its text. Re-registering slot 1 also moves the listener when the item now
                // holds a different ObservableField.
                if ((dirtyFlags & 0x13L) != 0) {
                    ObservableField itemPrice = null;
                    if (item != null) {
                        // read item.price
                        itemPrice = item.price;
                    }
                    // With a null item, itemPrice is null, the registration clears slot 1, and
                    // priceView is given a null price.
                    updateRegistration(1, itemPrice);
                    if (itemPrice != null) {
                        itemPriceGet = (BigDecimal) itemPrice.get();
                    }
                }

                if ((dirtyFlags & 0x15L) != 0) {
                    ObservableField itemDesc = null;
                    if (item != null) {
                        // read item.getDesc()
                        itemDesc = item.getDesc();
                    }
                    updateRegistration(2, itemDesc);
                    if (itemDesc != null) {
                        itemDescGet = (CharSequence) itemDesc.get();
                    }
                }

                if ((dirtyFlags & 0x19L) != 0) {
                    ObservableField itemOriginalPrice = null;
                    if (item != null) {
                        // read item.originalPrice
                        itemOriginalPrice = item.originalPrice;
                    }
                    updateRegistration(3, itemOriginalPrice);
                    if (itemOriginalPrice != null) {
                        itemOriginalPriceGet = (BigDecimal) itemOriginalPrice.get();
                    }
                }

                // The editor comment and both flags hang on the item object only (0x11), not on
                // any ObservableField, so a field change alone never recomputes them.
                if ((dirtyFlags & 0x11L) != 0) {
                    if (item != null) {
                        // read item.isLimited()
                        itemIsLimited = item.isLimited();
                        // read item.editorComment
                        editorComment = item.editorComment;
                        // read item.isOnSale()
                        itemIsOnSale = item.isOnSale();
                        // True only when both flags are false. For example, onSale false and
                        // limited false makes mboundView3 visible.
                        itemIsNeitherOnSaleNorLimited = !item.isOnSale() && !item.isLimited();
                    }

                    // Records the branch taken as bit 5 or 6 and bit 7 or 8 in the local copy.
                    // Only bits 6 and 8 matter below, where they gate the combined check.
                    if((dirtyFlags & 0x11L) != 0) {
                        if(itemIsLimited) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }

                    if((dirtyFlags & 0x11L) != 0) {
                        if(itemIsOnSale) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                }
        }

        // 0x140 is bits 6 and 8, so the combined check runs only if the item is limited or on
        // sale. Otherwise itemIsOnSaleAndLimited stays false, which would be its value anyway.
        if ((dirtyFlags & 0x140L) != 0) {
                if (item != null) {
                    itemIsOnSaleAndLimited = item.isOnSale() && item.isLimited();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Example: limited true and onSale false gives a false combined value, so mboundView4
            // and mboundView6 are both hidden. With both true, both are shown. So exactly one true
            // state shows none of the three badge views.
            itemIsLimitedVisible = itemIsLimited ? itemIsOnSaleAndLimited : false;
            itemIsOnSaleVisible = itemIsOnSale ? itemIsOnSaleAndLimited : false;
        }
        if ((dirtyFlags & 0x11L) != 0) {
            BindingAdapters.setVisible(this.mboundView3, itemIsNeitherOnSaleNorLimited, null, null);
            BindingAdapters.setVisible(this.mboundView4, itemIsOnSaleVisible, null, null);
            // The comment is written twice: as plain text, then through setJustifiedText on the
            // JustifiedTextView.
            TextViewBindingAdapter.setText(this.mboundView5, editorComment);
            BindingAdapters.setJustifiedText((View) this.mboundView5, (CharSequence) editorComment);
            BindingAdapters.setVisible(this.mboundView6, itemIsLimitedVisible, null, null);
        }
        // 0x15 is the item, the desc field or a full refresh. A null item or field leaves
        // itemDescGet null, and the view is given that null.
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, itemDescGet);
            BindingAdapters.setJustifiedText(this.mboundView7, itemDescGet);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // Runs for the item, the price field or a full refresh, and passes a null price
            // straight through when there is no item or no value.
            BindingAdapters.setPrice(this.priceView, itemPriceGet, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setPrice(this.originalPriceView, itemOriginalPriceGet, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.price
        flag 2 (0x4L): item.desc
        flag 3 (0x8L): item.originalPrice
        flag 4 (0x10L): null
        flag 5 (0x20L): item.isLimited() is false
        flag 6 (0x40L): item.isLimited() is true
        flag 7 (0x80L): item.isOnSale() is false
        flag 8 (0x100L): item.isOnSale() is true
    */
}
