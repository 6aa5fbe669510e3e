/*
 * Wires a container's two buttons to the bound IItemViewModel, so a click on either is forwarded
 * to item.onOperation with an operation taken from PlaylistSources. The constructor maps three
 * views, clears their tags, creates two click callbacks and marks everything dirty.
 * executeBindings then attaches the callbacks. The item is never rendered: setting or changing it
 * only sets dirty bit 0x1, and each click reads the item current at that moment, so a new item
 * takes effect without a rebind. After construction, every method reads and writes dirtyFlags only
 * under the instance lock.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel;
import com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.PlaylistSources;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class PlaylistContentListSwipeContainerBindingImpl extends PlaylistContentListSwipeContainerBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 means the item was replaced or reported a change, and bit 0x2 means a full rebind.
     * The -1 start value is overwritten by invalidateAll before the constructor returns.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout containerLayout;
    @Nullable
    private final View.OnClickListener firstClickCallback;
    @Nullable
    private final View.OnClickListener secondClickCallback;

    public PlaylistContentListSwipeContainerBindingImpl(@Nullable DataBindingComponent handler, @NonNull View root) {
        // mapBindings collects the three views of the layout into an array: index 0 is the
        // container, and indexes 1 and 2 are the buttons passed to the superclass.
        this(handler, root, mapBindings(handler, root, 3, sIncludes, sViewsWithIds));
    }

    private PlaylistContentListSwipeContainerBindingImpl(DataBindingComponent handler, View root, Object[] bindings) {
        // The superclass receives bindings[2] before bindings[1], so the order of these arguments
        // decides which view ends up in which button field.
        super(handler, root, 1, (Button) bindings[2], (Button) bindings[1]
        );
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        setRootTag(root);

        // The numbers are source ids handed back to _internalCallbackOnClick. Id 2, used for
        // firstButton, leads to the secondary operation; id 1, used for secondButton, leads to the
        // source operation.
        firstClickCallback = new OnClickListener(this, 2);
        secondClickCallback = new OnClickListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings pass attaches the click listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped; executeBindings acts only
            // on 0x2, so no view update is lost.
            dirtyFlags = 2L;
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
        // 25 is the id for item. Any other id returns false, telling the caller that the variable
        // does not belong to this layout.
        if (25 == variableId) {
            setItem((IItemViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void setItem(@Nullable IItemViewModel Item) {
        // Registering under local field id 0 routes the item's property changes to onFieldChange
        // with localFieldId 0. Passing null drops the previous registration.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeItem(fieldId);
            }
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // fieldId 0 signals that every property of the item may have changed. Only that case sets
        // 0x1 and returns true; a specific property id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;

    }

    @Override
    public final void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are set only on a full rebind, because the callbacks never change and look up
        // the item themselves when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstButton.setOnClickListener(firstClickCallback);
            this.secondButton.setOnClickListener(secondClickCallback);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Each branch copies this.item to a local before the null check, so a concurrent setItem
        // cannot turn it null between check and call. A click with no item does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                IItemViewModel item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onOperation(callbackArg_0, PlaylistSources.getSource());
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                IItemViewModel item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    // Source 2, the first button, asks for the secondary operation, while source 1
                    // above asks for PlaylistSources.getSource().
                    item.onOperation(callbackArg_0, PlaylistSources.getSecondaryOperation());
                }
                break;
            }
        }
    }
}
