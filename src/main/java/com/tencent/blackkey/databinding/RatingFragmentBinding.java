/*
 * Abstract binding for the rating_fragment layout. It exposes six views (a button, title,
 * subtitle, BkRatingBar, score and summary) plus a RatingViewModel variable whose setter a
 * subclass implements. The only public way in is inflate(inflater, root, attachToRoot), which uses
 * the default DataBindingComponent. The other inflate and bind helpers and getViewModel are
 * private.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.widget.BkRatingBar;

public abstract class RatingFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageButton button;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final BkRatingBar ratingBar;
    @NonNull
    public final TextView scoreView;
    @NonNull
    public final TextView summaryView;
    // variables
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.rating.viewmodel.RatingViewModel mViewModel;

    protected RatingFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                    ImageButton button, TextView titleView, TextView subtitleView, BkRatingBar ratingBar,
                                    TextView scoreView, TextView summaryView) {
        // The super call always passes 4 observed slots; localFieldCount is not used.
        super(bindingComponent, root, 4);
        // Views are stored exactly as passed by the subclass, which takes them from the inflated
        // layout; the fields are final, so they never change after construction.
        this.button = button;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.ratingBar = ratingBar;
        this.scoreView = scoreView;
        this.summaryView = summaryView;
    }

    /**
     * Implementations store the argument in mViewModel, which getViewModel returns.
     */
    public abstract void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.rating.viewmodel.RatingViewModel ViewModel);

    @Nullable
    private com.tencent.blackkey.frontend.usecases.rating.viewmodel.RatingViewModel getViewModel() {
        // Null until setViewModel has been called.
        return mViewModel;
    }

    /**
     * Inflates the view and obtains the root.
     * <p>
     * This uses the default {@link DataBindingComponent} within {@link DataBindingUtil}.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return The new instance of {@link RatingFragmentBinding} for the inflated View.
     */
    @NonNull
    private static RatingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return (RatingFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.rating_fragment, null, false,
            DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the view and obtains the root.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return The new instance of {@link RatingFragmentBinding} for the inflated View.
     */
    @NonNull
    private static RatingFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable DataBindingComponent bindingComponent) {
        return (RatingFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.rating_fragment, null, false, bindingComponent);
    }

    @NonNull
    public static RatingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; the binding returned still
        // belongs to the rating_fragment layout.
        return (RatingFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.rating_fragment, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static RatingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RatingFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.rating_fragment, root, attachToRoot, bindingComponent);
    }
    private static RatingFragmentBinding bind(@NonNull View view) {
        // bind wraps a view already inflated from rating_fragment instead of inflating a new one.
        return (RatingFragmentBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.rating_fragment);
    }
    private static RatingFragmentBinding bind(@NonNull View view,
                                             @Nullable DataBindingComponent bindingComponent) {
        return (RatingFragmentBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.rating_fragment);
    }
}
