package com.tencent.blackkey.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecase.webview.MOOWebView;

/**
 * Views of the web page screen: a top bar with back button, title, and an action shown as text and
 * image, plus the web view and an error view. It has no data variables.
 */
public abstract class ActivityWebviewBinding extends ViewDataBinding {

    protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView actionImage
            , TextView actionText
            , ImageView backButton
            , View errorView
            , MOOWebView webView
            , TextView titleText
            , RelativeLayout topContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionImage = actionImage;
        this.actionText = actionText;
        this.backButton = backButton;
        this.errorView = errorView;
        this.webView = webView;
        this.titleText = titleText;
        this.topContainer = topContainer;
    }

    public final ImageView actionImage;
    public final TextView actionText;
    public final ImageView backButton;
    public final View errorView;
    public final MOOWebView webView;
    public final TextView titleText;
    public final RelativeLayout topContainer;
}
