/*
 * Concrete web-view binding that only maps views. Eight slots are filled from the root; seven are
 * handed to the base class, and the root is kept as a FrameLayout. With no variables and no
 * observed fields, a rebind just resets the dirty mask.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecase.webview.MOOWebView;

public class ActivityWebviewBindingImpl extends ActivityWebviewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // All seven child views are found by id, into slots 1 to 7; slot 0 is the root.
        sViewsWithIds.put(R.id.error_view, 1);
        sViewsWithIds.put(R.id.protagonist, 2);
        sViewsWithIds.put(R.id.top_container, 3);
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.action_1_text, 6);
        sViewsWithIds.put(R.id.action_1_image, 7);
    }
    // views
    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the view types in the layout, for example slot 2 must be a MOOWebView;
        // a mismatch throws ClassCastException here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (TextView) bindings[6]
            , (ImageView) bindings[4]
            , (View) bindings[1]
            , (MOOWebView) bindings[2]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[3]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared and then setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
        synchronized(this) {
            // There is nothing to bind, so a pass only clears the mask that hasPendingBindings
            // reads.
            mDirtyFlags = 0;
        }
    }
}
