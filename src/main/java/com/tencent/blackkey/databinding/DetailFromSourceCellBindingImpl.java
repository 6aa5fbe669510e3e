/*
 * Binds an IFromSourceCell to the from-source cell, applying the picture, title and subtitle of
 * its fromSource to the portrait and the two text views. setItem and invalidateAll only set bits
 * in a dirty mask and request a rebind. executeBindings later takes and clears that mask under the
 * object lock and uses its bits to decide which views to touch. Bit 0x1 means the item was
 * replaced. Bit 0x2 means a full refresh, which also restyles the rounded accent background and
 * portrait corners.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.common.IFromSourceCell;
import com.tencent.blackkey.frontend.widget.BracketsEllipsisTextView;

public class DetailFromSourceCellBindingImpl extends DetailFromSourceCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists the views that are found by id instead of by binding tag. Only the arrow is here,
     * stored at slot 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Read and written only inside synchronized(this). Zero means no binding is pending.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail_event_arrow, 5);
    }

    public DetailFromSourceCellBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings fills a six-element array: slot 0 is the root, 1 the accent background, 2
        // the portrait, 3 the subtitle, 4 the title and 5 the arrow. The casts in the private
        // constructor rely on exactly this order.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private DetailFromSourceCellBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        super(dataBindingComponent, view, 0
                , (ImageView) objects[5]
                , (View) objects[1]
                , (ImageView) objects[2]
                , (BracketsEllipsisTextView) objects[4]
                , (BracketsEllipsisTextView) objects[3]);
        // This value does not last: invalidateAll below replaces it, leaving only 0x2 set.
        this.mDirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to locate these views. The arrow was found
        // by id, so it is not cleared here.
        this.accentBackground.setTag(null);
        this.portrait.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so that DataBindingUtil.getBinding can find it
        // from the view.
        setRootTag(view);
        // Schedules the first pass, so a new cell gets its rounded styling even before any item is
        // set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2. Because executeBindings tests the item bits through the mask 0x3,
                // a full refresh rebinds the item views as well.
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
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 25, the same id that setItem notifies. Any other id returns
        // false, and a value of the wrong type fails the cast with a ClassCastException.
        if (25 == variableId) {
            setItem((IFromSourceCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no field-change notification can arrive here.
        return false;
    }

    @Override
    public final void setItem(@Nullable IFromSourceCell Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property 25 hear about the change at once. The views themselves change
        // only when the requested rebind runs.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask in one locked step means a setItem during this pass
            // sets fresh bits and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once. A null item or a null fromSource leaves all three locals null, and
        // those nulls are what the views receive.
        IFromSourceCell item = this.item;
        String itemFromSourcePortrait = null;
        BracketsEllipsisTextView.EllipsisText itemFromSourceTitle = null;
        BracketsEllipsisTextView.EllipsisText itemFromSourceSubtitle = null;

        // Example: after setItem alone the mask is 0x1. Then 0x1 & 0x3 is non-zero, so the item is
        // read, but 0x1 & 0x2 is zero, so the backgrounds are left alone.
        if ((dirtyFlags & 0x3L) != 0) {


                if (item != null) {
                    // read Item.fromSource
                    IFromSourceCell.FromSource itemFromSource = item.getFromSource();


                    if (itemFromSource != null) {
                        // read Item.fromSource.subtitle
                        itemFromSourceSubtitle = itemFromSource.subtitle;
                        // read Item.fromSource.picture
                        itemFromSourcePortrait = itemFromSource.picture;
                        // read Item.fromSource.title
                        itemFromSourceTitle = itemFromSource.title;
                    }
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

                // getDimension returns pixels, so both radii are already scaled for the screen
                // density.
                BindingAdapters.setRoundBackground(this.accentBackground, R.attr.colorAccent, Float.valueOf(this.accentBackground.getResources().getDimension(R.dimen.common_round_layout_radius)), null);
                BindingAdapters.setRoundRadius(this.portrait, this.portrait.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // Passes the picture string along with the theme attribute pic_default_portrait.
                // The remaining arguments are constants.
                BindingAdapters.setPortrait(this.portrait, itemFromSourcePortrait, 0.0F, 0, R.attr.pic_default_portrait, false, 0, null, null);
                this.titleText.setEllipsisText(itemFromSourceTitle);
                this.subtitleText.setEllipsisText(itemFromSourceSubtitle);
        }
    }

}
