/*
 * Shows an annotation item's text in a TextView and gives its FrameLayout container a rounded
 * background. Setting the item, or the item reporting a whole-object change, sets bit 0x1 in
 * dirtyFlags. A full invalidation sets bit 0x2 instead. executeBindings takes a copy of the flags
 * under the lock, clears them, and refreshes only the views whose bits are set. The constructor
 * maps the two views, clears their tags and calls invalidateAll, so the first pass paints both the
 * background and the text.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AnnotationItem;

public class DetailContentListCellAnnotationBindingImpl extends DetailContentListCellAnnotationBinding {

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
    private final FrameLayout container;
    @NonNull
    private final TextView annotationText;

    public DetailContentListCellAnnotationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views here: the root FrameLayout at index 0 and the text at
        // index 1. Both static tables are null, so there are no included layouts and no views that
        // are looked up only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellAnnotationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot (index 0) is reserved so the item can be observed.
        super(bindingComponent, root, 1);
        this.container = (FrameLayout) bindings[0];
        // Clears the tag used to find the view during mapping, so later setTag calls by other code
        // start from null.
        this.container.setTag(null);
        this.annotationText = (TextView) bindings[1];
        this.annotationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only 0x2 set; in executeBindings, 0x2 passes
                // both the 0x2 background check and the 0x3 text check.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 25 is the item; any other id returns false so the caller knows it was not
        // taken.
        if (25 == variableId) {
            setItem((AnnotationItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable AnnotationItem Item) {
        // Observes the new item in slot 0, so its change notifications arrive at onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Only fieldId 0, a whole-object change, marks the item dirty; other field ids return
        // false and trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking a copy of the flags and zeroing them under the lock means any change during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemContent = null;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AnnotationItem item = this.item;

        // The 0x3 mask covers a new item or a full invalidation; with a null item the text is set
        // to null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.content
                    itemContent = item.content;
                }
        }
        // The background does not depend on the item, so it is applied only on full invalidation
        // (0x2).
        if ((dirtyFlags & 0x2L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundBackground(this.container, R.attr.colorDisableHighlight, container.getResources().getDimension(R.dimen.common_round_layout_radius), null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.annotationText, itemContent);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
