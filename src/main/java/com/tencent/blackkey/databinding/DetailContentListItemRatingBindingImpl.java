/*
 * Shows a RatingViewModel as a numeric score and a label. The item's rating goes to
 * BindingAdapters.setDecimalText with the argument 1, and the score is hidden unless the rating is
 * positive. The label is one of two fixed strings, chosen by whether myRating is set. setItem and
 * the property notifications for rating and myRating set separate dirty bits, so executeBindings
 * can refresh the score and the label independently.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.common.utils.BooleanSelector;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.RatingViewModel;

public class DetailContentListItemRatingBindingImpl extends DetailContentListItemRatingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mRatingScore;
    @NonNull
    private final android.widget.TextView mRatingLabel;

    public DetailContentListItemRatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 the score text and 2 the label text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailContentListItemRatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mRatingScore = (android.widget.TextView) bindings[1];
        this.mRatingScore.setTag(null);
        this.mRatingLabel = (android.widget.TextView) bindings[2];
        this.mRatingLabel.setTag(null);
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It is part of both view masks (0xb for the score,
                // 0xd for the label), so it alone redraws both views.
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
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.RatingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.RatingViewModel Item) {
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
        }
        return false;
    }
    /**
     * Besides the wildcard 0, field ids 12 and 49 are what the item reports for rating and
     * myRating. Each maps to its own bit, so only the view that depends on that property is
     * redrawn.
     */
    private boolean onChangeItem(int fieldId) {
        // field id 0: any property of item changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // item.rating
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // item.myRating
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        RatingViewModel item = mItem;
        float itemRating = 0f;
        java.lang.String ratingLabel;
        boolean hasRating;

        // 0xf covers all four bits. The inner masks then choose the work: 0xd (item, myRating,
        // full refresh) for the label and 0xb (item, rating, full refresh) for the score. The
        // label is null when the item is null. The 0.0001f threshold treats tiny values as unset:
        // myRating 0.00005 selects the second string and 0.5 selects the first.
        if ((dirtyFlags & 0xfL) != 0) {
            // read item.myRating > 0.0001f ? rated : not rated yet
            ratingLabel = (dirtyFlags & 0xdL) != 0 && item != null
                    ? BooleanSelector.select(Boolean.valueOf(item.myRating > 0.0001f), "\u5df2\u8bc4\u5206", "\u53bb\u8bc4\u5206") : null;
            if ((dirtyFlags & 0xbL) != 0) {
                if (item != null) {
                    // read item.rating
                    itemRating = item.rating;
                } else {
                    itemRating = 0f;
                }
                // Only a strictly positive rating shows the score. A null item yields 0, so it
                // hides the score. For example, rating 7.5 shows and 0 hides.
                hasRating = itemRating > 0f;
            } else {
                hasRating = false;
            }
        } else {
            ratingLabel = null;
            hasRating = false;
        }
        // Runs when the item, the rating or a full refresh is dirty. A myRating-only change (0x4)
        // skips this block and touches just the label.
        if ((dirtyFlags & 0xbL) != 0) {

            BindingAdapters.setDecimalText(this.mRatingScore, itemRating, 1);
            BindingAdapters.setVisible(this.mRatingScore, hasRating, null, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null label, which a null item produces, clears the text view.
            TextViewBindingAdapter.setText(this.mRatingLabel, ratingLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.rating
        flag 2 (0x4L): item.myRating
        flag 3 (0x8L): null
    flag mapping end*/
}
