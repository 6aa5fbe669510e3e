/*
 * Concrete binding for the permission guide layout that maps id-tagged views into an array and
 * passes them to the abstract binding's constructor. The layout has no variables, so binding only
 * clears a dirty flag. Construction marks the flag dirty and requests a rebind, and the next
 * execution resets it to zero.
 */
package com.tencent.tme.platform.permission.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.tme.platform.permission.ViewIds;

public class PermissionGuideBindingImpl extends PermissionGuideBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so mapBindings
        // gets a count of 6 for these five ids plus the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.textView5, 1);
        sViewsWithIds.put(ViewIds.imageView13, 2);
        sViewsWithIds.put(ViewIds.textView14, 3);
        sViewsWithIds.put(ViewIds.switch1, 4);
        sViewsWithIds.put(ViewIds.button, 5);
    }

    private long mDirtyFlags = -1L;

    public PermissionGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PermissionGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds. For example, ViewIds.button maps to 5 and becomes button,
        // switch1 maps to 4 and becomes toggle, and textView5 maps to 1 and becomes title.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[2]
            , (SwitchCompat) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // Clears the tag that data binding placed on the root container during mapping.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, including the initial -1 before invalidateAll
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
