/*
 * Binds a NewFolderImportGuideViewModel to a collapsible guide made of a clickable guideContainer,
 * an ImageView and a RecyclerView. The ImageView rotates between 0 and 180 degrees, and the
 * RecyclerView shows the step list and is shown or hidden by the item's expanded flag. Clicks on
 * the container pass through mCallback49 to item.onOperation. The flag and the step list are
 * observed, so changes to them mark bits in mDirtyFlags, and executeBindings updates only the
 * affected views.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderImportGuideViewModel;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class NewFolderImportGuideBindingImpl extends NewFolderImportGuideBinding  implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final RecyclerView mboundView3;
    /**
     * Click handler for guideContainer, created with source id 1 and delivered to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback49;
    /**
     * Bits: 0x1 item, 0x2 step list, 0x4 expanded flag, 0x8 full refresh; 0x10 to 0x80 are set
     * only on the local copy in executeBindings. The -1 start value is replaced by 0x8 in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public NewFolderImportGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Index 1 becomes the public guideContainer; 0 is the root, 2 the arrow image and 3 the step
     * list, out of the 4 views mapBindings collected.
     */
    private NewFolderImportGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[1]
            );
        this.guideContainer.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only 0x8, which both value masks 0xb and 0xd contain, so the first pass reads steps and
     * flag and also attaches the click listener.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25: the "item" variable
        if (25 == variableId) {
            setItem((NewFolderImportGuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the item as local field 0, marks 0x1 and requests a rebind. Both value masks
     * include 0x1, so a new item refreshes rotation, visibility and steps.
     */
    @Override
    public final void setItem(@Nullable NewFolderImportGuideViewModel Item) {
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Local ids follow updateRegistration: 0 item → 0x1, 1 stepList → 0x2, 2 expanded → 0x4, and
     * each counts only notifications with fieldId 0.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemSteps(fieldId);
            case 2 :
                return onChangeItemFlag(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSteps(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: setting expanded to true marks 0x4. Then 0x4 & 0xd is nonzero and 0x4 & 0xb is
     * zero, so the arrow rotates to 0 and the list becomes visible without setStepList running
     * again.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ItemFlagVisibilityV = 0;
        int ItemFlagGet18 = 0;
        com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderImportGuideViewModel item = this.item;
        com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderImportGuideViewModel.ImportGuideStepList ItemSteps = null;
        androidx.databinding.ObservableBoolean ItemFlag = null;
        boolean ItemFlagGet = false;

        if ((dirtyFlags & 0xfL) != 0) {




                // The step list object is observed as local field 1, so a change notification from
                // it makes setStepList run again.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (item != null) {
                            ItemSteps = item.stepList;
                        }
                        updateRegistration(1, ItemSteps);
                }
                // A null item or a null flag reads as false, which gives the collapsed state:
                // rotation 180 and visibility 8.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (item != null) {
                            ItemFlag = item.expanded;
                        }
                        updateRegistration(2, ItemFlag);


                        if (ItemFlag != null) {
                            ItemFlagGet = ItemFlag.get();
                        }


                        // These branch bits for the two ternaries below are never tested by a
                        // later mask.
                        if((dirtyFlags & 0xdL) != 0) {
                            if(ItemFlagGet) {
                                    dirtyFlags |= 0x20L;
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                                    dirtyFlags |= 0x40L;
                            }
                        }
                    // read ItemFlagGet ? 0 : 180
                    ItemFlagGet18 = ((ItemFlagGet) ? (0) : (180));
                    // read ItemFlagGet ? 0 : 8
                    ItemFlagVisibilityV = ((ItemFlagGet) ? (0) : (8));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            this.guideContainer.setOnClickListener(mCallback49);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // setRotation exists only from API level 11, so older platforms keep the arrow
            // unrotated while the list visibility still changes.
            if(getBuildSdkInt() >= 11) {
                this.mboundView2.setRotation((float) ItemFlagGet18);
            }

            this.mboundView3.setVisibility(ItemFlagVisibilityV);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setStepList(this.mboundView3, ItemSteps, false, false);
        }
    }
    /**
     * Forwards clicks on guideContainer to item.onOperation with the code 99; with no item bound
     * the click is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderImportGuideViewModel item = this.item;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




            item.onOperation(callbackArg_0, 99);
        }
    }
}
