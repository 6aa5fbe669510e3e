/*
 * Binds one operation row. The item's title goes into a text view, two image resources go to the
 * primary button and an icon, and the item's visibility field shows or hides the secondary button.
 * setItem() and observed changes on the item or its visibility field OR bits into mDirtyFlags.
 * executeBindings() reads and clears those bits and updates only the views whose mask matches,
 * with bit 0x20 standing for a full rebind. Clicks on the container and the two buttons come back
 * through _internalCallbackOnClick(), which forwards them to the current item with a fixed code
 * per source.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.generated.callback.OnClickListener;

/**
 * Dirty bits: 0x1 is a new or wholly changed item, 0x2 the visibility field, and 0x4, 0x8 and 0x10
 * are item field ids 46, 49 and 22. 0x20 is a full rebind, while 0x40 and 0x80 are only set inside
 * executeBindings().
 */
public class DownloadingListOperationCellBindingImpl extends DownloadingListOperationCellBinding
        implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts and no id-only views, so mapBindings() finds all six views
        // by their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView titleView;
    /**
     * All three listeners are built once in the constructor with source ids 1, 2 and 3, which
     * _internalCallbackOnClick() switches on.
     */
    @Nullable
    private final View.OnClickListener containerListener;
    @Nullable
    private final View.OnClickListener secondaryListener;
    @Nullable
    private final View.OnClickListener primaryListener;
    private long mDirtyFlags = -1L;

    public DownloadingListOperationCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DownloadingListOperationCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 4 and 1 feed the base class's primary button, secondary button and container,
        // and slot 0 is the root.
        super(bindingComponent, root, 2,
                (ImageButton) bindings[5],
                (ImageButton) bindings[4],
                (FrameLayout) bindings[1]);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.container.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        setRootTag(root);
        // The listeners are created before invalidateAll(), because the first executeBindings()
        // attaches them.
        this.containerListener = new OnClickListener(this, 1);
        this.secondaryListener = new OnClickListener(this, 2);
        this.primaryListener = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-rebind bit, and every mask in executeBindings() contains it.
            mDirtyFlags = 0x20L;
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
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell item) {
        // Registering slot 0 on the new item drops the listener on the previous one, so only the
        // current item's changes reach updateItemFlag().
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            // 0x1 is in every read mask, so a new item refreshes all four bound views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return updateItemFlag(fieldId);
            case 1:
                return updateVisibleFlag(fieldId);
        }
        return false;
    }

    /**
     * Each observed item field has its own bit, so only its view is refreshed: 46 sets 0x4 for the
     * icon, 49 sets 0x8 for the title, and 22 sets 0x10 for the primary button image.
     */
    private boolean updateItemFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 46) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 49) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 22) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean updateVisibleFlag(int fieldId) {
        // Slot 1 is the item's visibility field, registered in executeBindings().
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change made during the pass schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell item = this.item;
        int itemCategorized = 0;
        int visibleVisibleFieldGetVISIBLEGONE = 0;
        java.lang.String itemTitle = null;
        java.lang.Object visibleFieldGet = null;
        boolean visibleFieldGetVISIBLEGONE = false;
        int itemTertiaryIcon = 0;
        ObservableField visibleField = null;

        // 0x3f covers bits 0x1 to 0x20, and the nested masks choose which item fields are read.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (item != null) {
                    // read item.add
                    itemCategorized = item.add;
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (item != null) {
                    // read item.visibleField
                    visibleField = item.visibleField;
                }
                // Slot 1 follows whatever field object the item holds now. With a null item it is
                // unregistered.
                updateRegistration(1, visibleField);

                // If the item or the field is null, visibleFieldGet stays null. safeUnbox then
                // yields false, so the secondary button goes GONE.
                if (visibleField != null) {
                    // read item.visibleField.get()
                    visibleFieldGet = visibleField.get();
                }

                // read ViewDataBinding.safeUnbox(item.visibleField.get())
                visibleFieldGetVISIBLEGONE = ViewDataBinding.safeUnbox((java.lang.Boolean) visibleFieldGet);
                if ((dirtyFlags & 0x23L) != 0) {
                    if (visibleFieldGetVISIBLEGONE) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // read ViewDataBinding.safeUnbox(item.visibleField.get()) ? VISIBLE : GONE
                visibleVisibleFieldGetVISIBLEGONE = ViewDataBinding.safeUnbox((java.lang.Boolean) visibleFieldGet) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (item != null) {
                    // read item.icon
                    itemTertiaryIcon = item.icon;
                }
            }
        }
        // The listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.primaryButton.setOnClickListener(this.primaryListener);
            this.secondaryButton.setOnClickListener(this.secondaryListener);
            this.container.setOnClickListener(this.containerListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // With a null item, itemCategorized stays 0 and that 0 is still passed to
            // setImageRes().
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setImageRes(this.primaryButton, itemCategorized);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.secondaryButton.setVisibility(visibleVisibleFieldGetVISIBLEGONE);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setImageRes(this.iconView, itemTertiaryIcon);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Each case re-reads this.item at click time, so a click before an item is set, or after
        // it is cleared to null, does nothing. The container (1) passes 95, and both buttons (2
        // and 3) pass 99, each along with the clicked view.
        switch (sourceId) {
            case 1: {
                com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell item = this.item;
                boolean itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onOperation(callbackArg_0, 95);
                }
                break;
            }
            case 2: {
                com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell item = this.item;
                boolean itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 3: {
                com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell item = this.item;
                boolean itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
        }
    }
}
