/*
 * Connects the four option views of the choice-cells layout to the bound
 * HostTypeOperationListener. The constructor creates four OnClickListener wrappers with source ids
 * 1 to 4, and each one calls back into _internalCallbackOnClick. executeBindings attaches them
 * only on the pass after invalidateAll. A click reads the current item at that moment and forwards
 * the clicked view and the value 99 to onOperation, so replacing the item with setItem needs no
 * reattaching of the listeners.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.debug.hosttype.HostTypeOperationListener;

public class DebugHostTypeChoiceCellsBindingImpl extends DebugHostTypeChoiceCellsBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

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
    private final android.widget.LinearLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;

    public DebugHostTypeChoiceCellsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root LinearLayout and 1 to 4 are the option views. They are handed
        // to the base class in slot order 1, 3, 4, 2 for the first to fourth option.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DebugHostTypeChoiceCellsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
        );
        this.firstOption.setTag(null);
        this.secondOption.setTag(null);
        this.thirdOption.setTag(null);
        this.fourthOption.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit executeBindings acts on, and only this method sets it, so
            // listeners are attached only after an invalidation.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of item
        if (25 == variableId) {
            // Any other variable id returns false, so the caller knows this layout does not
            // declare that variable.
            setItem((HostTypeOperationListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable HostTypeOperationListener Item) {
        // The listener is registered as an observable in slot 0, but its changes only set 0x1,
        // which executeBindings does not test.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged(fieldId);
        }
        return false;
    }

    private boolean onItemChanged(int fieldId) {
        switch (fieldId) {
            // change of all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Example: the constructor leaves 0x2, so the first pass attaches all four listeners. A
        // later setItem leaves 0x1, 0x1 & 0x2 is zero, and nothing is reattached.
        if ((dirtyFlags & 0x2L) != 0) {

                this.firstOption.setOnClickListener(mCallback1);
                // Wrapper numbers follow slot indexes: secondOption came from slot 3 and gets
                // mCallback3, and fourthOption came from slot 2 and gets mCallback2.
                this.secondOption.setOnClickListener(mCallback3);
                this.thirdOption.setOnClickListener(mCallback4);
                this.fourthOption.setOnClickListener(mCallback2);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The sourceId picks the branch. All four branches call onOperation with the clicked view
        // and the same value 99, so the view argument is what differs between options.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                HostTypeOperationListener item = this.item;
                // The item is read into a local once, so the null check and the call see the same
                // object. With no item the click is dropped.
                if (item != null) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                HostTypeOperationListener item = this.item;
                if (item != null) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                HostTypeOperationListener item = this.item;
                if (item != null) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                HostTypeOperationListener item = this.item;
                if (item != null) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
