/*
 * Shows a MooCoverItemCell in a cell. Its label goes to the title, and its id and cell size drive
 * MooCoverLoader, which loads the cover and sizes the image view. The cell is observed as local
 * field 0, so a whole-object change or a new setItem sets flag 0x1, while invalidateAll uses 0x2.
 * Either bit triggers the same full update.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.usecase.moocover.glide.MooCoverLoader;
import com.tencent.blackkey.frontend.usecase.moocover.list.viewmodel.MooCoverItemCell;

public class MooCoverCoverItemCellBindingImpl extends MooCoverCoverItemCellBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MooCoverCoverItemCellBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MooCoverCoverItemCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One field is observed. The title is slot 2 and the cover is slot 1; both are tagged
        // views, so no id map is needed.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.cover.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setItem((MooCoverItemCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((MooCoverItemCell) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(MooCoverItemCell Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long itemId = 0;
        java.lang.String itemLabel = null;
        MooCoverItemCell item = this.item;
        float itemCellSize = 0;
        float doubledCellSize = 0;

        // Both flag bits lead here, so any change reads id, label and size again together.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item the defaults stay in place: id 0, label null, size 0.
                if (item != null) {
                    // read item.id
                    itemId = item.getId();
                    // read item.label
                    itemLabel = item.getLabel();
                    // read item.cellSize
                    itemCellSize = item.getCellSize();
                }


                // read item.cellSize * 2
                doubledCellSize = 2.0F * itemCellSize;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.title, itemLabel);
            // loadCover receives the id as a long, which is 0 when there is no item.
            MooCoverLoader.loadCover(this.cover, itemId);
            MooCoverLoader.setSize(this.cover, itemCellSize, doubledCellSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/

    public void setItem(MooCoverItemCell Item) {
        // The new cell is registered before it is stored, so its later whole-object notifications
        // also set 0x1.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with id 13, the same id that setVariable accepts.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
}
