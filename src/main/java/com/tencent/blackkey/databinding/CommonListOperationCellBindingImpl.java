/*
 * Binds a list cell of one title and four image buttons to a ListCell item. Each button is shown
 * only when the item supplies a nonzero drawable, or, for one button, when an observable flag is
 * true; the title is hidden when it equals "0". Changes arrive through setItem or through property
 * callbacks on the item and its secondButtonVisible field, and each one sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the object lock
 * and refreshes only the views whose masks match. Button clicks come back through
 * _internalCallbackOnClick, which forwards the view and an operation code to the current item.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell;
import com.tencent.blackkey.generated.callback.OnClickListener;

/**
 * Implementing OnClickListener.Listener lets the four callback listeners built in the constructor
 * route clicks, tagged with ids 1 to 4, back into _internalCallbackOnClick.
 */
public class CommonListOperationCellBindingImpl extends CommonListOperationCellBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener fourthClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    @Nullable
    private final android.view.View.OnClickListener thirdClickListener;
    /**
     * Dirty bits are 0x1 for the item reference, 0x2 for the secondButtonVisible observable, 0x4
     * for item field 46, 0x8 for field 49, 0x10 for field 59, 0x20 for field 22, and 0x40 for a
     * full refresh from invalidateAll. The field starts at -1 (all bits), but the constructor's
     * invalidateAll overwrites it with 0x40 before the first pass.
     */
    private long mDirtyFlags = -1L;

    public CommonListOperationCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout into a six-slot array: slot 0 is the root RelativeLayout,
        // slot 2 is the title, and the other four slots hold the image buttons passed to the
        // superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    private CommonListOperationCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable registration slots: slot 0 for the item and slot 1 for its
        // secondButtonVisible field.
        super(bindingComponent, root, 2
                , (android.widget.ImageButton) bindings[4]
                , (android.widget.ImageButton) bindings[5]
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.ImageButton) bindings[3]
        );
        // Clears the view tags that mapBindings used to locate these views.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view.
        setRootTag(root);
        // listeners
        firstClickListener = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        fourthClickListener = new com.tencent.blackkey.generated.callback.OnClickListener(this, 4);
        secondClickListener = new com.tencent.blackkey.generated.callback.OnClickListener(this, 2);
        thirdClickListener = new com.tencent.blackkey.generated.callback.OnClickListener(this, 3);
        // Schedules the first full pass, so every view is populated and every button receives its
        // click listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // This assigns rather than ORs. 0x40 is part of every mask tested in executeBindings, so
        // this bit alone forces a refresh of all views and of the click wiring.
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any nonzero bit means a change was recorded that executeBindings has not yet consumed.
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
        // Only variable id 25, the item, is accepted. Any other id returns false, and a value that
        // is not a ListCell fails the cast with a ClassCastException.
        if (25 == variableId) {
            setItem((ListCell) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable ListCell Item) {
        // Moves the slot-0 property listener from the previous item to the new one before storing
        // it, so property callbacks only arrive for the current item.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            // Bit 0x1 is in every per-view mask, so a new item refreshes all item-driven views,
            // but not the click wiring, which is gated by 0x40 alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemPropertyChanged(fieldId);
            case 1:
                return onSecondButtonVisiblePropertyChanged(fieldId);
        }
        return false;
    }

    private boolean onItemPropertyChanged(int fieldId) {
        // Id 0 means the whole object changed and sets the item bit; each other known id sets the
        // one bit its view group tests. For example, id 49 sets 0x8, which matches the title mask
        // 0x49 but none of 0x51, 0x61, 0x43 or 0x45, so only the title is redrawn. Unknown ids
        // return false and trigger nothing.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 46: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 49: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 59: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 22: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSecondButtonVisiblePropertyChanged(int fieldId) {
        switch (fieldId) {
            // Only a whole-value change (id 0) of the flag counts. It sets 0x2, which only the
            // second-button mask 0x43 tests.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock. A change that lands while this pass runs
        // then sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so every branch below sees the same item even if setItem runs
        // meanwhile.
        final ListCell item = this.item;
        boolean itemIconNotZero = false;
        int itemMore = 0;
        int itemAdd = 0;
        int itemAddVisibility = 0;
        boolean itemTitleNotZero = false;
        java.lang.String itemTitle = null;
        int itemMoreVisibility = 0;
        int itemIcon = 0;
        int secondButtonVisibility = 0;

        // 0x7f covers every bit that setItem, the callbacks and invalidateAll can set. Each block
        // below recomputes its value only when its own mask matches.
        if ((dirtyFlags & 0x7fL) != 0) {

            // With a null item, itemMore stays 0 and the button is GONE. For example, item.more =
            // 0 gives GONE, and any nonzero drawable id gives VISIBLE.
            if ((dirtyFlags & 0x51L) != 0) {
                if (item != null) {
                    // read item.more
                    itemMore = item.more;
                }
                boolean itemMoreIsZero = (itemMore) == (0);

                if ((dirtyFlags & 0x51L) != 0) {
                    if (itemMoreIsZero) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                itemMoreVisibility = ((itemMoreIsZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // item.add follows the same rule: zero, or a null item, hides the button.
            if ((dirtyFlags & 0x61L) != 0) {
                if (item != null) {
                    // read item.add
                    itemAdd = item.add;
                }
                boolean itemAddIsZero = (itemAdd) == (0);

                if ((dirtyFlags & 0x61L) != 0) {
                    if (itemAddIsZero) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                itemAddVisibility = ((itemAddIsZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The title is hidden only when it equals the exact string "0". A null title, a null
            // item or an empty string leaves itemTitleNotZero true, so the view stays visible.
            if ((dirtyFlags & 0x49L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                }
                itemTitleNotZero = !"0".equals(itemTitle);
            }
            // Re-registers slot 1 on the current item's flag in every pass, so after setItem the
            // listener follows the new item's observable instead of the old one.
            if ((dirtyFlags & 0x43L) != 0) {
                ObservableField<Boolean> itemSecondButtonVisible = null;
                if (item != null) {
                    itemSecondButtonVisible = item.secondButtonVisible;
                }
                updateRegistration(1, itemSecondButtonVisible);
                // safeUnbox turns a null Boolean into false, so a missing item, a missing
                // observable or an unset value all hide the button.
                boolean secondButtonShown = ViewDataBinding.safeUnbox(((itemSecondButtonVisible) != null ? itemSecondButtonVisible.get() : null));

                if ((dirtyFlags & 0x43L) != 0) {
                    if (secondButtonShown) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                secondButtonVisibility = ((secondButtonShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // A zero icon, or a null item, makes itemIconNotZero false, which hides that button
            // through setVisible.
            if ((dirtyFlags & 0x45L) != 0) {
                if (item != null) {
                    // read item.icon
                    itemIcon = item.icon;
                }
                itemIconNotZero = (itemIcon) != (0);
            }
        }
        // This runs only on a full refresh. The listeners are assigned crosswise (first button id
        // 3, second id 4, third id 1, fourth id 2), so the third button is the one that reports
        // operation 95. The third button is also the only one tinted with colorAccent.
        if ((dirtyFlags & 0x40L) != 0) {
            this.firstButton.setOnClickListener(thirdClickListener);
            this.secondButton.setOnClickListener(fourthClickListener);
            this.thirdButton.setOnClickListener(firstClickListener);
            BindingAdapters.setTintAttr(this.thirdButton, R.attr.colorAccent, null, null);
            this.fourthButton.setOnClickListener(secondClickListener);
        }
        // Each apply block uses the same mask as the block that computed its values, so a view is
        // touched only when its inputs may have changed.
        if ((dirtyFlags & 0x61L) != 0) {
            BindingAdapters.setImageRes(this.firstButton, itemAdd);
            this.firstButton.setVisibility(itemAddVisibility);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            this.secondButton.setVisibility(secondButtonVisibility);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            BindingAdapters.setImageRes(this.thirdButton, itemIcon);
            BindingAdapters.setVisible(this.thirdButton, itemIconNotZero, null, null);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            BindingAdapters.setImageRes(this.fourthButton, itemMore);
            this.fourthButton.setVisibility(itemMoreVisibility);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
            BindingAdapters.setVisible(this.titleView, itemTitleNotZero, null, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                ListCell item = this.item;
                boolean itemNotNull = (item) != (null);
                if (itemNotNull) {
                    item.onOperation(callbackArg0, 95);
                }
                break;
            }
            case 2: {
                ListCell item = this.item;
                boolean itemNotNull = (item) != (null);
                if (itemNotNull) {
                    item.onOperation(callbackArg0, 99);
                }
                break;
            }
            case 3: {
                ListCell item = this.item;
                boolean itemNotNull = (item) != (null);
                if (itemNotNull) {
                    item.onOperation(callbackArg0, 99);
                }
                break;
            }
            case 4: {
                ListCell item = this.item;
                boolean itemNotNull = (item) != (null);
                if (itemNotNull) {
                    item.onOperation(callbackArg0, 99);
                }
                break;
            }
        }
    }
}
