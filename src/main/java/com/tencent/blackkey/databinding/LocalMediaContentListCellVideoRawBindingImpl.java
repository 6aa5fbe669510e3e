/*
 * Concrete binding for the video cell. It maps the root ConstraintLayout, the thumbnail and the
 * title, observes the item as local field 0, and pushes the item's picture and title into the
 * views. Setters and change callbacks only set bits in mDirtyFlags under the instance lock and
 * request a rebind. executeBindings later takes and clears those bits in one step and applies the
 * view updates. Bit 0x1 marks the item as changed and bit 0x2 requests a full refresh; either one
 * rebinds both views.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.local.cells.LocalVideoCellModel;

public class LocalMediaContentListCellVideoRawBindingImpl extends LocalMediaContentListCellVideoRawBinding  {

    /**
     * No included layouts and no id-only views exist here, so mapBindings fills just the three
     * tagged views into indices 0 to 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public LocalMediaContentListCellVideoRawBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns three views, which the private constructor casts
        // by index: 0 the root layout, 1 the thumbnail, 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LocalMediaContentListCellVideoRawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the view tags that mapBindings read to find each view.
        this.thumbnail.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Ensures the first binding pass fills both views even if setItem is never called.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing replaces the all-ones start value with the single
            // refresh bit 0x2. That bit still falls inside the 0x3 mask tested in executeBindings.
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
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the property id of the item variable, and setItem notifies with the same id. Any
        // other id returns false, which tells the caller the variable does not belong to this
        // layout.
        if (25 == variableId) {
            setItem((LocalVideoCellModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable LocalVideoCellModel item) {
        // Moves the observer for local field 0 onto the new item, so later changes on it arrive
        // through onFieldChange with localFieldId 0.
        updateRegistration(0, item);
        this.mItem = item;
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
                return onField0Changed(object, fieldId);
        }
        return false;
    }
    private boolean onField0Changed(Object object, int fieldId) {
        // fieldId 0 is the data binding id for a change of the whole object. Only that id marks
        // the item dirty; a change reported under any other property id does not trigger a rebind
        // here.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copying and clearing under the lock means a flag set by another thread after this point
        // survives for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence databaseTitle = null;
        String databasePicture = null;
        LocalVideoCellModel item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item both values stay null, and both adapters below receive null.
                if (item != null) {
                    // read item.title
                    databaseTitle = item.title;
                    // read item.getPicture()
                    databasePicture = item.getPicture();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setItem only 0x1 is set, and 0x1 & 0x3 is nonzero, so the picture and
            // the title are both reapplied. The two views are always updated together.
            BindingAdapters.loadImage(this.thumbnail, databasePicture, 0f, 0, 0, false, 0, null, null);
            TextViewBindingAdapter.setText(this.title, databaseTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
