/*
 * Binds the store migration screen's ProgressBar to an Integer. setProgress, or setVariable with
 * id 66, stores the value, sets dirty bit 0x1 and requests a rebind; executeBindings then writes
 * the value into the bar. The constructor's full-rebind bit 0x2 makes the first pass set the bar
 * even before any progress is given.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class StoreMigrateActivityBindingImpl extends StoreMigrateActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // authorName is found by id and takes slot 2 of the 3-slot bindings array; slot 0 holds
        // the root LinearLayout and slot 1 the ProgressBar.
        sViewsWithIds.put(R.id.authorName, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ProgressBar progressBar;

    public StoreMigrateActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StoreMigrateActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. It replaces any pending bits, and the 0x3 mask in
            // executeBindings still covers it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 66, the id that setProgress announces, is accepted, and other ids return false.
        // The cast throws ClassCastException if the variable is not an Integer.
        if (66 == variableId) {
            setProgress((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setProgress(@Nullable java.lang.Integer Progress) {
        this.progress = Progress;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer progress = this.progress;

        int progressJavaLangObjectNullInt0 = 0;

        // 0x3 joins the progress bit and the full-rebind bit. safeUnbox turns a null Integer into
        // 0, so with no progress set the bar shows 0, while a value of 42 reaches the bar as 42.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read safeUnbox(progress)
                    progressJavaLangObjectNullInt0 = androidx.databinding.ViewDataBinding.safeUnbox(progress);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.progressBar.setProgress(progressJavaLangObjectNullInt0);
        }
    }

    /**
     * No observable fields are registered, so this always reports that nothing changed.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
	// dirty flag: 0x1 progress, 0x2 full rebind
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
