/*
 * Abstract view holder for a modal dialog that exposes a title, a content text and the button
 * containers with their labels as final fields assigned once in the constructor. The buttons come
 * as a group numbered 01 to 03 with a container 0, and three more numbered 1 to 3, each a
 * container paired with a text. No variables are bound.
 */
package com.tencent.blackkey.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogModalBinding extends ViewDataBinding {

    protected DialogModalBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout buttonLayout0
            , LinearLayout buttonLayout01
            , LinearLayout buttonLayout02
            , LinearLayout buttonLayout03
            , LinearLayout buttonLayout1
            , LinearLayout buttonLayout2
            , LinearLayout buttonLayout3
            , TextView buttonText01
            , TextView buttonText02
            , TextView buttonText03
            , TextView buttonText1
            , TextView buttonText2
            , TextView buttonText3
            , TextView contentText
            , TextView titleText
    ) {
        // Parameters are copied one-to-one into the same-named fields; which located view arrives
        // in each is decided by the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLayout0 = buttonLayout0;
        this.buttonLayout01 = buttonLayout01;
        this.buttonLayout02 = buttonLayout02;
        this.buttonLayout03 = buttonLayout03;
        this.buttonLayout1 = buttonLayout1;
        this.buttonLayout2 = buttonLayout2;
        this.buttonLayout3 = buttonLayout3;
        this.buttonText01 = buttonText01;
        this.buttonText02 = buttonText02;
        this.buttonText03 = buttonText03;
        this.buttonText1 = buttonText1;
        this.buttonText2 = buttonText2;
        this.buttonText3 = buttonText3;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    public final LinearLayout buttonLayout0;
    public final LinearLayout buttonLayout01;
    public final LinearLayout buttonLayout02;
    public final LinearLayout buttonLayout03;
    public final LinearLayout buttonLayout1;
    public final LinearLayout buttonLayout2;
    public final LinearLayout buttonLayout3;
    /**
     * Each buttonText field pairs with the buttonLayout of the same suffix; for example,
     * buttonText02 and buttonLayout02 come from the ids button_text_0_2 and button_layout_0_2.
     */
    public final TextView buttonText01;
    public final TextView buttonText02;
    public final TextView buttonText03;
    public final TextView buttonText1;
    public final TextView buttonText2;
    public final TextView buttonText3;
    public final TextView contentText;
    public final TextView titleText;
}
