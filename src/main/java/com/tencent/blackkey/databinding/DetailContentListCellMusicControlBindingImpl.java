/*
 * Binds a MusicControlViewModel to a cell that holds a title text and three image buttons, and
 * keeps the views in step with the model through a bitmask of dirty flags. Setters and change
 * callbacks only set bits and request a rebind. executeBindings later takes and clears the bits
 * and updates only the views whose inputs changed. Bit 0x1 stands for the item, 0x2 for the item's
 * observable title and 0x4 for a full refresh. Clicks on the three buttons arrive through
 * listeners tagged with source ids, and each is forwarded to the item.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;

/**
 * Implements the listener interface so the three click listeners built in the constructor can call
 * back into _internalCallbackOnClick with their source id.
 */
public class DetailContentListCellMusicControlBindingImpl extends com.tencent.blackkey.databinding.DetailContentListCellMusicControlBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, and the constructor then narrows it to the full-refresh bit
     * through invalidateAll. It is read and written only inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    /**
     * Built once in the constructor with source id 2. Play uses 3 and next uses 1, matching the
     * cases in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener previousClickListener;
    @Nullable
    private final android.view.View.OnClickListener playClickListener;
    @Nullable
    private final android.view.View.OnClickListener nextClickListener;

    public DetailContentListCellMusicControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and collects the five tagged views into an array,
        // which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellMusicControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // The 2 tells the base class how many observable slots to track: slot 0 for the item and
        // slot 1 for its title field. Index 0 of bindings is the root layout and index 2 is the
        // title; the other three indexes hold the image buttons.
        super(bindingComponent, root_, 2
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            );
        // Clearing the tags removes the markers that mapBindings used to find each view.
        this.previousButton.setTag(null);
        this.playButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.nextButton.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root_);
        // listeners
        this.previousClickListener = new com.tencent.blackkey.generated.callback.OnClickListener(this, 2);
        this.playClickListener = new com.tencent.blackkey.generated.callback.OnClickListener(this, 3);
        this.nextClickListener = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        // Marks everything for the first pass, so listeners, tint, visibility and text are all
        // applied once.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x4 already forces every binding and other pending
            // bits would add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicControlViewModel) variable);
        }
        else {
            // Any id other than 25 returns false, which tells the caller this binding has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicControlViewModel Item) {
        // Moves observable slot 0 onto the new item, so that item's property changes reach
        // onFieldChange in place of the old one's.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 25 changed. It then only schedules
        // executeBindings and does not run it here.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the base class to schedule a rebind. An unknown slot returns false
        // and is ignored.
        switch (localFieldId) {
        case 0 :
            return onChangeItem(fieldId);
        case 1 :
            return onChangeTitle(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // 0: all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(int fieldId) {
        // ObservableField.set reports field id 0, so every new title value sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. A change that arrives during the pass
            // sets its bits again and is picked up by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemBOOL = false;
        boolean itemBOOL1 = false;
        androidx.databinding.ObservableField<java.lang.String> itemTitle = null;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicControlViewModel item = this.item;
        int javaLangStringItemPreviousVisibleBGONEItemPreviousVisible = 0;
        java.lang.String itemTitleGet = null;
        int itemPlayVisibleVISIBLEItemPlayVisibleGONE = 0;

        // 0x7 matches any bit. 0x5 narrows it to the item or a full refresh, the only cases where
        // the two visibility values are reread.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {

                // With a null item both booleans stay false, so both buttons become GONE.
                if (item != null) {
                    // read item.previousVisible
                    itemBOOL = item.previousVisible;
                    // read item.playVisible
                    itemBOOL1 = item.playVisible;
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemBOOL) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemBOOL1) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read item.previousVisible ? View.VISIBLE : View.GONE
                javaLangStringItemPreviousVisibleBGONEItemPreviousVisible = ((itemBOOL) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.playVisible ? View.VISIBLE : View.GONE
                itemPlayVisibleVISIBLEItemPlayVisibleGONE = ((itemBOOL1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                }

                // Re-registers slot 1 on whatever title field the item holds now, so if the item's
                // field is replaced, observation follows the new one.
                updateRegistration(1, itemTitle);


                // A null item or a null title field leaves the text null.
                if (itemTitle != null) {
                    // read item.title.get()
                    itemTitleGet = itemTitle.get();
                }
        }
        // The listeners and the accent tint on the next button depend on nothing in the item, so
        // they are set only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            this.previousButton.setOnClickListener(previousClickListener);
            this.playButton.setOnClickListener(playClickListener);
            this.nextButton.setOnClickListener(nextClickListener);
            BindingAdapters.setTintAttr(this.nextButton, R.attr.colorAccent, null, null);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The next button has no visibility binding and keeps whatever the layout gives it.
            this.previousButton.setVisibility(javaLangStringItemPreviousVisibleBGONEItemPreviousVisible);
            this.playButton.setVisibility(itemPlayVisibleVISIBLEItemPlayVisibleGONE);
        }
        // Example: a new title alone sets 0x2. Then 0x7 matches and the text is reread and set,
        // while 0x5 and 0x4 do not match, so visibility and listeners stay as they were.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, itemTitleGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean itemBOOL = false;
        // All three cases behave the same way. With a non-null item they pass the clicked view and
        // 99 to onOperation, so only the view tells the buttons apart. A null item makes the click
        // do nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicControlViewModel item = this.item;
                // item != null
                itemBOOL = (item) != (null);
                // item != null
                if (itemBOOL) {


                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicControlViewModel item = this.item;
                // item != null
                itemBOOL = (item) != (null);
                // item != null
                if (itemBOOL) {


                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicControlViewModel item = this.item;
                // item != null
                itemBOOL = (item) != (null);
                // item != null
                if (itemBOOL) {


                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
        }
    }
}
