/*
 * Concrete modal-dialog binding that only maps views. The public constructor finds sixteen views
 * in the root, and the private one passes fifteen to the base class and keeps the root. With no
 * variables or observed fields, executeBindings merely clears the dirty mask.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.tencent.blackkey.R;

public class DialogModalBindingImpl extends DialogModalBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow this id order: title in 1, content in 2, then each button container
        // followed by its text, for example button_layout_0_2 in 6 and button_text_0_2 in 7.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.button_layout_0, 3);
        sViewsWithIds.put(R.id.button_layout_0_1, 4);
        sViewsWithIds.put(R.id.button_text_0_1, 5);
        sViewsWithIds.put(R.id.button_layout_0_2, 6);
        sViewsWithIds.put(R.id.button_text_0_2, 7);
        sViewsWithIds.put(R.id.button_layout_0_3, 8);
        sViewsWithIds.put(R.id.button_text_0_3, 9);
        sViewsWithIds.put(R.id.button_layout_1, 10);
        sViewsWithIds.put(R.id.button_text_1, 11);
        sViewsWithIds.put(R.id.button_layout_2, 12);
        sViewsWithIds.put(R.id.button_text_2, 13);
        sViewsWithIds.put(R.id.button_layout_3, 14);
        sViewsWithIds.put(R.id.button_text_3, 15);
    }
    // views
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public DialogModalBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots: the root in 0 plus the fifteen ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DialogModalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: the last two are content
        // from slot 2 and title from slot 1.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only dirty bit this binding uses, meaning a pass is pending.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate; clearing the mask is what makes hasPendingBindings
        // return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
