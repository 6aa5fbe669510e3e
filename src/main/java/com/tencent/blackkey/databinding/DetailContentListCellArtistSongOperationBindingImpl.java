/*
 * Binds an ArtistSongOperationItem to a row built from two included layouts, a song-list control
 * cell and an edit cell. setItem stores the item and marks it dirty. A later executeBindings reads
 * item.songListControl and item.getEditCell(), hands each one to its included binding, and shows
 * or hides that binding's root from the sub-object's visible flag. The item and both sub-objects
 * are observed, and their change callbacks only set bits in mDirtyFlags: 0x1 item, 0x2 control
 * object, 0x4 edit cell object, 0x8 control visible, 0x10 edit cell visible, 0x20 full refresh.
 * executeBindings takes those bits and clears them under the lock.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.SongListControlItem;
import com.tencent.blackkey.frontend.usecases.detail.list.artist.cell.ArtistSongOperationItem;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.EditCell;

public class DetailContentListCellArtistSongOperationBindingImpl extends DetailContentListCellArtistSongOperationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at index 0 and the two included layouts at indices 1 and 2, which
        // mapBindings fills with their own binding objects rather than plain views.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"artist_content_list_cell_song_list_control_item", "common_list_edit_cell"},
            new int[] {1, 2},
            new int[] {R.layout.artist_content_list_cell_song_list_control_item,
                R.layout.common_list_edit_cell});
        // No plain views with ids need slots of their own here, so the map is null.
        sViewsWithIds = null;
    }
    /**
     * Binding of the included control cell; executeBindings passes item.songListControl into it.
     */
    @Nullable
    private final ArtistContentListCellSongListControlItemBinding mboundView1;
    /**
     * Binding of the included edit cell; executeBindings passes item.getEditCell() into it.
     */
    @Nullable
    private final CommonListEditCellBinding mboundView2;

    public DetailContentListCellArtistSongOperationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of 3 entries, indexed as
        // declared in sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellArtistSongOperationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed slots: the item (0), its song-list control (1) and its edit
        // cell (2).
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[0]
            );
        this.mboundView1 = (ArtistContentListCellSongListControlItemBinding) bindings[1];
        // Marks the included binding as contained in this one, so its work is driven from this
        // binding's executeBindings through executeBindingsOn.
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (CommonListEditCellBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        // Clears the tag set on the root during inflation; setRootTag then stores this binding on
        // the root view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit, and every mask tested in executeBindings (0x3f,
                // 0x2b, 0x35, 0x23, 0x25) includes it, so every view is set on the next pass.
                mDirtyFlags = 0x20L;
        }
        // Included bindings are invalidated too, because their own views are refreshed only when
        // their own flags are dirty.
        this.mboundView1.invalidateAll();
        this.mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending if this binding has dirty bits or either included binding still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so the caller knows this binding has no such variable.
        boolean variableSet = true;
        // 25: the item variable
        if (25 == variableId) {
            setItem((ArtistSongOperationItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable ArtistSongOperationItem Item) {
        // Moves slot 0's observer to the new item, so its property changes reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that the item changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passed down so both included bindings use the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView1.setLifecycleOwner(lifecycleOwner);
        this.mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 the item, 1
        // item.songListControl, 2 item.getEditCell(). Returning true reports that the change needs
        // a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeControlItemFlag(fieldId);
            case 1 :
                return onChangeSongListFlag(fieldId);
            case 2 :
                return onChangeEditCellFlag(fieldId);
        }
        return false;
    }
    /**
     * Handles slot 0, the item itself; fieldId 0 is a change to the whole object, and bit 0x1
     * re-runs both sub-object reads.
     */
    private boolean onChangeControlItemFlag(int fieldId) {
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
    /**
     * Slot 1, the song-list control: a whole-object change sets 0x2 and a visible change sets 0x8.
     * Both pass mask 0x2b and update visibility, but only 0x2 also reaches mboundView1.setItem
     * through mask 0x23.
     */
    private boolean onChangeSongListFlag(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // 27: the visible property
            case 27: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2, the edit cell: 0x4 for a whole-object change, 0x10 for visible. 0x10 alone updates
     * only visibility, because mask 0x25 leaves it out.
     */
    private boolean onChangeEditCellFlag(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 27: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear the flags under the lock, so changes that arrive during this pass set
        // fresh bits and start another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemEditCellVisible = false;
        EditCell itemEditCell = null;
        ArtistSongOperationItem item = mItem;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemSongListControlVisible = false;
        SongListControlItem itemSongListControl = null;

        // 0x3f covers all six input bits; if none is set, both reads are skipped.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x2b = 0x20 | 0x8 | 0x2 | 0x1, every bit that can change the control object or its
            // visible flag.
            if ((dirtyFlags & 0x2bL) != 0) {
                    if (item != null) {
                        // read item.songListControl
                        itemSongListControl = item.songListControl;
                    }
                    // Re-points slot 1 at the current control object, so its later changes reach
                    // onChangeSongListFlag; with a null item this is null.
                    updateRegistration(1, itemSongListControl);


                    // With a null item or a null control, visible stays false and the cell is
                    // hidden.
                    if (itemSongListControl != null) {
                        // read item.songListControl.visible
                        androidxDatabindingViewDataBindingSafeUnboxItemSongListControlVisible = itemSongListControl.getVisible();
                    }
                if((dirtyFlags & 0x2bL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxItemSongListControlVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // 0x35 = 0x20 | 0x10 | 0x4 | 0x1, the edit cell's counterpart of 0x2b.
            if ((dirtyFlags & 0x35L) != 0) {

                    if (item != null) {
                        // read item.getEditCell()
                        itemEditCell = item.getEditCell();
                    }
                    // Re-points slot 2 at the current edit cell, so its changes reach
                    // onChangeEditCellFlag.
                    updateRegistration(2, itemEditCell);


                    if (itemEditCell != null) {
                        // read item.getEditCell().visible
                        itemEditCellVisible = itemEditCell.getVisible();
                    }
                if((dirtyFlags & 0x35L) != 0) {
                    if(itemEditCellVisible) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }

        // Example: an item whose songListControl.visible is false gives bit 0x1, which passes
        // 0x2b, so the control cell's root becomes GONE and takes no space.
        if ((dirtyFlags & 0x2bL) != 0) {

            this.mboundView1.getRoot().setVisibility(((androidxDatabindingViewDataBindingSafeUnboxItemSongListControlVisible) ? (View.VISIBLE) : (View.GONE)));
        }
        // 0x23 leaves out 0x8, so a visible-only change does not pass the control object in again.
        if ((dirtyFlags & 0x23L) != 0) {

            this.mboundView1.setItem(itemSongListControl);
        }
        if ((dirtyFlags & 0x35L) != 0) {

                this.mboundView2.getRoot().setVisibility(((itemEditCellVisible) ? (View.VISIBLE) : (View.GONE)));
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.mboundView2.setItem(itemEditCell);
        }
        // Runs the included bindings' pending work now, after they received their items, so the
        // whole row updates in one pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
