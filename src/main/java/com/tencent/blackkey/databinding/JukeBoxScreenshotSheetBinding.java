/*
 * Base binding for the juke box screenshot sheet layout: five views and a bindable
 * JukeBoxScreenshotViewModel. Its static helpers inflate or bind the layout through
 * DataBindingUtil and cast the result to this type. Subclasses implement setViewModel, and getItem
 * returns the stored model.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.screenshot.JukeBoxScreenshotViewModel;

public abstract class JukeBoxScreenshotSheetBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView screenshotImage;
    @NonNull
    public final RelativeLayout backgroundLayout;
    @NonNull
    public final TextView shareTitle;
    @NonNull
    public final LinearLayout sheetContainer;
    @NonNull
    public final CoordinatorLayout rootLayout;
    // variables
    @Bindable
    protected JukeBoxScreenshotViewModel viewModel;

    // Inflated Binding Inflate Methods
    protected JukeBoxScreenshotSheetBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView screenshotImage
            , RelativeLayout backgroundLayout
            , TextView shareTitle
            , LinearLayout sheetContainer
            , CoordinatorLayout rootLayout
    ) {
        super(bindingComponent, root, 1);
        this.screenshotImage = screenshotImage;

        this.backgroundLayout = backgroundLayout;

        this.shareTitle = shareTitle;

        this.sheetContainer = sheetContainer;

        this.rootLayout = rootLayout;

    }

    /**
     * Inflates R.layout.juke_box_screenshot_sheet with the default component and attaches it to
     * root only when attachToRoot is true.
     */
    @NonNull
    private static JukeBoxScreenshotSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ((JukeBoxScreenshotSheetBinding) DataBindingUtil.inflate(inflater, R.layout.juke_box_screenshot_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent()));
    }

    /**
     * Same as the helper above, but lets the caller pass its own DataBindingComponent for binding
     * adapters.
     */
    @NonNull
    private static JukeBoxScreenshotSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                         @Nullable DataBindingComponent bindingComponent) {
        return ((JukeBoxScreenshotSheetBinding) DataBindingUtil.inflate(inflater, R.layout.juke_box_screenshot_sheet, root, attachToRoot, bindingComponent));
    }

    /**
     * Inflates with no parent, so the view is returned detached and without parent layout params.
     */
    @NonNull
    private static JukeBoxScreenshotSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return ((JukeBoxScreenshotSheetBinding) DataBindingUtil.inflate(inflater, R.layout.juke_box_screenshot_sheet, null, false, DataBindingUtil.getDefaultComponent()));
    }

    /**
     * Parentless inflate that uses a DataBindingComponent chosen by the caller.
     */
    @NonNull
    private static JukeBoxScreenshotSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return ((JukeBoxScreenshotSheetBinding) DataBindingUtil.inflate(inflater, R.layout.juke_box_screenshot_sheet, null, false, bindingComponent));
    }

    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    private static JukeBoxScreenshotSheetBinding bind(@NonNull View view) {
        return ((JukeBoxScreenshotSheetBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.juke_box_screenshot_sheet));
    }

    /**
     * Binds an existing view with a DataBindingComponent chosen by the caller.
     */
    private static JukeBoxScreenshotSheetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return ((JukeBoxScreenshotSheetBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.juke_box_screenshot_sheet));
    }

    public abstract void setViewModel(@Nullable JukeBoxScreenshotViewModel newJukeBoxScreenshotSheetViewModel);

    /**
     * Despite its name, returns the view model stored by setViewModel, or null if none has been
     * set.
     */
    @Nullable
    public JukeBoxScreenshotViewModel getItem() {
        return viewModel;
    }
}
