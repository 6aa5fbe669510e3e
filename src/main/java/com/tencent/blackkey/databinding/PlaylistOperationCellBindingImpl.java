/*
 * Binds an OperationCellViewModel to a cell that includes two layouts: a playlist_control_cell
 * binding fed the item's itemState and a playlist_edit_cell binding fed its editState. Each child
 * is shown or hidden by its state's visible flag. Change notices from the item (slot 0), its
 * itemState (slot 1) and its editState (slot 2) set bits in mDirtyFlags. executeBindings consumes
 * those bits, pushes visibility and sub-items to both children, then runs their pending bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner are forwarded to both children, so all
 * three bindings stay in step.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;

public class PlaylistOperationCellBindingImpl extends PlaylistOperationCellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three views: the root at index 0 contains two includes, which mapBindings places at
        // indices 1 and 2 as child bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"playlist_control_cell", "playlist_edit_cell"},
            new int[] {1, 2},
            new int[] {R.layout.playlist_control_cell,
                R.layout.playlist_edit_cell});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.tencent.blackkey.databinding.PlaylistControlCellBinding mboundView1;
    @Nullable
    private final com.tencent.blackkey.databinding.PlaylistEditCellBinding mboundView2;

    public PlaylistOperationCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PlaylistOperationCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.cellRoot.setTag(null);
        this.mboundView1 = (com.tencent.blackkey.databinding.PlaylistControlCellBinding) bindings[1];
        // Marks the child as contained in this binding, so its bindings are run from this one's
        // executeBindings through executeBindingsOn.
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (com.tencent.blackkey.databinding.PlaylistEditCellBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 item, 0x2 itemState replaced, 0x4 editState replaced, 0x8 itemState
                // field 27, 0x10 editState field 27, 0x20 full refresh, which every mask in
                // executeBindings contains.
                mDirtyFlags = 0x20L;
        }
        // The children are invalidated as well, so the first pass also fills their own views.
        this.mboundView1.invalidateAll();
        this.mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in either child counts as pending here, because the children are
        // executed from this binding.
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is this binding's id for the item variable; other ids return false.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.OperationCellViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.OperationCellViewModel Item) {
        // The item is observed in slot 0, so a whole-object change (field 0) sets 0x1 again and
        // both child states are re-read.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The children get the same lifecycle owner, so any LiveData they observe follows the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView1.setLifecycleOwner(lifecycleOwner);
        this.mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemItemState(fieldId);
            case 2 :
                return onChangeItemEditState(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemItemState(int fieldId) {
        // Field 0 sets 0x2, which re-reads the itemState, re-passes it to the control child and
        // updates its visibility. Field 27 sets 0x8, which is in mask 0x2b but not 0x23, so only
        // the visibility is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemEditState(int fieldId) {
        // Same split for the edit state: 0x4 also re-passes the state to the edit child (mask
        // 0x25), while field 27 sets 0x10, which only refreshes visibility (mask 0x35).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
            mDirtyFlags = 0;
        }
        boolean itemItemStateVisible = false;
        int itemEditStateVisibleInt0Int8 = 0;
        boolean itemEditStateVisible = false;
        int itemItemStateVisibleInt0Int8 = 0;
        com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.OperationCellViewModel item = mItem;
        com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.OperationCellState itemItemState = null;
        com.tencent.blackkey.frontend.widget.recyclerview.edit.EditCell itemEditState = null;

        if ((dirtyFlags & 0x3fL) != 0) {


                if ((dirtyFlags & 0x2bL) != 0) {

                        if (item != null) {
                            // read item.itemState
                            itemItemState = item.itemState;
                        }
                        // Re-registering slot 1 follows the current itemState; with no item, null
                        // is registered.
                        updateRegistration(1, itemItemState);


                        // A null state leaves visible false, so the control cell becomes GONE.
                        if (itemItemState != null) {
                            // read item.itemState.visible
                            itemItemStateVisible = itemItemState.visible;
                        }
                        // 0x100 and 0x200 record the visibility choice; nothing later in this
                        // method reads them.
                        if(itemItemStateVisible) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }


                        // read item.itemState.visible ? View.VISIBLE : View.GONE
                        itemItemStateVisibleInt0Int8 = itemItemStateVisible ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                if ((dirtyFlags & 0x35L) != 0) {

                        if (item != null) {
                            // read item.editState
                            itemEditState = item.editState;
                        }
                        updateRegistration(2, itemEditState);


                        if (itemEditState != null) {
                            // read item.editState.visible
                            itemEditStateVisible = itemEditState.getVisible();
                        }
                        if(itemEditStateVisible) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }


                        // read item.editState.visible ? View.VISIBLE : View.GONE
                        itemEditStateVisibleInt0Int8 = itemEditStateVisible ? android.view.View.VISIBLE : android.view.View.GONE;
                }
        }
        if ((dirtyFlags & 0x2bL) != 0) {
            this.mboundView1.getRoot().setVisibility(itemItemStateVisibleInt0Int8);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // The child receives null when the item or its itemState is null.
            this.mboundView1.setItem(itemItemState);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            this.mboundView2.getRoot().setVisibility(itemEditStateVisibleInt0Int8);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.mboundView2.setItem(itemEditState);
        }
        // The children run after their items and visibility are set, so they render the new values
        // in the same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
