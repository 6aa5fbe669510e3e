/*
 * Binds a pair row by reading the bound item as a PairCell and feeding its `first` and `second`
 * MusicListCellViewModel into two included music-list cell bindings. The dirty bits are 0x1 for
 * the pair item, 0x2 for the left view model, 0x10 for the right view model and 0x20 for full
 * invalidation; slots 2 and 3 map to 0x4 and 0x8. `executeBindings` pushes each side only when its
 * mask matches, hides the right cell when there is no second item, and then runs both children's
 * pending bindings within the same pass. `invalidateAll`, `hasPendingBindings` and
 * `setLifecycleOwner` each reach both children as well.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell;
import com.tencent.blackkey.frontend.usecases.home.common.MusicListCellViewModel;
import com.tencent.blackkey.frontend.usecases.home.common.MusicListPairItem;

public class HomeContentListCellMusicListPairBindingImpl extends HomeContentListCellMusicListPairBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Binding index 0, the root, includes the same cell layout twice, at binding indices 1 and
        // 2; the 3 sizes this for the three bound entries.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(
            0, new String[] {"home_content_list_cell_music_list", "home_content_list_cell_music_list"},
            new int[] { 1,2 },
            new int[] { R.layout.home_content_list_cell_music_list, R.layout.home_content_list_cell_music_list});
    }
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public HomeContentListCellMusicListPairBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds three entries: the root layout and the two included cell bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellMusicListPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes leftItem and bindings[2] becomes rightItem.
        super(bindingComponent, root, 5
            , (HomeContentListCellMusicListBinding) bindings[1]
            , (HomeContentListCellMusicListBinding) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 alone matches the masks 0x33, 0x23 and 0x31, so both sides are rebound.
                mDirtyFlags = 0x20L;
        }
        // The children keep their own dirty flags, so they must be invalidated separately.
        leftItem.invalidateAll();
        rightItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in either child counts as pending for the row.
        if (leftItem.hasPendingBindings()) {
            return true;
        }
        if (rightItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((MusicListPairItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable MusicListPairItem item) {
        // Slot 0 observes the pair item, so its change notifications set bit 0x1 through
        // `markBit0Dirty`.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children receive the same owner, so their bindings follow the same lifecycle.
        this.leftItem.setLifecycleOwner(lifecycleOwner);
        this.rightItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each slot 0 to 4 maps to one bit from 0x1 to 0x10, and only field id 0 marks it.
                return markBit0Dirty(fieldId);
            case 1 :
                return markBit1Dirty(fieldId);
            case 2 :
                return markBit2Dirty(fieldId);
            case 3 :
                return markBit3Dirty(fieldId);
            case 4 :
                return markBit4Dirty(fieldId);
        }
        return false;
    }

    private boolean markBit0Dirty(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean markBit1Dirty(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean markBit2Dirty(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean markBit3Dirty(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean markBit4Dirty(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        PairCell item = mItem;
        MusicListCellViewModel itemLeftItem = null;
        MusicListCellViewModel itemRightItem = null;
        int rightItemVmJavaLangObjectNull = 0;

        // 0x33 combines the full, right, left and pair bits, so the block is skipped when only
        // slot 2 or 3 fired.
        if ((dirtyFlags & 0x33L) != 0) {
            // rightItem.vm == null
            boolean rightItemVmJavaLangObjectNull1 = true;

            // Example: if only the right view model notifies, the flags are 0x10, and 0x10 & 0x23
            // is 0, so the left side is not touched.
            if ((dirtyFlags & 0x23L) != 0) {
                if (item != null) {
                    // read item.leftItem
                    itemLeftItem = (MusicListCellViewModel) item.first;
                }
                // Slot 1 now observes the left view model, so its changes set bit 0x2; a null
                // value just drops the old observer.
                updateRegistration(1, itemLeftItem);
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (item != null) {
                    // read item.rightItem
                    itemRightItem = (MusicListCellViewModel) item.second;
                }
                // Slot 4 observes the right view model, so its changes set bit 0x10.
                updateRegistration(4, itemRightItem);

                // read rightItem.vm == null
                rightItemVmJavaLangObjectNull1 = (itemRightItem) == (null);
                if((dirtyFlags & 0x31L) != 0) {
                    if(rightItemVmJavaLangObjectNull1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read rightItem.vm == null ? View.INVISIBLE : View.VISIBLE
                rightItemVmJavaLangObjectNull = ((rightItemVmJavaLangObjectNull1) ? (View.INVISIBLE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // The child's `setItem` only marks the child dirty; its views change when
            // `executeBindingsOn` runs below.
            this.leftItem.setItem(itemLeftItem);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.rightItem.getRoot().setVisibility(rightItemVmJavaLangObjectNull);
            this.rightItem.setItem(itemRightItem);
        }
        // The children are rebound within this pass rather than on their own schedule, so both
        // cells update together with the row.
        executeBindingsOn(leftItem);
        executeBindingsOn(rightItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
