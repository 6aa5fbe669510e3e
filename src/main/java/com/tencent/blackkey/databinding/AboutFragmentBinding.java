/*
 * Declares the typed view holder for the about_fragment layout and one bindable AboutViewModel.
 * The layout holds a toolbar, a card with a header image, name, subtitle, caption and description
 * texts, and two RecyclerViews for pages and features. Subclasses implement setViewModel, which
 * stores the model and schedules a rebind that fills the name text and both lists from it. The
 * static helpers obtain an instance either by inflating the layout or by binding an already
 * inflated view through DataBindingUtil, casting the result to this type.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.about.AboutViewModel;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;

public abstract class AboutFragmentBinding extends ViewDataBinding {
    /**
     * All view fields are final and set once from the constructor arguments. The constructor takes
     * them in a different order from the one in which the fields are declared.
     */
    @NonNull
    public final CenteredTitleToolbar toolbar;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final RecyclerView pageList;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ConstraintLayout cardLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final RecyclerView featureList;
    @NonNull
    public final ImageView headerImage;
    /**
     * The model stored by setViewModel. getViewModel returns it as is, and it is null before the
     * first call.
     */
    @Bindable
    protected AboutViewModel viewModel;

    protected AboutFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   RecyclerView pageList, ImageView headerImage, ConstraintLayout cardLayout,
                                   RecyclerView featureList, TextView descriptionText, TextView subtitleText,
                                   TextView captionText, TextView nameText, CenteredTitleToolbar toolbar) {
        // Reserves three observed slots: the implementation uses 0 for the title, 1 for the page
        // list and 2 for the feature list.
        super(bindingComponent, root, 3);
        this.pageList = pageList;
        this.headerImage = headerImage;
        this.cardLayout = cardLayout;
        this.featureList = featureList;
        this.descriptionText = descriptionText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.nameText = nameText;
        this.toolbar = toolbar;
    }

    @Nullable
    public final AboutViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable AboutViewModel aboutViewModel);

    /**
     * Inflates with the default component; with attachToRoot true the view is added to root.
     */
    @NonNull
    private static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return (AboutFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.about_fragment, root,
                                                              attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as above, but with a caller-supplied component, which may be null.
     */
    @NonNull
    private static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (AboutFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.about_fragment,
                                                              root, attachToRoot, component);
    }

    /**
     * Creates the view detached, with no parent, for the caller to place.
     */
    @NonNull
    private static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return (AboutFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.about_fragment,
                                                              null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the one-argument form, but with a caller-supplied component.
     */
    @NonNull
    private static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable DataBindingComponent component) {
        return (AboutFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.about_fragment,
                                                              null, false, component);
    }

    /**
     * Wraps a view already inflated from about_fragment instead of creating one.
     */
    private static AboutFragmentBinding bind(@NonNull View view) {
        return (AboutFragmentBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.about_fragment);
    }

    /**
     * As above, with a component chosen by the caller.
     */
    private static AboutFragmentBinding bind(@NonNull View view,
                                             @Nullable DataBindingComponent component) {
        return (AboutFragmentBinding) DataBindingUtil.bind(component, view, R.layout.about_fragment);
    }
}
