/*
 * Binds one small video cell to a DetailEventVideoItem: title, subtitle and award title text, an
 * included small video display inside a rounded cover frame, and a click target on the outermost
 * layout. Dirty bit 0x1 comes from setItem or a property change of the item, and 0x2 from
 * invalidateAll; executeBindings reads and clears both. The 0x2 pass does the one-time setup of
 * layout, corners, click listener and award text colour, while either bit recomputes the texts and
 * passes the item to the included display. Clicks reach the item's onOperation only while an item
 * is set.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.event.model.AwardInfo;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoItem;
import com.tencent.blackkey.frontend.usecases.detail.event.view.CellViews;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class DetailEventContentListCellVideoSmallBindingImpl extends DetailEventContentListCellVideoSmallBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots; the included common_video_display_small goes inside slot 2, the cover
        // frame, and its binding lands in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, new String[] {"common_video_display_small"},
            new int[] {6}, new int[] {R.layout.common_video_display_small});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout includeRoot;
    @Nullable
    private final CommonVideoDisplaySmallBinding commonVideoDisplayBinding;
    @Nullable
    private final View.OnClickListener clickListener;

    public DetailEventContentListCellVideoSmallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DetailEventContentListCellVideoSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 0 outer layout, 1 rootLayout, 2 coverFrame, 3 title, 4 subtitle, 5 award, 6
        // included display binding; title comes from slot 3 though it is the last argument.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[1]
            , (FrameLayout) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.rootLayout.setTag(null);
        this.coverFrame.setTag(null);
        // The outermost layout is kept privately here because it is the view that receives the
        // click listener.
        this.includeRoot = (ConstraintLayout) bindings[0];
        this.includeRoot.setTag(null);
        this.commonVideoDisplayBinding = (CommonVideoDisplaySmallBinding) bindings[6];
        setContainedBinding(this.commonVideoDisplayBinding);
        this.subtitleView.setTag(null);
        this.awardView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        // Replaces the initial -1 with 0x2, so the first pass runs setup and text bindings
        // together.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included display is invalidated too, so its own setup reruns.
        commonVideoDisplayBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included display counts as pending here.
        if (commonVideoDisplayBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 25 is accepted; other ids return false.
        if (25 == variableId) {
            setItem((DetailEventVideoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable DetailEventVideoItem item) {
        // Observing under local field 0 routes the item's property changes to onItemChange, which
        // sets the same bit 0x1.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included display gets the same lifecycle owner.
        commonVideoDisplayBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChange(fieldId);
        }
        return false;
    }
    private boolean onItemChange(int fieldId) {
        // Field id 0 is the only one handled; others return false and schedule nothing.
        switch (fieldId) {
            // any property of the item changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set during binding are kept for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AwardInfo itemAward = null;
        java.lang.String itemAwardInfoTitle = null;
        java.lang.String itemSubtitle = null;
        DetailEventVideoItem item = this.item;
        java.lang.String itemTitle = null;

        // Mask 0x3 runs on item change or invalidation; with a null item all three strings stay
        // null and the texts are set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                // read item != null
                boolean itemJavaLangObjectNull = (item) != (null);
                // read item != null ? item.subtitle : null
                itemSubtitle = itemJavaLangObjectNull ? item.subtitle : null;



                if (itemJavaLangObjectNull) {
                    // read item.award
                    itemAward = item.getAward();
                    // read item.title
                    itemTitle = item.title;
                }


                // read item.award != null
                boolean itemAwardInfoJavaLangObjectNull = (itemAward) != (null);
                // read item.award != null ? item.award.title : null
                itemAwardInfoTitle = (itemAwardInfoJavaLangObjectNull) ? itemAward.title : null;
        }

        // Setup that depends on no item data runs only after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

                CellViews.setupCellLayout(this.rootLayout);
                BindingAdapters.setRoundCorner(this.coverFrame, coverFrame.getResources().getDimension(R.dimen.common_round_layout_radius));

            // The listener goes on the outermost layout, not on rootLayout.
            this.includeRoot.setOnClickListener(clickListener);
            BindingAdapters.setTextColorAttr(this.awardView, R.attr.searchBarBackgroundColor, null, null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The included display gets the same item, even null, before its bindings execute
            // below.
            this.commonVideoDisplayBinding.setItem(item);
            TextViewBindingAdapter.setText(this.subtitleView, itemSubtitle);
            TextViewBindingAdapter.setText(this.awardView, itemAwardInfoTitle);
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
        // Executes the child now, so its item appears in this same pass.
        executeBindingsOn(this.commonVideoDisplayBinding);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        DetailEventVideoItem item = this.item;


        itemJavaLangObjectNull = (item) != (null);
        // A click with no item set does nothing; otherwise the clicked view and the constant 99 go
        // to onOperation.
        if (itemJavaLangObjectNull) {




            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1;
}
