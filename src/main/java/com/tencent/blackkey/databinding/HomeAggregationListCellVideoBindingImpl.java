/*
 * Binds a VideoCellItem to the video cell layout. setItem, or a property change from the observed
 * item, sets bits in mDirtyFlags and requests a rebind; executeBindings later takes those bits,
 * reads the item's title and duration, and writes them to the title view, the nested video display
 * and the duration adapter. Bit 0x1 means the item itself changed, 0x4 that only its duration
 * property changed, 0x8 a full refresh, and 0x2 that the nested display binding changed. A click
 * on the root layout is forwarded to onOperation on the current item. Flag reads and writes hold
 * the lock on this object, so no bit set during a rebind is lost.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public class HomeAggregationListCellVideoBindingImpl extends HomeAggregationListCellVideoBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four view slots; slot 0, the root, holds one included layout,
        // common_video_display_small, whose binding goes into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_video_display_small"},
            new int[] {3},
            new int[] {R.layout.common_video_display_small});
        // No view is looked up by id alone; every bound view is found through its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView durationText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener rootClickListener;

    public HomeAggregationListCellVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a 4-element array indexed by slot:
        // 0 root, 1 title, 2 duration text, 3 nested binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeAggregationListCellVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.tencent.blackkey.databinding.CommonVideoDisplaySmallBinding) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.durationText = (android.widget.TextView) bindings[2];
        this.durationText.setTag(null);
        this.title.setTag(null);
        // Ties the root view to this binding; the listener built next reports source id 1 to
        // _internalCallbackOnClick.
        setRootTag(root);
        // listeners
        rootClickListener = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced; 0x8 lies inside both
                // masks tested in executeBindings, so every view is rewritten and the click
                // listener is attached.
                mDirtyFlags = 0x8L;
        }
        // The nested binding keeps its own dirty flags, so it must be invalidated separately.
        videoDisplay.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested display also counts, because executeBindings flushes it at
        // the end.
        if (videoDisplay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            // A value of any other type throws ClassCastException at this cast.
            setItem((com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.list.cell.VideoCellItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.list.cell.VideoCellItem Item) {
        // Slot 0 starts observing the new item and stops observing the previous one, so later
        // property changes arrive in onFieldChange as local field 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding learn that the item variable changed; the rebind is only
        // scheduled here, not run.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.videoDisplay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.list.cell.VideoCellItem) object, fieldId);
            case 1 :
                return onChangeVideoDisplay((com.tencent.blackkey.databinding.CommonVideoDisplaySmallBinding) object, fieldId);
        }
        // Unknown slots report no change, so nothing is rebound.
        return false;
    }
    private boolean onChangeItem(com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.list.cell.VideoCellItem Item, int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // property 52 only affects the duration text
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other property id returns false and leaves the views as they are.
        return false;
    }
    private boolean onChangeVideoDisplay(com.tencent.blackkey.databinding.CommonVideoDisplaySmallBinding VideoDisplay, int fieldId) {
        // Only a whole-object change of the nested binding is recorded; bit 0x2 is not in mask 0xd
        // or 0x9, so on its own it leads only to the executeBindingsOn call at the end of
        // executeBindings.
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
        // Taking and clearing the flags under the lock means a change that arrives during binding
        // sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringTitle = null;
        // Reading mItem once keeps every view in this pass on the same item.
        com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.list.cell.VideoCellItem item = mItem;
        int ItemDuration = 0;

        // 0xd is 0x1|0x4|0x8. Example: only the duration property changed, so dirtyFlags is 0x4;
        // 0x4 & 0xd is nonzero, so duration is read, but 0x4 & 0x9 is zero, so the title and the
        // nested item are left alone.
        if ((dirtyFlags & 0xdL) != 0) {
                if ((dirtyFlags & 0x9L) != 0) {
                    if (item != null) {
                        // read item.title
                        javaLangStringTitle = item.title;
                    }
                }
                // With a null item, ItemDuration stays 0 and that 0 is passed to setDuration.
                if (item != null) {
                    // read item.duration
                    ItemDuration = item.duration;
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {
                // A null item is passed to the nested binding as null, and the title text is set
                // to null.
                this.videoDisplay.setItem(item);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, javaLangStringTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only a full refresh attaches the listener; it reads mItem at click time, so a new
            // item needs no new listener.
            this.rootLayout.setOnClickListener(rootClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setDuration(this.durationText, ItemDuration);
        }
        // Runs the nested binding's pending bindings now, so the included display is in step with
        // this one.
        executeBindingsOn(videoDisplay);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean itemNotNull = false;
        // item
        com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.list.cell.VideoCellItem item = mItem;
        // item != null
        itemNotNull = (item) != (null);
        // mItem was read once into a local, so the null check and the call use the same object
        // even if setItem runs in between; with no item the click is ignored.
        if (itemNotNull) {
            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): videoDisplay
        flag 2 (0x4L): item property 52
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
