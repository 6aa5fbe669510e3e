package com.tencent.tme.platform.ui_delegation.contracts;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes each setter straight to the DialogParams given at construction and keeps no state of its
 * own, so that params object sees every change.
 */
public final class DialogWrapper {
    private final DialogParams delegate;

    public DialogWrapper(DialogParams params) {
        this.delegate = params;
    }

    /**
     * Bit 2 of mask means the action was not supplied, so it falls back to null; the label is
     * always passed on.
     */
    public static void setNegativeButton$default(DialogWrapper wrapper, CharSequence label, Function1 action, int mask, Object unused) {
        if ((mask & 2) != 0) {
            action = null;
        }
        wrapper.setNegativeButton(label, action);
    }

    /**
     * Same default rule as setNegativeButton$default: bit 2 of mask turns the action into null.
     */
    public static void setPositiveButton$default(DialogWrapper wrapper, CharSequence label, Function1 action, int mask, Object unused) {
        if ((mask & 2) != 0) {
            action = null;
        }
        wrapper.setPositiveButton(label, action);
    }

    /**
     * Sets the dialog title.
     *
     * @param title The new title.
     */
    public final void setTitle(CharSequence title) {
        delegate.setTitle(title);
    }

    /**
     * Sets the dialog message.
     *
     * @param message The new message.
     */
    public final void setMessage(CharSequence message) {
        delegate.setMessage(message);
    }

    public final void setDismissAction(Function1<? super DialogHost, Unit> dismissAction) {
        delegate.setDismissAction(dismissAction);
    }

    /**
     * Sets both the label and the action on the params in one call.
     */
    public final void setNegativeButton(
            CharSequence negativeLabel,
            Function1<? super DialogHost, Unit> negativeAction) {
        delegate.setNegativeLabel(negativeLabel);
        delegate.setNegativeAction(negativeAction);
    }

    public final void setPositiveButton(
            CharSequence positiveLabel,
            Function1<? super DialogHost, Unit> positiveAction) {
        delegate.setPositiveLabel(positiveLabel);
        delegate.setPositiveAction(positiveAction);
    }

    /** A negative button with no action, as setNegativeButton$default gives it. */
    public final void setNegativeButton(CharSequence negativeLabel) {
        setNegativeButton(negativeLabel, null);
    }

    /** A positive button with no action, as setPositiveButton$default gives it. */
    public final void setPositiveButton(CharSequence positiveLabel) {
        setPositiveButton(positiveLabel, null);
    }

    public final void setCancelable(boolean isCancelable) {
        delegate.setCancelable(isCancelable);
    }

    /** The action that the delegation's dialog runs when it is shown (UiDelegateImpl's ShowListener). */
    public final void setOnShowListener(Function0<Unit> listener) {
        delegate.setShowAction(host -> listener.invoke());
    }

    public final void setNeutralAction(Function1<? super DialogHost, Unit> neutralAction) {
        delegate.setNeutralAction(neutralAction);
    }

    /** The neutral button's label and action together, as setPositiveButton sets the positive one. */
    public final void setNeutralButton(
            CharSequence neutralLabel,
            Function1<? super DialogHost, Unit> neutralAction) {
        delegate.setNeutralLabel(neutralLabel);
        delegate.setNeutralAction(neutralAction);
    }

    /**
     * Applies the given block directly to the underlying dialog parameters.
     *
     * @param configure The block to run on the parameters.
     */
    public final void configure(
            Function1<? super DialogParams, Unit> configure
    ) {
        // Gives the block the params object itself, not a copy.
        configure.invoke(delegate);
    }
}
