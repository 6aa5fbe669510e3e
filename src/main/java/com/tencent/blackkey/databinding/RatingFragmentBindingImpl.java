/*
 * Binds the rating screen's views to a RatingViewModel. Four LiveData fields (total, rating,
 * marked and count) are observed as local fields 0 to 3. Each of their changes, a new view model
 * or a full invalidation sets a bit in mDirtyFlags and asks for a rebind. executeBindings then
 * snapshots those bits, rereads only the values whose masks are hit, and pushes them into the
 * summary, score, title and rating bar views. The rating bar is two-way: progressCallback writes
 * the user's progress back into count, and that change marks bit 0x8 and comes back through the
 * same rebind path.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.rating.viewmodel.RatingViewModel;
import com.tencent.blackkey.frontend.widget.BkRatingBar;

public class RatingFragmentBindingImpl extends RatingFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no binding expression are still collected by mapBindings;
        // these entries put rating_ghost in slot 5 and closeButton in slot 6 of the bindings
        // array, which the private constructor casts to TextView and ImageButton.
        sViewsWithIds.put(R.id.rating_ghost, 5);
        sViewsWithIds.put(R.id.closeButton, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // Writes the rating bar's progress back into the view model's count
    private InverseBindingListener progressCallback = new InverseBindingListener() {
        @Override
        public final void onChange() {
            int progress = ratingBar.getProgress();
            RatingViewModel vm = mViewModel;
            // Both the view model and its count LiveData may be absent; in either case the user's
            // progress is dropped, nothing is stored and no rebind follows.
            boolean var = (vm != null) ? true : false;
            if (var) {
                MutableLiveData<Integer> count = vm.count;
                var = (count == null) ? false : true;
                if (var) {
                    count.setValue(progress);
                }
            }
        }
    };
    /**
     * Pending-change bits: 0x1 total, 0x2 rating, 0x4 marked and 0x8 count (matching local field
     * ids 0 to 3), 0x10 a new view model, 0x20 a full invalidation. Bits from 0x40 up are only set
     * on the local copy inside executeBindings, to record which branch a derived value took. The
     * starting value of -1 holds until the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    public RatingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 7-slot array: slot 0 is the root layout,
        // slots 1 to 4 are the bound views, and slots 5 and 6 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RatingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, the total, rating, marked and count LiveData
        // that executeBindings registers under ids 0 to 3.
        super(bindingComponent, root, 4
            , (ImageButton) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (BkRatingBar) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        // Clears the binding tags that mapBindings used to locate each bound view; the
        // rating_ghost and close button views are found by id and get no such call.
        this.summaryView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scoreView.setTag(null);
        this.ratingBar.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view is filled before any LiveData reports a
        // change.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any single-field bits; 0x20 is part of every
                // mask executeBindings tests, so this one bit forces every value to be reread.
                mDirtyFlags = 0x20L;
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
        // 37 is the same variable id that setViewModel reports through notifyPropertyChanged; any
        // other id returns false, telling the caller this layout has no such variable.
        if (37 == variableId) {
            setViewModel((RatingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable RatingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every executeBindings mask, so the new model's LiveData are all
            // reread and re-registered, which moves the observers off the previous model's fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id each LiveData was registered under in executeBindings; returning
        // true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTotal(fieldId);
            case 1 :
                return onChangeViewModelRating(fieldId);
            case 2 :
                return onChangeViewModelMarked(fieldId);
            case 3 :
                return onChangeViewModelCount(fieldId);
        }
        return false;
    }
    /**
     * Each of the four handlers reacts only to field id 0, which is what a LiveData change
     * reports; any other id leaves the flags untouched and returns false.
     */
    private boolean onChangeViewModelTotal(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelRating(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMarked(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCount(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change that lands while the views
            // are being updated sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        RatingViewModel viewModel = mViewModel;
        float rating = 0.0f;
        boolean totalMissing = false;
        boolean ratingNegative;
        float ratingOffset;
        SeekBarBindingAdapter.OnProgressChanged changeListener;
        int count;
        String markedTitle;
        boolean ratingPositive;

        if ((dirtyFlags & 0x3fL) != 0L) {
            // The rating is reread when the rating, the total, the view model or everything
            // changed, because the summary text combines rating and total.
            long ratingDirty = dirtyFlags & 0x33L;
            if (ratingDirty != 0L) {
                MutableLiveData<Float> viewModelRating;
                if (viewModel != null) {
                    viewModelRating = viewModel.rating;
                } else {
                    viewModelRating = null;
                }
                updateLiveDataRegistration(1, viewModelRating);
                Float ratingValue;
                if (viewModelRating != null) {
                    ratingValue = viewModelRating.getValue();
                } else {
                    ratingValue = null;
                }
                // A missing view model, LiveData or value all count as a rating of 0.
                float ratingOrZero = ratingValue == null ? 0.0f : ratingValue;
                if ((dirtyFlags & 0x32L) != 0L) {
                    ratingPositive = ratingOrZero > 0.0f;
                } else {
                    ratingPositive = false;
                }
                // The sign picks one bit of each of two pairs: 0x200 or 0x100 for the summary
                // path, 0x800 or 0x400 for the score path; only 0x100 is read again below, where
                // it decides whether the total is fetched.
                ratingNegative = ratingOrZero < 0.0f;
                if (ratingDirty != 0L) {
                    if (ratingNegative) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0x32L) != 0L) {
                    if (ratingNegative) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x32L) != 0L) {
                    // Example: a rating of 4.5 gives ratingPositive true and offset -2, a rating
                    // of 0 gives ratingPositive false and offset -2, and a rating of -1 gives
                    // offset 0.
                    ratingOffset = ratingNegative ? 0.0f : -2.0f;
                } else {
                    ratingOffset = 0.0f;
                }
                rating = ratingOrZero;
            } else {
                ratingOffset = 0.0f;
                ratingPositive = false;
                ratingNegative = false;
            }
            long markedDirty = dirtyFlags & 0x34L;
            if (markedDirty != 0L) {
                MutableLiveData<Boolean> viewModelMarked;
                if (viewModel != null) {
                    viewModelMarked = viewModel.marked;
                } else {
                    viewModelMarked = null;
                }
                updateLiveDataRegistration(2, viewModelMarked);
                // safeUnbox turns a null Boolean into false, so an absent marked value selects the
                // unmarked title.
                boolean marked = ViewDataBinding.safeUnbox(viewModelMarked != null ? viewModelMarked.getValue() : null);
                if (markedDirty != 0L) {
                    if (marked) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // The title switches between two fixed strings on marked; it is only null when
                // markedDirty is zero, and titleView is not written in that case.
                markedTitle = marked ? "我的评分" : "点击评分";
            } else {
                markedTitle = null;
            }
            // The change listener is a plain field rather than LiveData, so it is only re-read
            // when the view model was replaced or everything was invalidated.
            if ((dirtyFlags & 0x30L) != 0L && viewModel != null) {
                changeListener = viewModel.changeListener;
            } else {
                changeListener = null;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                MutableLiveData<Integer> viewModelCount;
                if (viewModel != null) {
                    viewModelCount = viewModel.count;
                } else {
                    viewModelCount = null;
                }
                updateLiveDataRegistration(3, viewModelCount);
                // A null count unboxes to 0, which puts the rating bar at its start.
                count = ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.getValue() : null);
            } else {
                count = 0;
            }
        } else {
            ratingOffset = 0.0f;
            ratingPositive = false;
            count = 0;
            changeListener = null;
            markedTitle = null;
            ratingNegative = false;
        }
        // 0x100 is only set above when the rating was reread and is not negative, so only then is
        // the total read and its registration under id 0 updated.
        long totalDirty = dirtyFlags & 0x100L;
        Integer totalValue;
        if (totalDirty != 0L) {
            MutableLiveData<Integer> viewModelTotal;
            if (viewModel != null) {
                viewModelTotal = viewModel.total;
            } else {
                viewModelTotal = null;
            }
            updateLiveDataRegistration(0, viewModelTotal);
            if (viewModelTotal != null) {
                totalValue = viewModelTotal.getValue();
            } else {
                totalValue = null;
            }
            // 0x80 marks a missing total and 0x40 a present one; only 0x40 is tested when the text
            // is built.
            if (totalValue == null) {
                totalMissing = true;
            }
            if (totalDirty != 0L) {
                if (totalMissing) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        } else {
            totalValue = null;
        }
        // Example: rating 4.5 with total 120 yields 120 followed by the fixed suffix; rating 4.5
        // with no total yields the fixed missing-total text; a negative rating replaces either one
        // with the fixed negative-rating text, because that check runs last.
        String countText = (dirtyFlags & 0x40L) != 0L ? String.valueOf(ViewDataBinding.safeUnbox(totalValue)) + "人评分" : null;
        if ((dirtyFlags & 0x100L) != 0L) {
            if (totalMissing) {
                countText = "没有评分";
            }
        } else {
            // Without 0x100 (rating negative or not reread), the total-based text is discarded
            // here.
            countText = null;
        }
        long countTextDirty = dirtyFlags & 0x33L;
        if (countTextDirty != 0L) {
            if (ratingNegative) {
                countText = "评分人数不足";
            }
        } else {
            countText = null;
        }
        if (countTextDirty != 0L) {
            // The summary is written under the same 0x33 mask as the rating read, so a change of
            // the total alone also refreshes it.
            TextViewBindingAdapter.setText(this.summaryView, countText);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            // The score view receives the rating, emphasis only when the rating is above 0, and
            // the offset chosen above; none of these are touched when only the total, marked or
            // count changed.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setFloatText(this.scoreView, rating, 1);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setEmphasis(this.scoreView, ratingPositive, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setOffset(this.scoreView, Float.valueOf(ratingOffset), null);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            // Setting the progress from count is the forward half of the two-way binding;
            // progressCallback is the reverse half.
            SeekBarBindingAdapter.setProgress(this.ratingBar, count);
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            SeekBar ratingBar = this.ratingBar;
            InverseBindingListener progressCallback = this.progressCallback;
            // The adapter wraps changeListener and progressCallback in one seek bar listener, so
            // both the view model's listener and the write-back into count see each progress
            // change.
            if (changeListener == null && progressCallback == null) {
                ratingBar.setOnSeekBarChangeListener(null);
            } else {
                SeekBarBindingAdapter.setOnSeekBarChangeListener(ratingBar, null, null, changeListener, progressCallback);
            }
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, markedTitle);
        }
    }
}
