/*
 * Binds a film detail view model to a layout that includes three artist cells, and gives each cell
 * one of the model's first, second and third artists. Setters and observed-field callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings() later takes and clears those
 * bits under the object's lock, then updates only the cells whose bits are set. Bit 0x1 tracks the
 * item; 0x2, 0x10 and 0x40 track the first, third and second artist objects; 0x80 forces a full
 * rebind. The second and third cells are made invisible when their artist is null, and every pass
 * ends by running the three child bindings.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;

public class DetailContentListCellOstArtistCompositeBindingImpl extends DetailContentListCellOstArtistCompositeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root, at index 0, includes the same artist item layout three times, into binding
        // slots 1, 2 and 3. The constructor casts those slots to the three child cell bindings.
        sIncludes.setIncludes(0, new String[] {"detail_content_list_cell_simple_artist_item", "detail_content_list_cell_simple_artist_item", "detail_content_list_cell_simple_artist_item"},
                new int[] {1, 2, 3},
                new int[] {R.layout.detail_content_list_cell_simple_artist_item,
                        R.layout.detail_content_list_cell_simple_artist_item,
                        R.layout.detail_content_list_cell_simple_artist_item});
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit dirty until invalidateAll() narrows it to the full-rebind bit.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mLayoutRoot;

    public DetailContentListCellOstArtistCompositeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings() walks the root and fills a four-entry array, indexed as laid out in
        // sIncludes, before the private constructor casts its entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellOstArtistCompositeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, ids 0 to 6, that onFieldChange() handles.
        // executeBindings() registers objects on slots 0, 1, 4 and 6.
        super(bindingComponent, root, 7
            , (com.tencent.blackkey.databinding.DetailContentListCellSimpleArtistItemBinding) bindings[1]
            , (com.tencent.blackkey.databinding.DetailContentListCellSimpleArtistItemBinding) bindings[2]
            , (com.tencent.blackkey.databinding.DetailContentListCellSimpleArtistItemBinding) bindings[3]
            );
        this.mLayoutRoot = (LinearLayout) bindings[0];
        // Tags are cleared once the view is captured, and setRootTag() then stores this binding on
        // the root view. invalidateAll() runs last so the first pass binds everything.
        this.mLayoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR: pending bits are dropped. 0x80 is in every branch mask of executeBindings(),
            // so all three cells still refresh.
            mDirtyFlags = 0x80L;
        }
        // Each child is reset as well, so a full rebind here also rebinds the avatar and title
        // inside every cell.
        firstArtistCell.invalidateAll();
        secondArtistCell.invalidateAll();
        thirdArtistCell.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or any of the three cells has dirty bits. It
            // checks this binding first and stops at the first hit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstArtistCell.hasPendingBindings()) {
            return true;
        }
        if (secondArtistCell.hasPendingBindings()) {
            return true;
        }
        if (thirdArtistCell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25, the same id setItem() announces through notifyPropertyChanged(), is
        // accepted. Any other id leaves the binding unchanged and returns false, so the caller can
        // tell it was not used.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.ost.film.FilmDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is in all three branch masks of executeBindings(), so a new item, including null, refreshes every
     * cell.
     */
    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.ost.film.FilmDetailViewModel Item) {
        // Slot 0 now observes the new item, so a later change on it comes back through
        // onFieldChange() with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The cells get the same owner, so their observations follow the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        firstArtistCell.setLifecycleOwner(lifecycleOwner);
        secondArtistCell.setLifecycleOwner(lifecycleOwner);
        thirdArtistCell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps observed slot n to dirty bit 1 << n; for example, slot 6 gives 0x40. Returning true
        // asks the base class to schedule a rebind. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onFlagChange0(fieldId);
            case 1 :
                return onFlagChange1(fieldId);
            case 2 :
                return onFlagChange2(fieldId);
            case 3 :
                return onFlagChange3(fieldId);
            case 4 :
                return onFlagChange4(fieldId);
            case 5 :
                return onFlagChange5(fieldId);
            case 6 :
                return onFlagChange6(fieldId);
        }
        return false;
    }
    private boolean onFlagChange0(int fieldId) {
        // Only fieldId 0 counts as a change. Any other property id of the observed object returns
        // false, and no rebind follows.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChange1(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChange2(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChange3(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChange4(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChange5(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChange6(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits together under the lock means a change that arrives
            // during this pass sets fresh bits for its own pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once, so every branch below works from one model reference. Locals keep
        // their defaults, a null artist and View.VISIBLE (0), for branches whose bits are clear.
        com.tencent.blackkey.frontend.usecases.detail.ost.film.FilmDetailViewModel Item = mItem;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistItemViewModel itemThirdArtist = null;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistItemViewModel itemSecondArtist = null;
        int secondArtistVisibility = 0;
        int thirdArtistVisibility = 0;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistItemViewModel itemFirstArtist = null;

        // 0xd3 is the union of the three branch masks 0x83, 0x91 and 0xc1. Each mask is the item
        // bit, plus the full-rebind bit 0x80, plus that cell's own artist bit.
        if ((dirtyFlags & 0xd3L) != 0) {
            if ((dirtyFlags & 0x83L) != 0) {
                    if (Item != null) {
                        // read item.firstArtist
                        itemFirstArtist = Item.firstArtist;
                    }
                // Moves slot 1's observer onto the current first artist, so a change there sets
                // 0x2 and rebinds only the first cell. With a null artist the old registration is
                // dropped.
                updateRegistration(1, itemFirstArtist);
            }
            // Example: setItem() with a model whose thirdArtist is null sets 0x1. This branch then
            // runs, registers slot 4 on null and computes View.INVISIBLE for the third cell.
            if ((dirtyFlags & 0x91L) != 0) {
                    if (Item != null) {
                        // read item.thirdArtist
                        itemThirdArtist = Item.thirdArtist;
                    }
                // Slot 4 follows the third artist, whose changes set 0x10. For a null artist
                // INVISIBLE is chosen, not GONE, so the hidden cell keeps its space in the layout.
                updateRegistration(4, itemThirdArtist);


                    // read item.thirdArtist == null
                boolean itemThirdArtistNull = (itemThirdArtist) == (null);
                if((dirtyFlags & 0x91L) != 0) {
                    if(itemThirdArtistNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read item.thirdArtist == null ? View.INVISIBLE : View.VISIBLE
                thirdArtistVisibility = ((itemThirdArtistNull) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            // Example: a change on the second artist alone arrives on slot 6 and sets 0x40. Only
            // this branch and the second cell's update run; the first and third cells keep their
            // current bindings.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (Item != null) {
                        // read item.secondArtist
                        itemSecondArtist = Item.secondArtist;
                    }
                updateRegistration(6, itemSecondArtist);


                    // read item.secondArtist == null
                boolean itemSecondArtistNull = (itemSecondArtist) == (null);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(itemSecondArtistNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read item.secondArtist == null ? View.INVISIBLE : View.VISIBLE
                secondArtistVisibility = ((itemSecondArtistNull) ? (View.INVISIBLE) : (View.VISIBLE));
            }
        }
        // Cell updates use the same masks as the reads above, so a cell only receives an artist
        // when its own inputs or the item changed.
        if ((dirtyFlags & 0x83L) != 0) {
            this.firstArtistCell.setItem(itemFirstArtist);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Visibility is applied before the cell gets its artist. This code never changes the
            // first cell's visibility, whatever its artist.
            this.secondArtistCell.getRoot().setVisibility(secondArtistVisibility);
            this.secondArtistCell.setItem(itemSecondArtist);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.thirdArtistCell.getRoot().setVisibility(thirdArtistVisibility);
            this.thirdArtistCell.setItem(itemThirdArtist);
        }
        // Runs each cell's own pending bindings right away, whatever the mask, so a cell that just
        // got a new artist shows it in this same pass.
        executeBindingsOn(this.firstArtistCell);
        executeBindingsOn(this.secondArtistCell);
        executeBindingsOn(this.thirdArtistCell);
    }
}
