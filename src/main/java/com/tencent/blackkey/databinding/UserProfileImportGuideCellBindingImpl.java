/*
 * Binds a ProfileImportGuideItem to a FrameLayout cell that holds a spacer view and an icon. The
 * item and its LiveData status are observed through slots 0 and 1, and onFieldChange turns their
 * change events into dirty bits 0x1 and 0x2. invalidateAll sets 0x4 for the work that needs no
 * item. executeBindings takes and clears the bits, hides the spacer when 0x4 is set, and passes
 * the unboxed status to the icon whenever any bit is set.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileImportGuideItem;

public class UserProfileImportGuideCellBindingImpl extends UserProfileImportGuideCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long dirtyFlags = -1L;
    @NonNull
    private final android.widget.FrameLayout root;
    @NonNull
    private final android.view.View spacer;
    @NonNull
    private final android.widget.ImageView icon;

    public UserProfileImportGuideCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Three views are mapped from the layout: the root at 0, the spacer at 1 and the icon at
        // 2.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private UserProfileImportGuideCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
        );
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        this.spacer = (android.view.View) bindings[1];
        this.spacer.setTag(null);
        this.icon = (android.widget.ImageView) bindings[2];
        this.icon.setTag(null);
        setRootTag(root);
        // The constructor's invalidateAll replaces the all-bits start value with 0x4 and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Assigning 0x4 is enough for a full pass, because 0x4 falls in both masks that
        // executeBindings tests, 0x4 and 0x7.
        synchronized (this) {
            // 0x4 marks the bindings that do not depend on the item
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 25 is accepted; other ids return false.
        if (25 == variableId) {
            setItem((ProfileImportGuideItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable ProfileImportGuideItem Item) {
        // The slot 0 listener moves to the new item. Dirtying 0x1 makes the status group reread
        // item.status.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item and slot 1 is item.status; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
            case 1:
                return onChangeItemStatus(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemStatus(int fieldId) {
        // Only a whole-object change event (field id 0) on the status marks bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and cleared atomically, so a change during the pass is kept for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProfileImportGuideItem Item = this.mItem;
        int Status = 0;

        // Any of the three bits reruns the status read. Slot 1 is re-pointed at the current item's
        // status, or unregistered when there is no item.
        if ((dirtyFlags & 0x7) != 0) {
                    LiveData<Integer> itemStatus = null;
                    if (Item != null) {
                        // read item.status
                        itemStatus = Item.status;
                    }
                    updateRegistration(1, itemStatus);


                    // read item.status != null ? item.status : 0
                    Status = ViewDataBinding.safeUnbox(itemStatus != null ? itemStatus.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x4) != 0) {

            // This runs only on full invalidation, since nothing in it depends on the item.
            BindingAdapters.setVisible(this.spacer, false);
        }
        if ((dirtyFlags & 0x7) != 0) {

            // With no item, or a status of null, safeUnbox yields 0, so 0 is passed to
            // setImageResource.
            BindingAdapters.setImageResource(this.icon, Status);
        }
    }
}
