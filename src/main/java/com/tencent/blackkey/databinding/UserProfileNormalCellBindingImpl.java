/*
 * Keeps a profile cell's two images, title text and subtitle text in step with a
 * UserProfileNormalItem. setItem and the change callbacks only set bits in mDirtyFlags and ask for
 * a rebind. executeBindings later takes those bits under the lock, clears them, and pushes only
 * the affected values into the views. The item's two LiveData fields are watched through their own
 * slots, so a new value in one of them marks only its own bit. invalidateAll sets the bit that
 * makes every view refresh.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.tencent.blackkey.R;

public class UserProfileNormalCellBindingImpl extends UserProfileNormalCellBinding {

    /**
     * sViewsWithIds maps a view id to its slot in the bindings array. cell_goto_arrow is the only
     * view found by id, at slot 4. The other views are found by their layout tags, which the
     * constructor then clears with setTag(null).
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cell_goto_arrow, 4);
    }
    // views
    @NonNull
    private final android.widget.TextView subtitleText;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.RelativeLayout cellLayout;

    public UserProfileNormalCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a five-slot array, slots 0 to 4, which the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserProfileNormalCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 for the item, 1 for titleLiveData and 2 for subtitleLiveData.
        // These match the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        this.rightImage.setTag(null);
        this.cellLayout = (android.widget.RelativeLayout) bindings[0];
        this.cellLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[3];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings fills every view even before an
        // item is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3. Every mask tested in executeBindings (0x9, 0xb, 0xd) contains it,
                // so all three view groups are rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value the field holds
            // before the constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the same property id that setItem passes to notifyPropertyChanged. Any other id
        // leaves the binding untouched and returns false.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.profile.model.UserProfileNormalItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.profile.model.UserProfileNormalItem Item) {
        // Moves slot 0's observation to the new item. Later whole-object changes on it arrive
        // through onFieldChange as localFieldId 0.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // Flag 0x1 is part of 0x9, 0xb and 0xd. A new item therefore rebinds every view and
            // re-reads both LiveData fields, which also re-registers slots 1 and 2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration or
        // updateLiveDataRegistration. A true result means the change should cause a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemTitleLiveData(fieldId);
            case 2 :
                return onChangeItemSubtitleLiveData(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Only fieldId 0 (the whole object changed) marks the item dirty. Any other property id
        // returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTitleLiveData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSubtitleLiveData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives while the
        // views are being bound sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subtitle = null;
        com.tencent.blackkey.frontend.usecases.profile.model.UserProfileNormalItem item = this.item;
        int iconResId = 0;
        java.lang.Boolean subtitleShow = null;
        boolean itemsSubtitleLiveDataValueShowBoolean = false;
        LiveData<java.lang.Boolean> itemSubtitleLiveData = null;
        java.lang.String itemText = null;
        LiveData<java.lang.String> itemTitleLiveData = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0x9 is a new item or a full refresh. text and icon are plain fields, so there is
            // nothing to observe for them.
            if ((dirtyFlags & 0x9L) != 0) {
                if (item != null) {
                    // read item.text
                    itemText = item.text;
                    // read item.icon
                    iconResId = item.icon;
                }
            }

            if ((dirtyFlags & 0xbL) != 0) {
                if (item != null) {
                    // read item.titleLiveData
                    itemTitleLiveData = item.titleLiveData;
                }
                // This runs even when item is null, passing null, so slot 1 stops following the
                // LiveData of the previous item.
                updateLiveDataRegistration(1, itemTitleLiveData);

                // subtitle stays null when there is no LiveData or it holds no value. It feeds
                // subtitleText below.
                if (itemTitleLiveData != null) {
                    // read item.titleLiveData.getValue()
                    subtitle = itemTitleLiveData.getValue();
                }
            }

            if ((dirtyFlags & 0xdL) != 0) {
                if (item != null) {
                    // read item.subtitleLiveData
                    itemSubtitleLiveData = item.subtitleLiveData;
                }
                updateLiveDataRegistration(2, itemSubtitleLiveData);

                if (itemSubtitleLiveData != null) {
                    // read item.subtitleLiveData.getValue()
                    subtitleShow = itemSubtitleLiveData.getValue();
                }

                // safeUnbox turns a null Boolean into false, so having no item or no value gives
                // false for bindVisible.
                itemsSubtitleLiveDataValueShowBoolean = androidx.databinding.ViewDataBinding.safeUnbox(subtitleShow);
            }
        }
        // Example: titleLiveData posts a value, so onChangeItemTitleLiveData leaves dirtyFlags at
        // 0x2. Then 0x2 & 0x9 and 0x2 & 0xd are both 0, and only the 0xb block below runs.
        if ((dirtyFlags & 0x9L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindImageResource(this.rightImage, iconResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemText);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // This runs for a new item, a subtitleLiveData change (0x4) or a full refresh, and not
            // for a title change alone.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindVisible(this.subtitleText, itemsSubtitleLiveDataValueShowBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.titleLiveData
        flag 2 (0x4L): item.subtitleLiveData
        flag 3 (0x8L): null
    flag mapping end*/
}
