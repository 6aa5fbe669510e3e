/*
 * Implements the tag item binding. The button's click listener, flag and accent tint are applied
 * only on a full refresh, while the tag item is re-bound whenever it is replaced or reports a
 * change. setItem registers the item in observable slot 0 and sets bit 0x1, and invalidateAll sets
 * 0x2; executeBindings then snapshots the mask and runs the matching blocks. Clicks arrive through
 * a generated listener that calls _internalCallbackOnClick, which forwards them to the current
 * item.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.adapters.DetailBindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel;

public class JukeboxContentListCellTagItemBindingImpl extends JukeboxContentListCellTagItemBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public JukeboxContentListCellTagItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one bound view, the button at index 0, and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private JukeboxContentListCellTagItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[0]
            );
        this.button.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        // The listener is created before invalidateAll, so the first bind already has a non-null
        // callback to install; source id 1 marks this button in callbacks.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-refresh bit; bit 0x1 stays clear, but the 0x3 mask still matches, so
            // the item is bound too.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 25, the id setItem reports, is the only one accepted; other ids return
        // false.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel item) {
        // Registering before storing moves the slot 0 observer from the old item to the new one,
        // so later changes in the new item reach onChangeTagItem; null just removes the observer.
        updateRegistration(0, item);
        this.tagItem = item;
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
                return onChangeTagItem(fieldId);
        }
        return false;
    }
    private boolean onChangeTagItem(int fieldId) {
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TagItemViewModel item = this.tagItem;
        // Setup that does not depend on the item runs only on a full refresh, because only
        // invalidateAll sets 0x2.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(mCallback1);
            BindingAdapters.setFlag(this.button, true);
            BindingAdapters.setTintAttr(this.button, R.attr.colorAccent, null, null);
        }
        // Runs for a new item or an item change (both 0x1) and on a full refresh (0x2); a null
        // item is passed to bindTagItem as is.
        if ((dirtyFlags & 0x3L) != 0) {
            DetailBindingAdapters.bindTagItem(this.button, item);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel item = this.tagItem;

        itemJavaLangObjectNull = (item) != (null);
        // With no item the click does nothing; otherwise the clicked view and the constant 99 go
        // to onOperation.
        if (itemJavaLangObjectNull) {
            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
